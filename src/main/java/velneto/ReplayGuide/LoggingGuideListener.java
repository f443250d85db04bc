/*
 * Turns change notifications from four callback overloads into log lines tagged with this
 * instance's prefix. Each ā overload reads a numeric kind from its change object and logs one line
 * for a matched kind; any other kind logs nothing.
 */
package velneto.ReplayGuide;

public class LoggingGuideListener implements h {
	/**
	 * A null prefix is kept as given and prints as "null" in every line.
	 */
	String prefix = "";
	
	public LoggingGuideListener(String prefix) {
		this.prefix = prefix;
	}
	
	/**
	 * With prefix "EPG", log("Guide has been CHANGED") emits "EPG_CHANGE:: Guide has been
	 * CHANGED".
	 */
	void log(String msg) {
		velneto.Logger.A.ă(prefix+"_CHANGE:: "+msg);
	}
	
	public void ā(u change) {
		switch(change.ĉ()) {
		case 2:
			log("Category "+change.Ć().getName()+" had Channel "+change.Ă().getName()+" ASSIGNED");
			break;
		case 3:
			log("Category "+change.Ć().getName()+" had Channel "+change.Ă().getName()+" DEASSIGNED");
			break;
		case 4:
			log("Category "+change.Ć().getName()+" is being DELETED");
			break;
		case 1:
			log("Category "+change.Ć().getName()+" has been CHANGED");
			break;
		}
	}

	public void ā(p change) {
		switch(change.ă()) {
		case 2:
			log("Guide had Category "+change.Ă().getName()+" ASSIGNED");
			break;
		case 3:
			log("Guide had Category "+change.Ă().getName()+" DEASSIGNED");
			break;
		case 1:
			log("Guide has been CHANGED");
			break;
		}
	}

	public void ā(G change) {
		switch(change.ċ()) {
		case 2:
			// The show is concatenated directly, so its toString() form appears rather than a
			// getName() result.
			log("Channel "+change.Ă().getName()+" had Show "+change.Ć()+" ASSIGNED");
			break;
		case 3:
			log("Channel "+change.Ă().getName()+" had Show "+change.Ć()+" DEASSIGNED");
			break;
		case 4:
			log("Channel "+change.Ă().getName()+" is being DELETED");
			break;
		case 1:
			log("Channel "+change.Ă().getName()+" CHANGED");
			break;
		case 5:
			log("Channel "+change.Ă().getName()+" moved to a new category");
			break;
		}
	}

	public void ā(s change) {
		switch(change.ā()) {
		case 1:
			log("Show "+change.ă()+" CHANGED");
			break;
		case 2:
			log("Show "+change.ă()+" is being DELETED");
			break;
		case 3:
			log("Show "+change.ă()+" parentage has changed");
			break;
		}
	}
}
