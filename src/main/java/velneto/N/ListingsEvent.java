package velneto.N;

public class ListingsEvent {
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	
	int code = 0;
	ProgramList guide = null;
	
	/**
	 * Package-private, so only classes in this package build events; the guide reference is stored
	 * as given.
	 */
	ListingsEvent(int code, ProgramList guide) {
		this.code = code;
		this.guide = guide;
	}
	
	public int getCode() { return(code); }
	public ProgramList getGuide() { return(guide); }
}
