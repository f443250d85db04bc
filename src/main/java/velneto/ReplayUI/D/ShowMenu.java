/*
 * Builds the menu-bar menu and the table popup for selected shows. Each command is an Action
 * subclass created twice: fromPopup is false for the menu item and true for the popup item.
 * Action.actionPerformed picks the selection, requires at least one show, and passes sel.ą, sel.ă
 * and any item target to run. Each run branches on dvr.ą() between ƙ (called with the guide Ɖ) and
 * ƨ (called with dvr.Ą(), dvr.ă() and dvr.Ć()). Show selection events also retitle the menu.
 */
package velneto.ReplayUI.D;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Selected Show(s)" menu and the show table popup. Local shows are handled through the guide
 * actions, remote ones through the DVR actions.
 */
public class ShowMenu extends a {

	static HasShowsCheck ruleShows = new HasShowsCheck();
	/**
	 * The two download items use this combination of ruleG and ruleShows; all other items use
	 * ruleShows alone.
	 */
	static B ruleRemoteShows = new B(ruleG, ruleShows);

	/**
	 * Null until buildMenu runs, then relabelled each time the popup opens.
	 */
	m showHeader = null;

	abstract class Action implements ActionListener {
		boolean fromPopup = false;

		Action(boolean fromPopup) {
			this.fromPopup = fromPopup;
		}

		public void actionPerformed(ActionEvent ae) {
			// The menu-bar variant reads the shared state kept by the base class. The popup
			// variant swaps in the J stored on the popup when it was shown.
			J sel = state;
			if (fromPopup) {
				S p = ((M) ae.getSource()).ŀ();
				if (p == null) return;
				sel = p.ā();
			}
			// Every run needs a non-null sel.ą and at least one show, so an empty selection does
			// nothing.
			if (sel == null || sel.ą == null || sel.ă == null || sel.ă.length == 0) return;
			Object target = null;
			// Only W items carry a target. Items made by addItem are plain M, so Play, Details,
			// Delete, Export and Copy New all receive a null target.
			if (ae.getSource() instanceof W) target = ((W) ae.getSource()).Ń();
			run(sel.ą, sel.ă, target);
		}

