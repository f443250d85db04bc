/*
 * Pairs an integer code with a G guide. Only code in this package can construct one, and public
 * readers return both values.
 */
package velneto.N;

public class B {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	
	int code = 0;
	G guide = null;
	
	B(int code, G guide) {
		this.code = code;
		this.guide = guide;
	}
	
	public int Ă() { return(code); }
	public G getGuide() { return(guide); }
}
