package velneto.ReplayUI.D;

import velneto.ReplayUI.PhotoActions;
import velneto.ReplayUI.GuideActions;

import java.awt.Component;

import javax.swing.JMenu;

/**
 * Creates and owns the explorer's menus: the DVR, Category, Channel and Show menus driven by the
 * tree and show table, and the photo manager, photo folder and photo menus driven by the tree and
 * photo table. It also picks the popup for a right click.
 */
public class O {

	DvrMenu          dvrMenu = null;
	CategoryMenu     categoryMenu = null;
	ChannelMenu      channelMenu = null;
	ShowMenu         showMenu = null;
	PhotoManagerMenu photoManagerMenu = null;
	PhotoFolderMenu  photoFolderMenu = null;
	PhotoMenu        photoMenu = null;

	public O(velneto.ReplayGuide.c guide, velneto.ReplayUI.C.H tree, velneto.ReplayUI.C.T shows, velneto.ReplayUI.C.Y photos) {
		dvrMenu = new DvrMenu(guide, tree, shows);
		categoryMenu = new CategoryMenu(guide, tree, shows);
		channelMenu = new ChannelMenu(guide, tree, shows);
		showMenu = new ShowMenu(guide, tree, shows);
		photoManagerMenu = new PhotoManagerMenu(tree, photos);
		photoFolderMenu = new PhotoFolderMenu(tree, photos);
		photoMenu = new PhotoMenu(tree, photos);
	}

	/**
	 * Installs the action handlers shared by all menus.
	 */
	public void ā(GuideActions guideActions, velneto.ReplayUI.T dvrActions, PhotoActions photoActions) {
		// configure is static on a, so these handlers serve every menu instance, not just the ones
		// made here.
		a.configure(guideActions, dvrActions, photoActions);
	}

	/**
	 * Each getter returns the menu bar menu of one menu object.
	 */
	public JMenu đ() { return dvrMenu.Ŭ(); }

	public JMenu ċ() { return categoryMenu.Ŭ(); }

	public JMenu ē() { return channelMenu.Ŭ(); }

	public JMenu Ĉ() { return showMenu.Ŭ(); }

	public JMenu Ċ() { return photoManagerMenu.Ŭ(); }

	public JMenu Ć() { return photoFolderMenu.Ŭ(); }

	public JMenu Č() { return photoMenu.Ŭ(); }

	public DvrMenu Ď() { return dvrMenu; }

	/**
	 * Tree popup: the deepest thing selected picks the menu.
	 */
	public void ā(Component comp, int x, int y, J sel) {
		// The tree popup needs a DVR node; the table popups leave their checks to the menus.
		if (sel == null || sel.ą == null) return;
		// The order decides which menu wins: folder Ą, then manager Ă, then channel, then
		// category, and a bare DVR node last.
		if (sel.Ą != null) photoFolderMenu.ā(comp, x, y, sel);
		else if (sel.Ă != null) photoManagerMenu.ā(comp, x, y, sel);
		else if (sel.channel != null) channelMenu.ā(comp, x, y, sel);
		else if (sel.category != null) categoryMenu.ā(comp, x, y, sel);
		else dvrMenu.ā(comp, x, y, sel);
	}

	/**
	 * Show table popup.
	 */
	public void Ă(Component comp, int x, int y, J sel) {
		showMenu.ā(comp, x, y, sel);
	}

	/**
	 * Photo table popup.
	 */
	public void Ą(Component comp, int x, int y, J sel) {
		photoMenu.ā(comp, x, y, sel);
	}
}
