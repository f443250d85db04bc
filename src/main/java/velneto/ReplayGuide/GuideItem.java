package velneto.ReplayGuide;

public interface GuideItem
{
	/**
	 * Powers of two, so several flags can be OR-ed into the single int that getFlags() returns.
	 */
	public static final int FLAG_1 = 1;
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;


	public int getOrder();


	public int getDuration();

	public int getFlags();


	public String getDescription();


	public boolean isSameAs(GuideItem gi);
}
