/*
 * Table model of photos that follows the explorer tree: selecting a Photos node fills the rows
 * from every photo set in folder, and selecting a photo folder node fills them from that one
 * photoSet. It passes itself to the current folder object and applies that folder's add, move,
 * update and remove events to its rows. Each row keeps the photo in a fifth, undeclared column
 * that ď reads back.
 */
package velneto.ReplayUI.C;

import java.util.Date;
import java.util.Vector;

public class L extends velneto.ReplayUI.Util.V 
                            implements velneto.A.C, J 
{
	private velneto.A.B folder = null;
	
	private velneto.A.D photoSet = null;
	
	private velneto.L.D settings = null;
	
	private velneto.L.G context = null;
	
	private velneto.C.A sizeFormatter = 
		new velneto.C.A();
		
	public L() {
		super(new String [] { 	"Photo Name",
		                        "Photo Size",
                                "Installed On",
                                "Folder" },
              new Class [] {    String.class,
				                Number.class,
				                Date.class,
				                String.class });
		Ķ = 0;
	}
	
	public synchronized void clearRows() { 
		ĵ().Ą(); 
	}
	
	public int ō() { return getRowCount(); }
	
	public velneto.A.E[] ŏ() {
		int count = getRowCount();
		// Returns null, not an empty array, when there are no rows.
		if (count == 0) return null;
		velneto.A.E[] retval = new velneto.A.E[count];
		for (int i=0; i<count; ++i) retval[i] = ď(i);
		return retval;
	}
	
	/**
	 * Returns null for a null photo. The fifth element is the photo, read back by ď
	 * through column 4.
	 */
	protected Vector createRow(velneto.A.E photo) {
		if (photo == null) return null;
		
		Vector retval = new Vector();		
		retval.add(photo.ć());
		// The shared formatter is loaded with the byte count and read back on the next line, so
		// these two calls must stay together.
		sizeFormatter.ă(photo.Ć().Ć());
		retval.add(sizeFormatter.toString());
		retval.add(photo.Ć().ć());
		retval.add(photo.Ą().ć());
		retval.add(photo);
		
		return retval;
	}
	
	public void addPhoto(velneto.A.E photo) { ā(createRow(photo)); }
	
	public void updatePhoto(velneto.A.E photo) {
		int index = indexOfPhoto(photo);
		if (index == -1) return;
		ā(index, createRow(photo));
	}

	public velneto.A.E ď(int rowIndex) {
		return (velneto.A.E) getValueAt(rowIndex,4); 
	}
	
	/**
	 * A linear search for the displayed row index 
	 * of the specified photo, compared by identity.
	 * Returns -1 if the photo is not in the list.
	 * @param photo the photo for which to search
	 */
	public int indexOfPhoto(velneto.A.E photo) {
		// Scanning from the end returns the last row if the same photo appears twice.
		for (int i=getRowCount()-1; i>=0; --i) {
			if (ď(i) == photo) return i;
		}
		return -1;
	}
	
	public void removePhoto(velneto.A.E photo) {
		int index = indexOfPhoto(photo);
		if (index != -1) Ă((Vector)ĺ.elementAt(index));
	}
	
	void addPhotos(velneto.A.D photoSet) {
		int photoCount = photoSet.Ă();
		velneto.A.E photo = null;
		for (int i=0; i<photoCount; ++i) addPhoto(photoSet.ā(i));
	}
	
	void addPhotos(velneto.A.B folder) {
		int photoCount = folder.Ć();
		velneto.A.E photo = null;
		for (int i=0; i<photoCount; ++i) addPhotos(folder.Ă(i));
	}
	
	/**
	 * DVR, category and channel selections leave the rows as they are.
	 */
	public void ā(Q change) {}
	
	public void ă(Q change) {}
	
	public void Ą(Q change) {}
	
	public void Ă(Q change) {
		a source = change.ą();
		
		boolean folderChanged = (folder != change.ā());
		
		// Nothing to do when no folder was shown and none is selected now.
		if ((folder == change.ā()) &&
			(folder == null)) return;
		
		if ( (folderChanged) && 
			 (folder != null) )
		{
			folder.ā(this);
		}
		
		// The change must carry a DVR entry; settings and context come from it.
		this.settings = source.Ą();
		this.context = source.ă();
		
		folder = change.ā();
		photoSet = null;
	
		clearRows();
		if (folder == null) return;
		
		// Reselecting the same folder rebuilds the rows without passing this model to it again.
		if (folderChanged) folder.Ă(this);
		addPhotos(folder);
		
		ĵ().ć();
	}
	
	public void ą(Q change) {
		a source = change.ą();
		
		boolean folderChanged = (folder != change.ā());
		
		if ( (photoSet == change.ă()) &&
		     (photoSet == null) )     
		{
			return;
		}
		
		if ( (folderChanged) && 
		     (folder != null) )
		{
			folder.ā(this);
		}
		
		this.settings = source.Ą();
		this.context = source.ă();
		
		folder = change.ā();
		photoSet = change.ă();
		
		clearRows();
		
		if ((folderChanged) && (folder != null)) folder.Ă(this);
		if (photoSet == null) return;
		
		addPhotos(photoSet);
		
		ĵ().ć();
	}
	
	public void ā(velneto.A.F event) {
		// Events of any folder other than the current one are ignored.
		if (event.Ć() != folder) return;

		velneto.A.D eventPhotoSet = event.ć();
		velneto.A.E eventPhoto = event.Ă();
		
		switch (event.Č()) { 
			case 11 : {
				// With a set shown, only events for that set apply; in the whole-folder view
				// (photoSet null) all of them do.
				if ( (eventPhotoSet != photoSet) && 
				     (photoSet != null) )
				{
					return;
				}
				addPhoto(eventPhoto);
				velneto.Logger.A.ă("PHOTO_LIST_MODEL:: Added photo " +
					                  eventPhoto.ć() + " to model");
				break;
			}
			
			case 12 : {
				// In the whole-folder view a moved photo keeps its row and only its cells are
				// rebuilt.
				if (photoSet == null) updatePhoto(eventPhoto);
				else if (event.ą() == photoSet) {
					removePhoto(eventPhoto);
					velneto.Logger.A.ă("PHOTO_LIST_MODEL:: Removed MOVED/NON-VISIBLE photo " +
							                  eventPhoto.ć() + " from model");
				} else if (eventPhotoSet == photoSet) {
					addPhoto(eventPhoto);
					velneto.Logger.A.ă("PHOTO_LIST_MODEL:: Added MOVED photo " +
                                          eventPhoto.ć() + " to model");					
				}
				break;
			}
			
			case 13 : {
				if ( (eventPhotoSet != photoSet) &&
				     (photoSet != null) ) 
				{
					return;
				}
				updatePhoto(eventPhoto);
				velneto.Logger.A.ă("PHOT_LIST_MODEL:: Updated photo " +
                                  eventPhoto.ć());
				break;
			}
			
			case 14 : {
				if ( (eventPhotoSet != photoSet) &&
				     (photoSet != null) ) 
				{
					return;
				}
				removePhoto(eventPhoto);
				velneto.Logger.A.ă("PHOTO_LIST_MODEL:: Removed OBSOLETE photo " +
						                          eventPhoto.ć() + " from model");
				break;
			}
		}
	}
}
