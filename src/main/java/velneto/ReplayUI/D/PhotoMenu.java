package velneto.ReplayUI.D;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

/** this is the menu built for the selected photo(s) (dropdown from the menubar) */
public class PhotoMenu extends a
{
	/** the menu for the selected photo */
	m photosMenu = null;
	
	/** the source information is taken from */
	velneto.ReplayUI.C.Y selection = null;
	
	/** 
	 * create the menu, but note all the menu items will be built on demand when the 
	 * menu is first shown 
	 */
	public PhotoMenu(velneto.ReplayUI.C.H menubar, velneto.ReplayUI.C.Y selection)
	{
		super(menubar, selection);
		this.selection = selection;
		enabledF = true;
	}

	/** create the menus, this is only when initializing (i.e. on first click) */
	void buildMenu()
	{
		// Building happens once; a non-null menu means the items already exist, so a second call
		// would add them all again.
		if(menu != null)return;
		menu = ā(null, "Selected Photo(s)", (char)0);
		popup = Ū();
		
		//the photo(s) menu - item is the selected items
		photosMenu = new m("Photo(s)");
		popup.add(photosMenu);
		popup.addSeparator();
		//rename photo
		ā(menu, popup, "Rename Photo ...", 'R', ƛ, 
				new ActionListener(){ //mouse
					public void actionPerformed(ActionEvent aevt) {
						// Both the selection source and the photo list must be present; any
						// missing piece makes the action a no-op.
						if(state == null || state.ą == null || state.Ć == null)return;
						//begin renaming the first selected photo
						Ɨ.ā(state.Ć[0], null);
					}
				},
				new ActionListener(){ //photomenu
					public void actionPerformed(ActionEvent aevt) {
						// The source is assumed to be an M item, so this listener must only be
						// attached to such items or the cast fails.
						M item = (M)aevt.getSource();
						S itemsPhoto = item.ŀ();
						if(itemsPhoto == null)return;
						J info = itemsPhoto.ā();
						if(info == null || info.ą == null || info.Ć == null)return;
						//begin renaming the first selected photo
						Ɨ.ā(info.Ć[0], null);
					}
				});
			
		//copy photo
		ā(menu, popup, "Copy Photo(s)", 'C', true, 
			"Copy Photos To", ƅ, 
			new ActionListener(){ //mouse
				public void actionPerformed(ActionEvent aevt) {
					if(state == null || state.ą == null || state.Ć == null)return;
					// The source must be a FolderItem, since the target folder travels on the
					// clicked item itself.
					velneto.A.D folder = ((E)aevt.getSource()).Ł();
					Ɨ.Ă(state.Ć, folder);
				}
			},
			new ActionListener(){ //photomenu
				public void actionPerformed(ActionEvent aevt) {
					M item = (M)aevt.getSource();
					S itemsPhoto = item.ŀ();
					if(itemsPhoto == null)return;
					J info = itemsPhoto.ā();
					if(info == null || info.ą == null || info.Ć == null)return;
					velneto.A.D folder = ((E)aevt.getSource()).Ł();
					Ɨ.Ă(info.Ć, folder);
				}
			});
		//move photo
		ā(menu, popup, "Move Photo(s)", 'M', true, 
			"Move Photos To", ƅ, 
			new ActionListener(){ //mouse
				public void actionPerformed(ActionEvent aevt) {
					if(state == null || state.ą == null || state.Ć == null)return;
					velneto.A.D folder = ((E)aevt.getSource()).Ł();
					Ɨ.ā(state.Ć, folder);
				}
			},
			new ActionListener(){ //photomenu
				public void actionPerformed(ActionEvent aevt) {
					M item = (M)aevt.getSource();
					S itemsPhoto = item.ŀ();
					if(itemsPhoto == null)return;
					J info = itemsPhoto.ā();
					if(info == null || info.ą == null || info.Ć == null)return;
					velneto.A.D folder = ((E)aevt.getSource()).Ł();
					Ɨ.ā(info.Ć, folder);
				}
			});
		//delete photo
		ā(menu, popup, "Delete Photo(s)", 'D', ƅ, 
				new ActionListener(){ //mouse
					public void actionPerformed(ActionEvent aevt) {
						if(state == null || state.ą == null || state.Ć == null)return;
						Ɨ.ā(state.Ć);
					}
				},
				new ActionListener(){ //photomenu
					public void actionPerformed(ActionEvent aevt) {
						M item = (M)aevt.getSource();
						S itemsPhoto = item.ŀ();
						if(itemsPhoto == null)return;
						J info = itemsPhoto.ā();
						if(info == null || info.ą == null || info.Ć == null)return;
						Ɨ.ā(info.Ć);
					}
				});
		// Separators go into both menus so the two keep the same grouping.
		menu.addSeparator();
		popup.addSeparator();
		//export photo(s)
		ā(menu, popup, "Export Photo(s) ...", 'E', ƅ, 
				new ActionListener(){ //mouse
					public void actionPerformed(ActionEvent aevt) {
						if(state == null || state.ą == null || state.Ć == null)return;
						Ɨ.ā(state.Ć, (File)null);
					}},
				new ActionListener(){ //photomenu
					public void actionPerformed(ActionEvent aevt) {
						M item = (M)aevt.getSource();
						S itemsPhoto = item.ŀ();
						if(itemsPhoto == null)return;
						J info = itemsPhoto.ā();
						if(info == null || info.ą == null || info.Ć == null)return;
						Ɨ.ā(info.Ć, (File)null);
					}
				});
		menu.addSeparator();
		popup.addSeparator();
		//clear cached photo
		ā(menu, popup, "Clear Cached Photo(s)", 'P', ƛ, 
			new ActionListener(){ //mouse
				public void actionPerformed(ActionEvent aevt) {
					if(state == null || state.ą == null || state.Ć == null)return;
					// Only the first selected photo's cache is cleared, even when several are
					// selected.
					state.Ć[0].Ď(); //clear the first selected image
				}
			},
			new ActionListener(){ //photomenu
				public void actionPerformed(ActionEvent aevt) {
					M item = (M)aevt.getSource();
					S itemsPhoto = item.ŀ();
					if(itemsPhoto == null)return;
					J info = itemsPhoto.ā();
					if(info == null || info.ą == null || info.Ć == null)return;
					info.Ć[0].Ď(); //clear the first selected image
				}
			});
	}
	
