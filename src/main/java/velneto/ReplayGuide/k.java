package velneto.ReplayGuide;

/**
 * A theme (keyword) recording rule: shows whose text matches the search words in the fields named
 * by the flags (A.FLAG_1 .. A.FLAG_32) are recorded.
 */
public class k extends Z
{
	/**
	 * Defaults to an empty search with no fields flagged.
	 */
	String searchText = "";
	int searchFlags = 0;

	public String ď()
	{
		return searchText;
	}

	public int Ď()
	{
		return searchFlags;
	}
}
