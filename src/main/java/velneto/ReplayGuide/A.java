package velneto.ReplayGuide;

public interface A
{
	/**
	 * Powers of two, so several flags can be OR-ed into the single int that ă() returns.
	 */
	public static final int FLAG_1 = 1;
	/**
	 * Each constant is one bit, so FLAG_2 | FLAG_8 gives 10 and both stay testable.
	 */
	public static final int FLAG_2 = 2;
	public static final int FLAG_4 = 4;
	public static final int FLAG_8 = 8;
	public static final int FLAG_16 = 16;
	public static final int FLAG_32 = 32;


	public int ā();


	public int Ă();

	public int ă();


	public String Ą();


	public boolean ā(A gi);
}
