/*
 * Builds a channel menu for the menu bar and a matching tree popup, each entry wired with two
 * Action listeners. An Action resolves a J selection, either from state or from the popup, checks
 * it for a node and a channel, then calls run. Most run methods send the work to ƙ with Ɖ when
 * dvr.ą() is true, and to ƨ with dvr.Ą(), dvr.ă() and dvr.Ć() otherwise. The popup is built on the
 * first right click.
 */
package velneto.ReplayUI.D;

import velneto.ReplayGuide.ChannelI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The "Selected Channel" menu and its tree popup. A local channel is handled through the guide
 * actions, a remote one through the DVR actions.
 */
public class ChannelMenu extends a {

	/**
	 * Top entry of the popup; before each popup opens it receives src.ą.Ą().ə() and the channel
	 * name joined by "->".
	 */
	m channelHeader = null;

	/**
	 * fromPopup picks where the selection comes from: false reads state, true reads the J stored
	 * on the popup the clicked M belongs to.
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
				// ŀ() returns null when the item's parent is not an S, so a popup listener fired
				// from a bar item does nothing.
				if (p == null) return;
				sel = p.ā();
			}
			// Every action needs both a node and a channel; the category is not required.
			if (sel == null || sel.ą == null || sel.channel == null) return;
			Object target = null;
			// Only a W source supplies a target, read with Ń(); any other source leaves it null.
			if (ae.getSource() instanceof W) target = ((W) ae.getSource()).Ń();
			run(sel.ą, sel.channel, target);
		}

		abstract void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target);
	}

	static velneto.ReplayGuide.I[] local(velneto.ReplayGuide.V[] shows) {
		velneto.ReplayGuide.I[] m = new velneto.ReplayGuide.I[shows.length];
		System.arraycopy(shows, 0, m, 0, shows.length);
		return m;
	}

	public ChannelMenu(velneto.ReplayGuide.c guide, velneto.ReplayUI.C.H tree, velneto.ReplayUI.C.T shows) {
		super(guide, tree, shows);
		Ʀ = true;
	}

	void buildMenu() {
		if (menu != null) return;

		menu = ā(null, "Selected Channel", (char) 0);
		popup = Ū();

		channelHeader = new m("Channel");
		popup.add(channelHeader);
		popup.addSeparator();

		// Each entry gets a bar listener built with false and a popup listener built with true, so
		// the same run code serves both.
		ā(menu, popup, "Rename Channel ...", 'R', ruleComboPJ, new Rename(false), new Rename(true));
		ā(menu, popup, "Delete Channel ...", 'C', ruleComboPJ, new Delete(false), new Delete(true));
		menu.addSeparator();
		popup.addSeparator();
		// The two download entries differ only in the later flag passed to Download.
		Ă(menu, popup, "Download Channels Shows", 'D', true, "Download To", Ɵ, new Download(false, false), new Download(true, false));
		Ă(menu, popup, "Download Channels Shows Later", NO_MNEMONIC, true, "Download Later To", Ɵ, new Download(false, true), new Download(true, true));
		Ă(menu, popup, "Move Channels Shows", 'M', true, "Move To", Ə, new Move(false), new Move(true));
		ā(menu, popup, "Delete Channels Shows", 'e', Ə, new DeleteShows(false), new DeleteShows(true));
		ā(menu, popup, "Export Channels Shows ...", 'E', Ə, new Export(false), new Export(true));
		menu.addSeparator();
		popup.addSeparator();
		ā(menu, popup, "Copy New Shows from Channel ...", 'S', null, new CopyNew(false), new CopyNew(true));
		menu.addSeparator();
		popup.addSeparator();
		ā(menu, popup, "Channel Properties ...", 'P', null, new Properties(false), new Properties(true));
	}

	class Rename extends Action {
		Rename(boolean p) { super(p); }
		/**
		 * Rename and Delete ignore dvr and target, and cast the channel to velneto.ReplayGuide.O.
		 */
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			eventSource.Ă((velneto.ReplayGuide.O) channel);
		}
	}

	class Delete extends Action {
		Delete(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			ƙ.deleteChannel(Ɖ, (velneto.ReplayGuide.m) channel.getCategory(), (velneto.ReplayGuide.O) channel);
		}
	}

	class Download extends Action {
		boolean later = false;
		Download(boolean p, boolean later) { super(p); this.later = later; }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			// Download goes to ƨ for any DVR, with no dvr.ą() check.
			ƨ.ā(dvr.Ą(), dvr.ă(), dvr.Ć(), channel.getShows(), (velneto.ReplayGuide.O) target, later);
		}
	}

	class Move extends Action {
		Move(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			// On the ƙ side the shows are converted with local first; the ƨ side passes
			// channel.getShows() directly with a trailing false.
			if (dvr.ą()) ƙ.ā(Ɖ, local(channel.getShows()), (velneto.ReplayGuide.O) target);
			else ƨ.Ă(dvr.Ą(), dvr.ă(), dvr.Ć(), channel.getShows(), (velneto.ReplayGuide.O) target, false);
		}
	}

	class DeleteShows extends Action {
		DeleteShows(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			if (dvr.ą()) ƙ.Ă(Ɖ, local(channel.getShows()));
			else ƨ.Ă(dvr.Ą(), dvr.ă(), dvr.Ć(), channel.getShows());
		}
	}

	class Export extends Action {
		Export(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			if (dvr.ą()) ƙ.ā(Ɖ, local(channel.getShows()));
			else ƨ.ā(dvr.Ą(), dvr.ă(), dvr.Ć(), channel.getShows());
		}
	}

	class CopyNew extends Action {
		CopyNew(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			if (dvr.ą()) ƙ.copyNewShowsFromChannel(Ɖ, (velneto.ReplayGuide.O) channel);
			else ƨ.copyNewFromChannel(dvr.Ą(), dvr.ă(), dvr.Ć(), channel);
		}
	}

	class Properties extends Action {
		Properties(boolean p) { super(p); }
		void run(velneto.ReplayUI.C.a dvr, ChannelI channel, Object target) {
			if (dvr.ą()) ƙ.showNDialog(Ɖ, (velneto.ReplayGuide.O) channel);
			else ƨ.pickChannel(dvr.Ć(), channel);
		}
	}

	void updateTitle(velneto.ReplayUI.C.Q q) {
		// Nothing to retitle until buildMenu has run; a null q.Ă() restores the default title.
		if (menu == null) return;
		if (q.Ă() == null) menu.setText("Selected Channel");
		else menu.setText("Channel " + q.Ă().getName());
	}

	public void Ą(velneto.ReplayUI.C.Q q) {
		updateTitle(q);
		super.Ą(q);
	}

	public void ā(Component invoker, int x, int y, J src) {
		// Same checks as Action, so the popup is not opened for a selection its actions would
		// ignore.
		if (src == null || src.ą == null || src.channel == null) return;
		if (popup == null) buildMenu();
		channelHeader.ā(src.ą.Ą().ə() + "->" + src.channel.getName());
		super.ā(invoker, x, y, src);
	}
}