	/** update the selected title based on the current selection */
	void updateTitle()
	{
		// Until buildMenu has run there is no menu to retitle, so selection events before the
		// first click are ignored.
		if(menu == null)
			return;
		// Length picks the wording: 0 gives the default, 1 names the photo, 3 gives "Selected 3
		// Photos".
		int length = selection.ŧ();
		if(length == 0)
		{
			//default
			menu.setText("Selected Photos");
		}
		else if(length == 1)
		{
			//if one photo then just say it
			menu.setText("Photo " + selection.ť()[0].ć());
		}
		else
		{
			//if multiple photos then count them
			menu.setText("Selected " + length + " Photos");
		}
	}
	
	/** update the title, then pass the event on */
	public void ą(velneto.ReplayUI.C.Q q)
	{
		updateTitle();
		// The title is set before passing on so the base class sees the new text.
		super.ą(q);
	}

	/** update the title, then pass the event on */
	public void Ă(velneto.ReplayUI.C.Q q)
	{
		updateTitle();
		super.Ă(q);
	}

	/** update the title, then pass the event on */
	public void ā(velneto.ReplayUI.C.__ q)
	{
		updateTitle();
		super.ā(q);
	}

	/** display a right-click menu */
	public void ā(Component invoker, int x, int y, J info)
	{
		// A missing selection source shows nothing, and it also skips building the menu.
		if(info == null || info.ą == null)return;
		// Built lazily here on the first right-click, before the empty check, so an empty
		// selection still leaves the menu built.
		if(popup == null)
			buildMenu();
		if(info.Ć == null || info.Ć.length == 0)
			return;
			
		//edit the photo(s) menu here
		String text = null;
		// With one photo the label shows source->menu/name; with 4 photos it shows the source
		// then "4 Photos Selected".
		int length = info.Ć.length;
		if(length == 1)
		{
			//give some details here
			text = info.ą.Ą().ə() + "->" +
				info.Ć[0].Ą().ć() + "/" + 
				info.Ć[0].ć();
		}
		else
		{
			//just give a count of photos
			text = info.ą.Ą().ə() + ", " + 
				length + " Photos Selected";
		}
		photosMenu.ā(text);
		
		// The label is updated first so the shown menu already carries it.
		super.ā(invoker, x, y, info);
	}

}
