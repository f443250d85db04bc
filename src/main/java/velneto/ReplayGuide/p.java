package velneto.ReplayGuide;

/**
 * A change to a guide: 1 changed, 2 category added, 3 category removed, 4 category moved.
 */
public class p
{
	R guide = null;
	CategoryI category = null;
	int categoryIndex = -1;
	int type = -1;

	p(R g) { guide = g; }

	void ā(int t, CategoryI cat)
	{
		type = t;
		category = cat;
		// The index is looked up once, here; a later move of the category leaves it stale.
		categoryIndex = (cat == null) ? -1 : guide.ă(cat);
	}

	public int ă() { return type; }
	public R Ą() { return guide; }
	public CategoryI Ă() { return category; }
	public int ā() { return categoryIndex; }
}
