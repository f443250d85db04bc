/*
 * Checks, on the Swing event thread where widgets are involved, which menu items a tree selection
 * enables and which object a popup item acts on. The tests use hand-built guides and DVR entries.
 * The shared helpers build fixtures for every test: entry writes a DVR entry's fields through
 * reflection, channel returns a named channel holding a chosen number of shows, and item finds a
 * menu item by its label. Each test makes its own guide, so no state passes from one test to the
 * next.
 */
package velneto.ReplayUI.D;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The menus' items are enabled by their rules from the tree selection, and popup items act on the
 * selection stored on their popup.
 */
public class MenuRulesTest
{
	/** A DVR entry of the explorer: local (virtual) or remote, listing the given guide. */
	static velneto.ReplayUI.C.a entry(boolean local, velneto.ReplayGuide.R guide) throws Exception
	{
		velneto.ReplayUI.C.a e = new velneto.ReplayUI.C.a();
		// getDeclaredField plus setAccessible(true) lifts Java access checks, so the field is
		// written whatever its modifier; a misspelt name throws NoSuchFieldException and fails the
		// calling test.
		java.lang.reflect.Field f = velneto.ReplayUI.C.a.class.getDeclaredField("virtual");
		f.setAccessible(true);
		f.set(e, Boolean.valueOf(local));
		f = velneto.ReplayUI.C.a.class.getDeclaredField("guide");
		f.setAccessible(true);
		f.set(e, guide);
		f = velneto.ReplayUI.C.a.class.getDeclaredField("dvr");
		f.setAccessible(true);
		f.set(e, new velneto.L.E("127.0.0.2", 80));
		return e;
	}