		abstract void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target);
	}

	public ShowMenu(velneto.ReplayGuide.c guide, velneto.ReplayUI.C.H tree, velneto.ReplayUI.C.T shows) {
		super(guide, tree, shows);
		// Only the show selection callback updates state here. The base class's Q callbacks
		// disable this menu because their flags stay false.
		enabledS = true;
	}

	void buildMenu() {
		if (menu != null) return;

		menu = ā(null, "Selected Show(s)", (char) 0);
		popup = Ū();

		showHeader = new m("Show(s)");
		popup.add(showHeader);
		popup.addSeparator();

		ā(menu, popup, "Play Show", 'P', ruleShows, new Play(false), new Play(true));
		ā(menu, popup, "Show Details ...", 'S', ruleShows, new Details(false), new Details(true));
		menu.addSeparator();
		popup.addSeparator();
		// Ă makes toggle items through addToggleItem. The true flag and the "Download To" text
		// become the L item's state and property name.
		Ă(menu, popup, "Download Show(s)", 'D', true, "Download To", ruleRemoteShows, new Download(false, false), new Download(true, false));
		Ă(menu, popup, "Download Show(s) Later", NO_MNEMONIC, true, "Download Later To", ruleRemoteShows, new Download(false, true), new Download(true, true));
		Ă(menu, popup, "Move Show(s)", 'M', true, "Move To", ruleShows, new Move(false), new Move(true));
		ā(menu, popup, "Delete Show(s)", 'e', ruleShows, new Delete(false), new Delete(true));
		ā(menu, popup, "Export Show(s) ...", 'E', ruleShows, new Export(false), new Export(true));
		menu.addSeparator();
		popup.addSeparator();
		ā(menu, popup, "Copy New Episodes ...", 'C', ruleShows, new CopyNew(false), new CopyNew(true));
	}

	class Play extends Action {
		Play(boolean p) { super(p); }
		/**
		 * Plays only shows[0]. The local branch expects shows[0] to be a velneto.ReplayGuide.I.
		 */
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			if (dvr.ą()) ƙ.playShow(Ɖ, (velneto.ReplayGuide.I) shows[0]);
			else ƨ.playShow(dvr.Ą(), dvr.ă(), dvr.Ć(), shows[0]);
		}
	}

	class Details extends Action {
		Details(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			if (dvr.ą()) ƙ.showPDialog(shows[0]);
			else ƨ.pickShow(dvr.Ą(), dvr.ă(), dvr.Ć(), shows[0]);
		}
	}

	class Download extends Action {
		boolean later = false;
		/**
		 * later is false for "Download Show(s)" and true for "Download Show(s) Later". It is
		 * passed unchanged to ƨ.ā.
		 */
		Download(boolean p, boolean later) { super(p); this.later = later; }
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			// There is no dvr.ą() branch: every download goes to ƨ, and ruleRemoteShows governs
			// when the item is enabled.
			ƨ.ā(dvr.Ą(), dvr.ă(), dvr.Ć(), shows, (velneto.ReplayGuide.O) target, later);
		}
	}

	class Move extends Action {
		Move(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			// The local branch first passes the shows through ChannelMenu.local. In both branches
			// the target is cast to velneto.ReplayGuide.O.
			if (dvr.ą()) ƙ.ā(Ɖ, ChannelMenu.local(shows), (velneto.ReplayGuide.O) target);
			else ƨ.Ă(dvr.Ą(), dvr.ă(), dvr.Ć(), shows, (velneto.ReplayGuide.O) target, false);
		}
	}

	class Delete extends Action {
		Delete(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			if (dvr.ą()) ƙ.Ă(Ɖ, ChannelMenu.local(shows));
			else ƨ.Ă(dvr.Ą(), dvr.ă(), dvr.Ć(), shows);
		}
	}

	class Export extends Action {
		Export(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			if (dvr.ą()) ƙ.ā(Ɖ, ChannelMenu.local(shows));
			else ƨ.ā(dvr.Ą(), dvr.ă(), dvr.Ć(), shows);
		}
	}

	class CopyNew extends Action {
		CopyNew(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, velneto.ReplayGuide.V[] shows, Object target) {
			if (dvr.ą()) ƙ.copyNewEpisodes(Ɖ, (velneto.ReplayGuide.I) shows[0]);
			else ƨ.copyNewEpisodes(dvr.Ą(), dvr.ă(), dvr.Ć(), shows[0]);
		}
	}

	public void ā(velneto.ReplayUI.C.S ev) {
		// The base class updates state first. The title is touched only once the menu exists,
		// since events can arrive before it is built.
		super.ā(ev);
		if (menu == null) return;
		velneto.ReplayGuide.V[] shows = ev.ą();
		// For example, no shows gives "Selected Show(s)", one show gives "Show " plus its Ě(), and
		// 3 shows give "Selected 3 Shows".
		if (shows == null || shows.length == 0) menu.setText("Selected Show(s)");
		else if (shows.length == 1) menu.setText("Show " + shows[0].Ě());
		else menu.setText("Selected " + shows.length + " Shows");
	}

	public void ā(Component invoker, int x, int y, J src) {
		// Without a view and at least one show, the popup is not shown.
		if (src == null || src.ą == null || src.ă == null || src.ă.length == 0) return;
		if (popup == null) buildMenu();
		// With 3 shows, the header instead reads ə() of src.ą.Ą() followed by ", 3 Shows
		// Selected".
		if (src.ă.length == 1) showHeader.ā(src.ą.Ą().ə() + "->" + src.ă[0].Ě());
		else showHeader.ā(src.ą.Ą().ə() + ", " + src.ă.length + " Shows Selected");
		super.ā(invoker, x, y, src);
	}
}
