/*
 * Builds the "Selected Photo Manager" menu-bar menu and a matching popup with the same commands:
 * new folder, copy or move into a folder submenu, delete, export, and clear cached photos. Every
 * command gets two listeners. The menu-bar listener reads the shared state field, which the base
 * class keeps current through its selection callbacks. The popup listener reads the J stored on
 * the S popup when it was shown. Both check the same fields for null, then hand the selection to
 * the static Ɨ handlers or to state.ą.Ă().
 */
package velneto.ReplayUI.D;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

public class PhotoManagerMenu extends a
{
	/**
	 * Header at the top of the popup. It stays null until buildMenu runs and is relabelled each
	 * time the popup is shown.
	 */
	m photosHeader = null;
	
	public PhotoManagerMenu( velneto.ReplayUI.C.H eventSource, velneto.ReplayUI.C.Y selector )
	{
		super(eventSource, selector);
		// With these two flags set, the base class updates state from its Ă and ą selection
		// callbacks. Its other Q callbacks disable this menu, and the show and device callbacks
		// are ignored.
		enabledD = true;
		enabledE = true;
	}
	
	void buildMenu()
	{
		// Menu and popup are built together, once. Ŭ(), ũ() and the popup entry point can each be
		// the first caller.
		if (menu != null) return;
		
		// With a null parent ā attaches nothing, so this item becomes the top-level
		// menu.
		menu = ā( null, "Selected Photo Manager", (char) 0);
		popup = Ū();
		
		// Created here so the popup entry point can relabel it before every show.
		photosHeader = new m("Photos");
		popup.add(photosHeader);
		popup.addSeparator();
		
		// Photo Manager
		ā(menu, popup, "New Photo Folder ...", 'N', ruleU,
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						// ruleU already greys this item out unless state.ą.Ă() is non-null, but
						// the listener checks again before calling Ɨ.
						if ((state == null) || (state.ą == null) || (state.ą.Ă() == null)) return;
						// The cast fixes which overload of Ɨ.ā receives the null second argument.
						Ɨ.ā(state.ą.Ă(), (String) null);
					}
				},
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						// Popup variant: ŀ() yields the S popup that holds the J it was shown
						// with. Without that popup the click does nothing.
						S ispopup = ((M) actionEvent.getSource()).ŀ();
						if (ispopup == null) return;
						J statething = ispopup.ā();
						if ((statething == null) || (statething.ą == null) || (statething.ą.Ă() == null)) return;
						Ɨ.ā(statething.ą.Ă(), (String) null);
					}
				}
		);
		menu.addSeparator();
		popup.addSeparator();
		
		// Goes through addSubItem, so this is an X submenu with ruleR as its rule. The true
		// argument keeps the selected folder in the list, and "Copy Photos To" is the header line
		// at the top of the submenu.
		ā(menu, popup, "Copy DVRs Photos", 'C', true, "Copy Photos To", ruleR,
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						if ((state == null) || (state.ą == null) || (state.Ă == null)) return;
						

						// The source is an E folder item that the X submenu built when it opened,
						// so Ł() yields the chosen destination folder.
						E folderItem = (E) actionEvent.getSource();
						velneto.A.D target = folderItem.Ł();
						Ɨ.Ă(state.Ă.ă(), target);
					}
				},
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						S ispopup = ((M) actionEvent.getSource()).ŀ();
						if (ispopup == null) return;
						J statething = ispopup.ā();
						if (statething == null)	return;
						if ((statething.ą == null) || (statething.Ă == null)) return;

						E folderItem = (E) actionEvent.getSource();
						velneto.A.D target = folderItem.Ł();
						Ɨ.Ă(statething.Ă.ă(), target);
					}
				}
		);
		// Same submenu shape as the copy item. Both listeners differ from the copy ones only in
		// calling Ɨ.ā instead of Ɨ.Ă.
		ā(menu, popup, "Move DVRs Photos", 'M', true, "Move Photos To", ruleR,
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						if ((state == null) || (state.ą == null) || (state.Ă == null)) return;
						

						E folderItem = (E) actionEvent.getSource();
						velneto.A.D target = folderItem.Ł();
						Ɨ.ā(state.Ă.ă(), target);
					}
				},
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						S ispopup = ((M) actionEvent.getSource()).ŀ();
						if (ispopup == null) return;
						J statething = ispopup.ā();
						if (statething == null)	return;
						if ((statething.ą == null) || (statething.Ă == null)) return;
						

						E folderItem = (E) actionEvent.getSource();
						velneto.A.D target = folderItem.Ł();
						Ɨ.ā(statething.Ă.ă(), target);
					}
				}
		);
		// A plain item with no folder choice, so only state.Ă.ă() is passed on.
		ā(menu, popup, "Delete DVRs Photos", 'D', ruleR,
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						if ((state == null) || (state.ą == null) || (state.Ă == null)) return;
						
						Ɨ.ā(state.Ă.ă());
					}
				},
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						S ispopup = ((M) actionEvent.getSource()).ŀ();
						if (ispopup == null) return;
						J statething = ispopup.ā();
						if (statething == null)	return;
						if ((statething.ą == null) || (statething.Ă == null)) return;

						Ɨ.ā(statething.Ă.ă());
					}
				}
		);
		menu.addSeparator();
		popup.addSeparator();
		ā(menu, popup, "Export DVRs Photos ...", 'E', ruleR,
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						if ((state == null) || (state.ą == null) || (state.Ă == null)) return;
						

						// The cast selects the Ɨ.ā overload that takes a File as its second
						// argument.
						Ɨ.ā(state.Ă.ă(), (File) null);
					}
				},
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						S ispopup = ((M) actionEvent.getSource()).ŀ();
						if (ispopup == null) return;
						J statething = ispopup.ā();
						if (statething == null)	return;
						if ((statething.ą == null) || (statething.Ă == null)) return;

						Ɨ.ā(statething.Ă.ă(), (File) null);
					}
				}
		);
		menu.addSeparator();
		popup.addSeparator();
		// Enabled by ruleU, so it needs only a non-null state.ą.Ă(), not a non-empty photo set.
		ā(menu, popup, "Clear DVRs Cached Photos", 'P', ruleU,
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						if ((state == null) || (state.ą == null) || (state.ą.Ă() == null)) return;
						
						// Calls Đ() directly on the object from state.ą.Ă(), without going through
						// Ɨ.
						state.ą.Ă().Đ();
					}
				},
				new ActionListener() {
					public void actionPerformed(ActionEvent actionEvent)
					{
						S ispopup = ((M) actionEvent.getSource()).ŀ();
						if (ispopup == null) return;
						J statething = ispopup.ā();
						if (statething == null)	return;
						if ((statething.ą == null) || (statething.ą.Ă() == null)) return;

						statething.ą.Ă().Đ();
					}
				}
		);
	}

	public void ā(Component comp, int x, int y, J state) {
		// The popup is not shown at all unless the selection has a non-null state.ą.Ă().
		if ((state == null) || (state.ą == null) || (state.ą.Ă() == null)) return;
		
		// Build popup if needed
		if (popup == null) buildMenu();
		// buildMenu must have run before this line because it creates photosHeader. The label is
		// ə() of state.ą.Ą() followed by "->Photos".
		photosHeader.ā(state.ą.Ą().ə()+"->Photos");

		// The base method stores state on the popup, applies the item rules and shows it.
		super.ā(comp, x, y, state);
		
	}
}
