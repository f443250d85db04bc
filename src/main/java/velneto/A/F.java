package velneto.A;


/** <I>Event</I> generated whenever an explored {@link Photo Photo}
 *	or {@link PhotoFolder PhotoFolder}
 *	attributes are changed */
public class F
{
	/**
	 * The small type values (1 to 3, 98, 99) are outside the photo range 11 to 14 and are not
	 * produced by the photo methods here.
	 */
	public static final int TYPE_1 = 1;

	public static final int TYPE_2 = 2;
	
	public static final int TYPE_3 = 3;
	
	/** Event generated when a new {@link Photo Photo} is added */
	public static final int ADDED = 11;

	/** Event generated when a {@link Photo Photo} changes folders */
	public static final int MOVED = 12;

	/** Event generated when a {@link Photo Photo} is renamed or its
	 *	attributes change */
	public static final int UPDATED = 13;

	/** Event generated when a {@link Photo Photo} is deleted */
	public static final int DELETED = 14;

	public static final int TYPE_98 = 98;

	public static final int TYPE_99 = 99;

	/** DVR associated with object */
	velneto.L.D Ċ = null;

	/** {@link B DVRExplorer} that owns object */
	B explorer = null;

	/** Event type */
	int type = -1;

	/** {@link PhotoFolder PhotoFolder}
	 *	involved in Event */
	D folder = null;

	/** Old {@link PhotoFolder PhotoFolder}
	 *	{@link #getPhoto() incident Photo} came from */
	D oldFolder = null;

	/** Photo involved in Event,
	 *   can be null for {@link PhotoFolder PhotoFolder} */
	E photo = null;

	/** Index of {@link PhotoFolder PhotoFolder}
	 *	{@link #folder target dir} in {@link B DVRExplorer} */
	int Č = -1;

	/** Index of {@link PhotoFolder PhotoFolder}
	 *	{@link #oldFolder last dir} in {@link B DVRExplorer} */
	int oldFolderIndex = -1;

	/** Index of {@link Photo Photo}
	 *	{@link #photo incident file} in {@link PhotoFolder PhotoFolder} */
	int ċ = -1;

	/** Index of {@link Photo Photo}
	 *	in {@link PhotoFolder old PhotoFolder} */
	int oldPhotoIndex = -1;

	/** Constructor */
	F(B explorer, velneto.L.D dvr)
	{
		this.explorer = explorer;
		this.Ċ = dvr;
	}

	/** Set attributes for an event on a folder */
	void ā(int type, D folder)
	{
		// Every setter starts from a full reset, so fields from an earlier use of this object,
		// such as oldFolder or oldPhotoIndex, do not carry over.
		ċ();
		this.type = type;
		this.folder = folder;
		this.Č = explorer.ā(folder);
	}

	/** Set attributes for an event on a photo in a folder */
	void ā(int type, D folder, E photo)
	{
		ċ();
		this.type = type;
		this.photo = photo;
		this.folder = folder;
		this.Č = explorer.ā(folder);
		// Looked up from the folder's current list; for DELETED, indexOf returns -1 because the
		// photo has already been removed, so that index must be supplied separately.
		this.ċ = folder.indexOf(this.photo);
	}

	/** Set attributes for a {@link Photo Photo} move */
	void ā(D oldFolder, int photoIdx, D newFolder, E photo)
	{
		ċ();
		this.type = MOVED;
		this.oldFolder = oldFolder;
		// The old index comes from the caller, since only the new folder is searched below.
		this.oldPhotoIndex = photoIdx;
		this.photo = photo;
		this.folder = newFolder;
		this.Č = explorer.ā(this.folder);
		this.oldFolderIndex = explorer.ā(oldFolder);
		// The photo must already be in newFolder for this index to point at it.
		this.ċ = newFolder.indexOf(photo);
	}

	/** Reset all attributes */
	void ċ()
	{
		// -1 marks an unset type or index; after a reset every index field and the type hold it.
		type = -1;
		folder = null;
		oldFolder = null;
		Č = -1;
		oldFolderIndex = -1;
		photo = null;
		ċ = -1;
		oldPhotoIndex = -1;
	}

	/** Reset all attributes and prepare for dump */
	void dispose()
	{
		ċ();
		// After dispose the event cannot be filled again: each setter calls explorer.ā and would
		// throw on the null explorer.
		Ċ = null;
		explorer = null;
	}

	/** Returns handle to explorer associated with object */
	public B Ć() { return explorer; }

	/** Returns D associated with this event */
	public velneto.L.D ă() { return Ċ; }

	/** Get PhotoEvent type */
	public int Č() { return type; }

	/** Get folder involved in Event (if applicable) */
	public D ć() { return folder; }

	/** Get index of {@link #getFolder() target folder} in
	 *	the list governed by {@link B DVRExplorer} */
	public int Ċ() { return Č; }

	/** Get folder the photo moved from (set only for MOVED event) */
	public D ą() { return oldFolder; }

	/** Get index of {@link #getOldFolder() old folder} in
	 *	the list governed by {@link B DVRExplorer} */
	public int Ĉ() { return oldFolderIndex; }

	/** Get photo incident in Event (if applicable) */
	public E Ă() { return photo; }

	/** Get the index of {@link Photo Photo} in its
	 *	{@link PhotoFolder PhotoFolder} */
	public int getPhotoIndex() { return ċ; }

	/** Get the old index of {@link Photo Photo}
	 *	(set only for MOVED event) */
	public int getOldPhotoIndex() { return oldPhotoIndex; }
}