	/**
	 * Scans the menu's positions in order and returns the first item whose label matches exactly;
	 * JMenu.getItem gives null for a position that holds no menu item, such as a separator, hence
	 * the null test.
	 */
	static JMenuItem item(JMenu menu, String text)
	{
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && text.equals(menu.getItem(i).getText())) return menu.getItem(i);
		// fail throws AssertionError, so the return below is never reached; it is there only
		// because Java requires the method to return a value.
		fail("no item " + text);
		return null;
	}

	/**
	 * The shows count is what the show-based rules see: 0 builds a channel for which the tests
	 * expect download and delete to stay off, and 2 builds one for which they expect them on.
	 */
	static velneto.ReplayGuide.O channel(velneto.ReplayGuide.c guide, String name, int shows)
	{
		velneto.ReplayGuide.m cat = guide.Ď();
		cat.ā("Cat " + name);
		guide.Ą(cat);
		velneto.ReplayGuide.O chan = guide.Đ();
		chan.ā(name);
		cat.assignChannel(chan);
		for (int i = 0; i < shows; i++) chan.assignShow(guide.č());
		return chan;
	}

	@Test
	public void channelMenuItemsFollowLocalRemoteAndShowRules() throws Exception
	{
		final velneto.ReplayGuide.c guide = new velneto.ReplayGuide.X();
		final velneto.ReplayUI.C.a local = entry(true, guide);
		final velneto.ReplayUI.C.a remote = entry(false, guide);
		final velneto.ReplayGuide.O empty = channel(guide, "Empty", 0);
		final velneto.ReplayGuide.O full = channel(guide, "Full", 2);
		// invokeAndWait runs the block on the event thread and blocks until it ends; a failed
		// assertion inside comes back as an InvocationTargetException, so the test still fails.
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			ChannelMenu cm = new ChannelMenu(guide, new velneto.ReplayUI.C.H(), new velneto.ReplayUI.C.T());
			JMenu menu = cm.Ŭ();

			// A local DVR with an empty channel: renaming is allowed, but with no shows the
			// download and delete items must stay disabled.
			cm.Ą(new velneto.ReplayUI.C.Q(local, empty.getCategory(), empty, null, null));
			assertTrue(menu.isEnabled());
			assertEquals("Channel Empty", menu.getText());
			assertTrue(item(menu, "Rename Channel ...").isEnabled());
			assertFalse(item(menu, "Download Channels Shows").isEnabled());
			assertFalse(item(menu, "Delete Channels Shows").isEnabled());

			// The mirror case, a remote DVR with a two-show channel, flips all three items, so
			// each rule is seen both on and off.
			cm.Ą(new velneto.ReplayUI.C.Q(remote, full.getCategory(), full, null, null));
			assertFalse(item(menu, "Rename Channel ...").isEnabled());
			assertTrue(item(menu, "Download Channels Shows").isEnabled());
			assertTrue(item(menu, "Delete Channels Shows").isEnabled());

			// a DVR selection greys the channel menu out
			cm.ā(new velneto.ReplayUI.C.Q(remote, null, null, null, null));
			assertFalse(menu.isEnabled());
		}});
	}

	@Test
	public void rulesDecideOnTheSelection() throws Exception
	{
		velneto.ReplayGuide.c guide = new velneto.ReplayGuide.X();
		J st = new J();
		st.ą = entry(true, guide);
		// Each rule is asked with a null first argument; at this point only the local DVR entry is
		// set on st, with no category, channel, show or photo.
		assertTrue(new p().ā(null, st));
		assertFalse(new g().ā(null, st));
		// a local DVR with no category selected: no category rule, no show count
		assertFalse(a.Ƒ.ā(null, st));
		assertFalse(new o().ā(null, st));
		// Selecting a category holding one channel with one show turns both category-based rules
		// on; swapping in a remote entry next turns a.Ƒ off again.
		st.category = channel(guide, "News", 1).getCategory();
		assertTrue(a.Ƒ.ā(null, st));
		assertTrue(new o().ā(null, st));
		st.ą = entry(false, guide);
		assertFalse(a.Ƒ.ā(null, st));

		// photos: none, one, two selected
		assertFalse(new P().ā(null, st));
		assertFalse(new n().ā(null, st));
		// The arrays' elements stay null; only their length changes between the checks: 0 enables
		// none of the photo rules, 1 enables P and n, and 2 disables n, U and A.
		st.Ć = new velneto.A.E[1];
		assertTrue(new P().ā(null, st));
		assertTrue(new n().ā(null, st));
		st.Ć = new velneto.A.E[2];
		assertFalse(new n().ā(null, st));
		assertFalse(new U().ā(null, st));
		assertFalse(new A().ā(null, st));

		// shows
		assertFalse(new HasShowsCheck().ā(null, st));
		st.ă = new velneto.ReplayGuide.V[] { guide.č() };
		assertTrue(new HasShowsCheck().ā(null, st));
	}

	@Test
	public void popupItemsActOnThePopupsSelection() throws Exception
	{
		final velneto.ReplayGuide.c guide = new velneto.ReplayGuide.X();
		final velneto.ReplayUI.C.a local = entry(true, guide);
		final velneto.ReplayGuide.O chan = channel(guide, "Movies", 0);
		// A one-element array lets the anonymous tree override store the channel it is handed,
		// since Java lambdas and inner classes may only capture final locals.
		final velneto.ReplayGuide.O[] renamed = new velneto.ReplayGuide.O[1];
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			velneto.ReplayUI.C.H tree = new velneto.ReplayUI.C.H() {
				public void Ă(velneto.ReplayGuide.O channel) { renamed[0] = channel; }
			};
			ChannelMenu cm = new ChannelMenu(guide, tree, new velneto.ReplayUI.C.T());
			J st = new J();
			st.ą = local;
			st.category = chan.getCategory();
			st.channel = chan;
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setSize(200, 200);
			frame.setVisible(true);
			// After this call the asserts expect the popup returned by ũ() to be showing and to
			// carry this same st.
			cm.ā((Component) frame.getContentPane(), 10, 10, st);
			assertTrue(cm.ũ().isVisible());
			assertEquals(st, cm.ũ().ā());
			M rename = null;
			for (int i = 0; i < cm.ũ().getComponentCount(); i++)
				if (cm.ũ().getComponent(i) instanceof M && "Rename Channel ...".equals(((M) cm.ũ().getComponent(i)).getText()))
					rename = (M) cm.ũ().getComponent(i);
			// If no matching item was found, rename is still null and this line throws
			// NullPointerException, which also fails the test.
			assertTrue(rename.isEnabled());
			rename.doClick();
			cm.ũ().setVisible(false);
			frame.dispose();
		}});
		// Checked after invokeAndWait has returned; doClick fires the item's action listeners
		// synchronously, so the override has already recorded the channel.
		assertSame(chan, renamed[0]);
	}

	@Test
	public void treePopupIsTheMenuOfTheDeepestSelection() throws Exception
	{
		final velneto.ReplayGuide.c guide = new velneto.ReplayGuide.X();
		final velneto.ReplayUI.C.a local = entry(true, guide);
		final velneto.ReplayGuide.O chan = channel(guide, "Docs", 1);
		SwingUtilities.invokeAndWait(new Runnable() { public void run() {
			velneto.ReplayUI.C.H tree = new velneto.ReplayUI.C.H();
			O menus = new O(guide, tree, new velneto.ReplayUI.C.T(), new velneto.ReplayUI.C.Y(tree));
			assertEquals("Selected DVR", menus.đ().getText());
			assertEquals("Selected Category", menus.ċ().getText());
			assertEquals("Selected Channel", menus.ē().getText());
			assertEquals("Selected Show(s)", menus.Ĉ().getText());
			assertEquals("Selected Photo Manager", menus.Ċ().getText());
			assertEquals("Selected Folder", menus.Ć().getText());
			assertEquals("Selected Photo(s)", menus.Č().getText());
			javax.swing.JFrame frame = new javax.swing.JFrame();
			frame.setSize(200, 200);
			frame.setVisible(true);
			J st = new J();
			st.ą = local;
			st.category = chan.getCategory();
			menus.ā(frame.getContentPane(), 5, 5, st);
			assertTrue(menus.categoryMenu.ũ().isVisible());
			// The channel popup may never have been built, so a null popup counts as not shown.
			assertFalse(menus.channelMenu.popup != null && menus.channelMenu.popup.isVisible());
			st = new J();
			st.ą = local;
			st.category = chan.getCategory();
			st.channel = chan;
			menus.ā(frame.getContentPane(), 5, 5, st);
			assertTrue(menus.channelMenu.ũ().isVisible());
			// Adding a channel to the selection switches the shown popup to the channel menu,
			// whose first entry's label ends with the channel's name.
			assertTrue(((m) menus.channelMenu.ũ().getComponent(0)).getText().endsWith("->Docs"));
			frame.dispose();
		}});
	}
}
