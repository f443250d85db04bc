package velneto.ReplayUI.E.A;

/**
 * Task-naming page for the export wizard; it never pre-fills the field.
 */
public class m extends W {

	public m() {
		// Set after W's constructor runs, so it replaces any text W left; the <BR><P> tags break
		// the HTML help into paragraphs.
		text = "Choose a descriptive name for this scheduled task.  This name will help you identify this scheduled task later, should you need to change or remove it.<BR><P>It's best to use a description with the shows name in it, if that makes sense (i.e. \"Export new Simpsons Episodes\")";
	}
}
