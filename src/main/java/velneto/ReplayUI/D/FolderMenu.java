package velneto.ReplayUI.D;

import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JMenuItem;

/**
 *
 * FolderMenu creates a dynamic submenu containing a specific folder list.  It reflects the folders in a specific
 * folder list and observes the folder list for changes, rebuilding as necessary.
 */

public class FolderMenu extends f implements velneto.A.C {
	velneto.A.B     folders   = null;
	boolean               includeAll = true;
	ActionListener        listener = null;
	String                folderPrefix = "";
	m           header = null;
	
	FolderMenu( String title, velneto.A.B folders, boolean includeAll, String folderPrefix, JComponent parentMenuOrPopup ) {
		super( title, parentMenuOrPopup );
		this.folders = folders;
		this.includeAll = includeAll;
		this.folderPrefix = folderPrefix;
			
		rebuild();
		folders.Ă( this );
	}
	
	void rebuild() {
		// Detach the listener from the folder entries, then remove all items
		JMenuItem mi;	
		// Walks backwards so getItem indices stay valid; only the E folder entries held the stored
		// listener, so only they are detached before removeAll drops them.
		for (int i=getItemCount()-1;i>=0;i--) {
			mi = getItem(i);
			if (mi instanceof E) {
				E e = (E) mi;
				e.removeActionListener(listener);
			}
		}
		removeAll();
		
		// Create header if needed
		if (header == null) {
			String header_string = null;
			if ((folderPrefix.length() != 0)) {
				header_string = folderPrefix+" Folder ...";
			} else {
				header_string = "Folders";
			}
			header = new m(header_string);
		}
		
		// Now add entries
		add(header);
		addSeparator();
		// An empty folder list leaves only the header and separator.
		int cnt = folders.Ć();
		E e;
		for (int i=0;i<cnt;i++) {
			velneto.A.D f = folders.Ă(i);
			// New entries get the current listener here, so items added after addActionListener
			// still fire it.
			e = new E( f, Œ );
			e.ā(Ľ());
			if (listener != null) {
				e.addActionListener(listener);
			}
			add(e);
		}
	}
	
	public void addActionListener(ActionListener listener) {
		// Only one listener is kept; a second call replaces the stored one for later rebuilds,
		// while items already built keep both.
		this.listener = listener;
		int cnt = getItemCount();
		JMenuItem mi;
		for (int i=0;i<cnt;i++) {
			mi = getItem(i);
			if (mi instanceof W) {
			    ((W) mi).addActionListener(listener);
			}
		}
	}
	

	/**
	 * Folder-list change callback: the whole submenu is rebuilt rather than patched.
	 */
	public void ā( velneto.A.F folderList ) {
		rebuild();
	}
	
}
