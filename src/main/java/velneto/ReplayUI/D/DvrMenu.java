/*
 * Builds a DVR menu for the menu bar and a matching tree popup, each entry wired with two Action
 * listeners. An Action takes its J from state or from the popup, requires a node whose Ą() is set,
 * and passes that node to run. The category and show-choosing entries act on only one side of
 * dvr.ą(). Power, remote control and time offset go through ƨ or RemoteControlFrame for any DVR.
 */
package velneto.ReplayUI.D;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Selected DVR" menu and its tree popup: new category, show chooser, power, remote control,
 * time offset and properties of the selected DVR.
 */
public class DvrMenu extends a {

	/**
	 * Top entry of the popup; it receives src.ą.Ą().ə() before each popup opens.
	 */
	m dvrHeader = null;

	/** VelneTo properties editor, used for the local DVR */
	velneto.ReplayUI.G.K propertyEditor = null;

	/**
	 * Runs an action on the menu bar selection or, for popup items, on the selection stored on the
	 * popup; nothing happens without a selected DVR.
	 */
	abstract class Action implements ActionListener {
		boolean fromPopup = false;

		Action(boolean fromPopup) {
			this.fromPopup = fromPopup;
		}

		public void actionPerformed(ActionEvent ae) {
			J sel = state;
			if (fromPopup) {
				S p = ((M) ae.getSource()).ŀ();
				// A null from ŀ() means the clicked item was not made for an S popup.
				if (p == null) return;
				sel = p.ā();
			}
			// Unlike the channel menu, only the node and its Ą() are required.
			if (sel == null || sel.ą == null || sel.ą.Ą() == null) return;
			run(sel.ą);
		}

		abstract void run(velneto.ReplayUI.C.a dvr);
	}

	public DvrMenu(velneto.ReplayGuide.c guide, velneto.ReplayUI.C.H tree, velneto.ReplayUI.C.T shows) {
		super(guide, tree, shows);
		enabledA = true;
	}

	/**
	 * Until an editor is set, Properties does nothing for a DVR whose ą() is true.
	 */
	public void ā(velneto.ReplayUI.G.K editor) {
		propertyEditor = editor;
	}

	void buildMenu() {
		if (menu != null) return;

		menu = ā(null, "Selected DVR", (char) 0);
		popup = Ū();

		dvrHeader = new m("DVR");
		popup.add(dvrHeader);
		popup.addSeparator();

		ā(menu, popup, "New Category ...", 'N', ruleN, new NewCategory(false), new NewCategory(true));
		ā(menu, popup, "Select Shows ...", 'S', ruleG, new ChooseShows(false), new ChooseShows(true));
		menu.addSeparator();
		popup.addSeparator();
		ā(menu, popup, "Turn DVR On", 'O', ruleFilter, new TurnOn(false), new TurnOn(true));
		ā(menu, popup, "Turn DVR Off", 'F', ruleFilter, new TurnOff(false), new TurnOff(true));
		ā(menu, popup, "Remote Control ...", 'C', ruleFilter, new Remote(false), new Remote(true));
		ā(menu, popup, "Recalculate Time Offset", 'T', ruleG, new Recalc(false), new Recalc(true));
		menu.addSeparator();
		popup.addSeparator();
		ā(menu, popup, "DVR Properties ...", 'P', null, new Properties(false), new Properties(true));
	}

	class NewCategory extends Action {
		NewCategory(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			// When dvr.ą() is false, NewCategory does nothing; ChooseShows below acts only in the
			// reverse case.
			if (dvr.ą()) ƙ.addCategory(Ɖ);
		}
	}

	class ChooseShows extends Action {
		ChooseShows(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			if (!dvr.ą()) ƨ.chooseFromDialog(dvr.Ą(), dvr.ă(), dvr.Ć());
		}
	}

	class TurnOn extends Action {
		TurnOn(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			// The power, remote and offset actions skip the ą() check and pass dvr.Ą().
			ƨ.turnOn(dvr.Ą());
		}
	}

	class TurnOff extends Action {
		TurnOff(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			ƨ.Ą(dvr.Ą());
		}
	}

	class Remote extends Action {
		Remote(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			velneto.ReplayUI.RemoteControlFrame.Đ(dvr.Ą());
		}
	}

	class Recalc extends Action {
		Recalc(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			ƨ.recalcTimeOffset(dvr.Ą());
		}
	}

	/**
	 * The local DVR opens the VelneTo properties; a remote DVR its connection settings.
	 */
	class Properties extends Action {
		Properties(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr) {
			if (dvr.ą()) {
				if (propertyEditor != null) propertyEditor.ċ();
				return;
			}
			// A new dialog is created on each call, owned by the root frame, and given dvr.ă()
			// before it is shown.
			velneto.ReplayUI.ConnectionSettingsDialog dlg = new velneto.ReplayUI.ConnectionSettingsDialog(
					velneto.ReplayUI.dvaMainFrame.getRootFrame(), true);
			dlg.setItem(dvr.ă());
			dlg.showDialog();
		}
	}

	void updateTitle(velneto.ReplayUI.C.Q q) {
		if (menu == null) return;
		// Both the node and its Ą() must be present; otherwise the default title returns.
		if (q.ą() == null || q.ą().Ą() == null) menu.setText("Selected DVR");
		else menu.setText("DVR " + q.ą().Ą().ə());
	}

	public void ā(velneto.ReplayUI.C.Q q) {
		updateTitle(q);
		super.ā(q);
	}

	public void ā(Component invoker, int x, int y, J src) {
		// Same guard as Action; the popup is built on first use and its header is set before the
		// superclass call.
		if (src == null || src.ą == null || src.ą.Ą() == null) return;
		if (popup == null) buildMenu();
		dvrHeader.ā(src.ą.Ą().ə());
		super.ā(invoker, x, y, src);
	}
}
