package velneto.M;

import velneto.D.I;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
* XML backed persistent store (P-Store) made up of named sections.
*/
public class B 
{
	private Hashtable cache = new Hashtable();
	private Vector preservables = new Vector();
	private File file = null;
	private Document document = null;
	private Element root = null;
	private boolean modified = false;
	private boolean created = false;
	private int maxArchives = 10;
	private int archiveInterval = 60;			//in minutes
	private long lastArchived = -1;
	
	private StoreWriter writer = new StoreWriter();
	
	/**
	* Thread to handle writting out changes -- that way a change to the 
	* DOM can be written out to the file a minute later. Writer will wait at
	* least 60 seconds after the last change to actually commit to disk.
	* 
	*/
	class StoreWriter
		implements Runnable
	{
		long lastChange = -1;
		boolean running = false;
		B store = null;
		velneTo archive = velneTo.getVelneTo();
		
		public void setStore(B store)
		{
			this.store = store;
		}
		
		public void noteChange()
		{
			// Changes are dropped until run() has started and set running, and also after stop().
			if (store == null || running == false) return;
			
			synchronized(store)
			{
				lastChange = System.currentTimeMillis(); 
				store.notifyAll();
			}
		}
		
		public void stop()
		{
			synchronized(store)
			{
				running = false;
				store.notifyAll();
			}
		}
		
		public void run()
		{
			long now = 0l;
			running = true;
			
			while(true)
			{
				synchronized(store)
				{
					//wait a minute to see if anything changes...
					try
					{
						if (lastChange == -1)
						{
						//no pending changes, just go for a wait
						store.wait();
						} else
						{
							now = 60000;  //1 minute
							// The timer restarts from the latest change, so the disk write happens
							// only after a full minute with no further changes.
							now = now - (System.currentTimeMillis() - lastChange);
							// A wait of zero would block until notified, so an overdue write waits
							// 10 ms instead. For example, a change 70 s ago gives 60000 - 70000 =
							// -10000, which becomes 10.
							if (now < 0l) now = 10l;
							store.wait(now);							
						}
					} catch(Exception wex)
					{
						velneto.Logger.A.ă("GUIDE_WRITER:: Got exception while waiting -- " + wex.getMessage());
						continue;
					}
					
					// This is checked right after waking, so stop() ends the thread without a
					// final write.
					if (running == false) return;
					
					//now see if anything needs to be done...
					if (lastChange == -1) continue; //check to see if something else did it
						else if (System.currentTimeMillis() - lastChange < 60000) continue; //not yet a minute					
					
					// This is cleared under the lock before writing, so a change made during the
					// write schedules another write instead of being lost.
					lastChange = -1;
				}
				
				//OK to write out at this point...
				archive. Ĉ();
			
			}
		}
	}
	
	
	/**
	* Constructor -- store is held at the given file
	*
	*/	
	public B(File file)
	{
		this.file = file;
	}
	
	/**
	* Constructor -- store is held at the given file
	*
	*/	
	public B(String fileName)
	{
		file = new File(fileName);
	}
	
	/**
	* Constructor -- requires call to load() to actually open the store!
	*
	*/
	public B()
	{

	}
	
	/**
	* Load the given P-Store -- creating it if it's not there.
	* If already loaded, an exception will be thrown
	*/
	public void open()
		throws IOException
	{
		ā(true);
	}
	
	/**
	* Move all the children of one node under another node.
	*
	*/
	private void moveChildren(Node oldParent, Node newParent)
	{
		Node n = null;
		
		// This always takes the current first child, because removing it shifts the list. The
		// children keep their order.
		while( (n = oldParent.getFirstChild()) != null)
		{
			oldParent.removeChild(n);
			newParent.appendChild(n);
		}
	}

	
	/**
	* Return the File holding this store.
	*
	*/
	public File Ĉ()
	{
		return file;
	}
	


	
	private void removeChildElement(Node parent, String name)
	{
		Node cn = parent.getFirstChild();
		
		while(cn != null)
		{
			if (cn instanceof Element)
			{
				if (cn.getNodeName().equals(name) == true)
				{
					// Only the first matching element is removed.
					parent.removeChild(cn);
					break;
				}
			}
			
			cn = cn.getNextSibling();
		}
	}
	
	/**
	* Add a preservable component to making saving easier!
	*
	*/
	public void ā(D p)
	{
		synchronized(preservables)
		{
			if (preservables.contains(p) == true) return;
			
			preservables.add(p);
		}
	}
	
	/**
	* Remove a preseravable component from the auto-preserve list
	*
	*/
	public void Ă(D p)
	{
		synchronized(preservables)
		{
			if (preservables.contains(p) == false) return;
			
			preservables.remove(p);
		}
	}
	
	/**
	* Call all objects stored in the autoPreservable list
	* to preserve to this store...
	*/
	public void preserveAll()
	{
		synchronized(preservables)
		{
			// The list is copied before the loop so that a failing item can be removed
			// mid-iteration. The remaining items are still preserved.
			D[] a = new D[preservables.size()];
			preservables.copyInto(a);
			
			for(int i=0;i<a.length;i++)
			{
				try
				{
					a[i].ā(this);
				} catch(Exception ex)
				{
					velneto.Logger.A.Ą("PSTORE:: Error preserving auto preservable " + 
						"item -- " + ex.getMessage() + " -- continuing to preserve " +
						"other items");
					
					velneto.Logger.A.Ą("PSTORE::    DETAIL: Error preserving instance " + 
						"of [" + a[i].getClass().getName() + "] -- removing item");
						
					preservables.remove(a[i]);
					ex.printStackTrace();
				}
			}
		}
	}
	
	/**
	* Load the XML store from the file...
	*
	*/
	public void load()
		throws IOException
	{
		load(true);
	}
	
	/**
	* As above, but specify if the file gets auto created...
	*/
	public void load(boolean autoCreate)
		throws IOException
	{
		synchronized(this)
		{
			if (file.exists() == false)
			{
				// A missing file with autoCreate goes through createStore, which marks the store
				// modified and created.
				if (autoCreate == false) throw new FileNotFoundException("Store file does not exist");
				
				createStore("VelneTo");
				return;
			}
			
			try
			{
				document = I.ā(file);
				root = document.getDocumentElement();
			} catch(IOException ioex)
			{
				velneto.Logger.A.Ą("Unable to parse VelneTo.xml store -- "+ ioex.getMessage());
			 	throw ioex;
			}			
		}
	}

	/**
	* Load the XML store from an InputStream (use carefully)
	*
	*/
	public void load(InputStream ins)
		throws IOException
	{
		synchronized(this)
		{
			try
			{
				document = I.ā(ins);
				root = document.getDocumentElement();
			} catch(IOException ioex)
			{
				velneto.Logger.A.Ą("Unable to parse VelneTo store from stream" + 
					" -- "+ ioex.getMessage());
			 	throw ioex;
			}			
		}
	}
	
	/**
	* As above, but optionally auto-create?
	*
	*/
	public void ā(boolean autoCreate)
		throws IOException
	{
		synchronized(this)
		{
			if (document != null)
			{
				throw new IOException("Store is already open");
			}
	
			if (file == null) throw new IOException("Missing store File spec");

			load(autoCreate);
		}
			
		// Only the first element whose name ends in "_ui" is renamed to main_ui, and only its
		// first agreedToEula child is dropped.
		if (root.getNodeName().equals("VelneTo") == false)
		{
			//OK, might have to be converted...this converter might not work
			//right off the bat since it's really designed for the very old store
			//format.
			synchronized(document)
			{
				// A DOM element can't be renamed, so a new VelneTo root takes over all the old
				// root's children in order.
				Element jackle = document.createElement("VelneTo");
				moveChildren(root, jackle);
				document.replaceChild(jackle, root);
				root = document.getDocumentElement();
			
				//now move any value under "xxxx_ui" to "main_ui"
				//and remove any "agreedToEula" entry
				Node nc = root.getFirstChild();
			
				while(nc != null)
				{
					if (nc instanceof Element)
					{
						if (nc.getNodeName().endsWith("_ui") == false)
						{
							nc = nc.getNextSibling();
							continue;
						}
					
						Element jackel = document.createElement("main_ui");
						moveChildren(nc, jackel);
						root.replaceChild(jackel, nc);
						removeChildElement(jackel, "agreedToEula");
						break;
					}
					
					nc = nc.getNextSibling();
				}			
			}
		}		
	}
	
	/**
	* Create the store new, with a "VelneTo" root section.
	*/
	public void create()
		throws IOException
	{
		createStore("VelneTo");			
	}

	/**
	* Create the store new, with the given root section name.
	*/
	public void createStore(String rootName)
		throws IOException
	{
		synchronized(this)
		{
			if (document != null)
			{
				throw new IOException("Store is already open");
			}
			
			if (file == null) throw new IOException("Missing store filename");
			// An empty file name is rejected like a missing one.
			if (file.getName().equals("") == true) 
			{
				throw new IOException("Missing store filename");
			}
			
			document = I.Ă(rootName);
			
			if (document == null) 
			{
				throw new IOException("Unable to create new XML Document for store");
			}
			
			root = document.getDocumentElement();
			
			ć();
			created=true;	
		}
	}
	
	private void reportSaveError(String mesg)
	{
		velneto.Logger.A.Ą("LOCAL_STORE::SAVE: " + mesg);
		
		if (velneTo.ć() == false)
		{
			UIUtils.Ă (
				 "A serious error has occured while trying to save the store ("+
				file.getName() + ")\n\n"+
				"This error could put your entire VelneTo collection in danger, so\n"+
				"please check into this and fix it as soon as possible\n\n"+
				mesg,
				
				"Serious Error while saving the local Guide");
		}
	}
	
	/**
	* Set the maximum number of archive backups to keep -- default is 10
	* @param max Max number of "old" store files to archive...
	*/
	public void Ă(int max)
	{
		maxArchives = max;
		
		// This key is what startWriter reads back.
		velneto.ReplayGuide.E.ą().ā("MAX_ARCHIVE_COUNT", maxArchives);
	}
	
	/**
	* @return Max number of archives as set by setMaxArchives() or default of 10
	*/
	public int ċ()
	{
		return maxArchives;
	}
	
	/**
	* Set the interval between archives in minutes
	* @param interval Number of minutes between archive dumps
	*/
	public void ā(int interval)
	{
		archiveInterval = interval;
		
		velneto.ReplayGuide.E.ą().ā("ARCHIVE_INTERVAL", archiveInterval);				
	}
	
	/**
	* @return Current archive interval, in minutes
	*/
	public int ą()
	{
		return archiveInterval;
	}
		
	/**
	* Ask the VelneTo application to start writting out changes
	* to the store disk file. That way, a save and/or backup doesn't have to
	* be explictly called.
	*/
	public void startWriter()
	{
		writer.setStore(this);
		writer.lastChange = -1;
		modified = false;
		
		// Saved settings, defaulting to 60 and 10, replace anything set before the writer starts.
		// modified is cleared, so earlier changes wait for the next markModified.
		archiveInterval = velneto.ReplayGuide.E.ą().Ă("ARCHIVE_INTERVAL", 60);
		maxArchives = velneto.ReplayGuide.E.ą().Ă("MAX_ARCHIVE_COUNT", 10);
		
		velneTo app = null; 
		app = velneTo.getVelneTo();
		
		app. ā(writer, "Store Writer");
	}
		
	/**
	* Stop the writer.
	*/
	public void stopWriter()
	{
		writer.stop();
	}
	
	/**
	* Archive the given existing file. Will fail if the archive cannot be saved!
	* @param current The current backup file in the store, but it's not expected to
	*	be an open store -- that should be done outside as locks are needed
	* @param force Force the archival (opposed to automatically archiving backups
	*	if the archive period has expired).
	*
	* @return false if archiving failed, true otherwise
	*/
	private boolean archive(File current, boolean force)
	{
		long now = System.currentTimeMillis();
		
		if (!force && lastArchived > 0)
		{
			// The interval is in minutes, so the default of 60 is 3,600,000 ms. lastArchived
			// starts at -1 and is kept only in memory, so the first save of a run always archives.
			// A skipped archive still returns true.
			if (now - lastArchived < archiveInterval*60*1000) return true;
		}

		/*
			Naming scheme for archived files, based on the store file name:
			
			newest, will be on top...
			<store>_1
			...
			<store>_N-1
			<store>_N
			
			N being the max archives
			
			If existing, roll them out one by the other from Bottom to Top
							
			_N = _N-1
			...
			_1 = current backup
		*/
		
		int i=0;
		File f = null;
		// maxArchives must be at least 1. Zero makes archives[maxArchives-1] index -1.
		File[] archives = new File[maxArchives];
		String names[] = new String[maxArchives];
		StringBuffer sb = new StringBuffer(32);
		
		String base = file.getName();
		
		// With a store named VelneTo.xml and a maximum of 10, this builds VelneTo.xml_1
		// through VelneTo.xml_10 beside the store.
		for(i=0;i<maxArchives;i++)
		{
			sb.setLength(0);
			sb.append(base);
			sb.append('_');
			sb.append(i+1);
			
			names[i] = sb.toString();
			archives[i] = new File(file.getParentFile(), names[i]);
		}

		//the oldest archive gets deleted to make room for the roll
		if (archives[maxArchives-1].exists() == true)
		{
			if (archives[maxArchives-1].delete() == false)
			{
				reportSaveError("Unable to delete archived store file " +
					archives[maxArchives-1].getAbsolutePath() + " - STORE NOT ARCHIVED!!!!");
					
				return false;
			}
			
			// The slot is nulled so the roll loop below never renames into the index past the end.
			archives[maxArchives-1] = null;	
		}
		
		// Files roll from the oldest down, so each rename targets a name that was just vacated.
		// For example, _9 becomes _10 before _8 becomes _9.
		for(i=maxArchives-1;i>=0;i--)
		{
			f = archives[i];
			if (f == null) continue;
			if (f.exists() == false) continue;
			
			if (f.renameTo(new File(f.getParent(), names[i+1])) == false)
			{
				reportSaveError("Unable to roll archived store file " +
					f.getAbsolutePath() + " forward to next generation - STORE INCOMPLETE");
				return false;
			}
		}
				
		File first = new File(current.getParent(), names[0]);
		if (current.renameTo(first) == false)
		{
			reportSaveError("Unable to rename current backup file " +
				current.getAbsolutePath() + " to archive " + first.getAbsolutePath() + 
				" - ARCHIVE INCOMPLETE");
			return false;
		}
		
		lastArchived = now;
		return true;
	}
	
	/**
	* Save the store to disk...
	*
	* @return true if saved or nothing needed saving, false if the save failed
	*/
	public boolean ă()
		throws IOException
	{
		return save(false);
	}
	
	/**
	* Save the store to file. Optionally save it even if not modified.
	*
	* @param forceSave If true, then save even if not explictly marked as modified.
	* @return true if saved or nothing needed saving, false if the save failed
	*/
	public boolean save(boolean forceSave)
		throws IOException
	{
		File savefile = null;
		File temp = null;
	 	File oldStore = null;
	 	File backup = null;
	 		
		synchronized(document)
		{
			if (forceSave == false)
			{
				// When nothing is marked modified, no file is touched, and that counts as success.
				if (modified == false) return true;
			}
				
			//need to write this out to a temp file, then delete the "store"
			//file and then rename the temp as the store
		
			try
			{
				temp = new File(file.getParent(), "VelneTo.temp");
				if (temp.exists() == true)
				{
					if (temp.delete() == false)
					{
						velneto.Logger.A.ā("Unable to delete old temp store file " + temp);
					}
				}
				
				// The document goes to a temp file first, so a failed write leaves both the store
				// and its backup as they were.
				I.ā(document, temp);
			} catch(IOException ioex)
			{
				velneto.Logger.A.Ą("Error writting VelneTo.xml store -- "+ ioex.getMessage());
			 	throw ioex;
			}
		
			//Save the original store to XXXXX.xml~
			// then for the history store it as XXXX.xml_N where
			// N is the oldest backup version we have. >> these are created by dumping
			// the XXXX.xml~ backup out to a file and saving it
			oldStore = new File(file.getAbsolutePath());
		
			// The backup is the store name followed by '~'. An existing backup is rotated into the
			// numbered archives before the current store is renamed over it.
			backup = new File(file.getAbsolutePath() + (char)0x7e);
			if (backup.exists() == true)
			{
				//rotate out the old store...
				if (archive(backup, false) == false) return false;
			}
		
			if (oldStore.exists() == true)
			{
				if (backup.exists() == true)
				{
					//first, lets delete the old backup since it's gunna get renamed
					//over...
					if (backup.delete() == false)
					{
						reportSaveError("Unable to delete old backup store file " + backup + 
							" - PLEASE MAKE IT READ/WRITE (DO NOT DELETE IT) AND RE-RUN");
							
						return false;
					}										
				}
				
				if (oldStore.renameTo(backup) == false)
				{
					reportSaveError("Unable to rename old store " +
						oldStore.getAbsolutePath() + " to backup " + backup.getAbsolutePath() + 
						" - PLEASE BE SURE THE DIRECTORY/FILE CAN BE READ/WRITTEN TO");
					
					return false;
				}
			}
		
			if (temp.renameTo(file) == false)
			{
				reportSaveError("Unable to rename temp store from " +
					temp + " to " + file + " - PLEASE MANUALLY RENAME IT");
				return false;
			}	
			modified = false;
		}

//also save a copy of the store file to the directory of each qualifying guide
		velneto.O.G guides = velneto.ReplayGuide.E.ĉ();
		velneto.O.E guide = null;
		int i=0;
		int m = guides.Ć();
		for(i=0;i<m;i++)
		{
			guide = guides.ă(i);
			if (guide.Đ() == false) continue;
			if (guide.Ē() == true) continue;
			if (guide.ĉ() == true) continue;
			
			savefile = new File(guide.Ą(), "VelneTo.bak");
			savefile.delete();
			I.ā(document, savefile);	
		}
				
		return true;
	}
	
	/**
	* Close the store and save it...
	*/
	public void Ă()
		throws IOException
	{
		synchronized(this)
		{
			if (document == null) return;
			 
			// save() writes only if modified. Clearing file means open() fails afterwards with a
			// missing File spec.
			ă();
			document = null;
			file = null;		
		}
	}
	
	/**
	* Remove all the child nodes under the root elements...
	*
	*/
	private void clearRoot()
	{
		Node node = null;
		Node next = null;
		
		synchronized(document)
		{
			node = root.getFirstChild();
			
			while(node != null)
			{
				next = node.getNextSibling();
				root.removeChild(node);
				node = next;
			}						
		}
	}
	
	/**
	* Get rid of the memory...
	*/
	public void dispose()
	{
		if (cache != null) cache.clear();
		cache = null;
		
		if (preservables != null) preservables.removeAllElements();
		preservables = null;
		file = null;
		
		if (root != null)
		{
			clearRoot();
		}
		
		root = null;
		document = null;
	}
	
	/**
	* True if the store was created new.
	*/
	public boolean isCreated()
	{
		return created;
	}
	
	/**
	* Get or create a section within the store, specifying the section's key/name
	* that will be unique under toplevel
	*
	*/
	public E ā(String id)
	{
		Node node = null;
		Element nextElement =null;
		
		synchronized(document)
		{
			// Sections are cached by id, so repeated calls return the same object. An id that
			// matches no element is created under root and marks the store modified.
			E section = (E)cache.get(id);
			if (section != null) return section;
			
			node = root.getFirstChild();
					
			while(node != null)
			{
				if (node instanceof Element)
				{
					nextElement = (Element)node;
					if (id.equals(nextElement.getTagName()))
					{
						section = new G(((Element)node), this);
						cache.put(id, section);
						return section;
					}
				}
				
				node = node.getNextSibling();
			}
			
			//need to create the node
			Element el = document.createElement(id);
			root.appendChild(el);
			ć();
			section = new G(el, this);
			cache.put(id, section);
			return section;			
		}
	}
	
	/**
	* Remove a section from the store. Should not need this normally
	*
	*/
	public boolean removeSection(String id)
	{
		Node node = null;

		synchronized(document)
		{
			node = root.getFirstChild();
			
			while(node != null)
			{
				if (node instanceof Element)
				{
					if (id.equals( ((Element)node).getTagName()))
					{
						//found it
						cache.remove(id);
						root.removeChild(node);
						return true;
					}
				}
				
				node = node.getNextSibling();
			}
		}
		
		
		return false;
	}
	
	/**
	* Mark the store as dirty
	*
	*/
	public void ć()
	{
		modified = true;
		writer.noteChange();
	}
	
	/**
	* @return True if the contents of the store have been modified.
	*/
	public boolean isModified()
	{
		return modified;
	}
	
	/**
	* @return The Document holding this store
	*/
	Document Đ()
	{
		return document;
	}

	/**
	* Save the given pStoreSerializable object to the given Section in the store. That object will
	* contain all the info required to restore it as well as any other info it saves -- without
	* the pstore system needing to be rebuilt to understand it.
	*/
	public boolean ā(E section, A obj)
	{
		// restoreObject rebuilds from this name through Class.forName and newInstance, so the
		// class needs a public no-argument constructor.
		section.Ă("_CLASS_NAME",obj.getClass().getName());
		if(obj instanceof C)
		{
			section.Ă("_OBJECT_NAME",((C)obj).getName());
		}
		
		return obj.saveToPStore(section, this);
	}
	
	/**
	* Restore the given section to an object that implements pStoreSerializable, returning null
	* if it's not valid or successfull...
	*/
	public Object ā(E section)
	{
		Class cls = null;
		Object ob = null;
		A props = null;
	
		String name = section.Ă("_CLASS_NAME");
		if (name.equals("")) return null;
	
		try
		{
			cls = Class.forName(name);
			if (cls == null) return null;
	
			ob = cls.newInstance();
			if (ob == null) return null;
	
			if (ob instanceof A)
			{
				//yep
			} else 
			{
				velneto.Logger.A.Ą("PSTORE:: Unable to restore reference to class " + name +
					" -- specified class is not pStoreSerializable");
				
				return null;
			}
		} catch(Exception ex)
		{
			velneto.Logger.A.Ą("PSTORE:: Unable to restore reference to class " + name +
				" -- " + ex);
			return null;
		}
	
		props = (A)ob;
	
		if (props.restoreFromPStore(section, this))
		{
			return ob;
		} else
		{
			velneto.Logger.A.Ą("PSTORE:: Unable to restore reference to class " + name + 
				" -- Classes restoreFromPStore() failed");
			
			return null;
		}
	}

	/**
	* Save a set of pstoreSerializable objects to the given section
	*
	*/
	public boolean ā(E section, Vector objects)
	{
		Object ob = null;
		String name = null;
		int i=0;
		int m=0;
		int cnt=0;
	
		E child = null;
	
		if (section == null) return false;
		
		if (objects == null)
		{
			// A null vector empties the section and counts as success.
			section.ą();
			return true;
		}
		
		m = objects.size();
	
		//clear the section first so it only holds the given objects
		section.ą();
	
		for(i=0;i<m;i++)
		{
			ob = objects.elementAt(i);
			if (ob == null) continue;
			if ((ob instanceof A) == false) 
			{
				continue;
			}
	
			if (ob instanceof C)
			{
				name = ((C)ob).getName();
			} else
			{
				// Unnamed objects are numbered by how many were saved before them, for example
				// OBJECT_0 and OBJECT_1.
				name = "OBJECT_"+cnt;
			}
		
			child = section.Ć(name);
			child.Ă("_CLASS_NAME", ob.getClass().getName());
			child.Ă("_OBJECT_NAME", name);
			if (((A)ob).saveToPStore(child, this) == false)
			{
				// The first failure stops the loop and leaves the section partly filled.
				return false;
			}
			
			cnt++;
		}
	
		// An empty vector, or one with no A objects, leaves the section cleared but returns false.
		return cnt > 0;
	}

	/**
	* Restore a set of objects that implement pStoreSerializable from the given section..
	*/
	public Vector Ă(E section)
	{
		int i=0;
		int cnt = 0;
		Object ob = null;
		Vector v = null;

		String className = null;
		String objectName = null;
		E allSections[] = null;
		E sec = null;

		allSections = section.Ċ();
		if (allSections == null) return null;

		cnt = allSections.length;
		for(i=0;i<cnt;i++)
		{
			sec = allSections[i];
			objectName = sec.Ă("_OBJECT_NAME"); 
			
			// Entries without both names are skipped. null, not an empty vector, means nothing was
			// restored.
			if (objectName.equals("")) continue;
			
			className = sec.Ă("_CLASS_NAME");
			if (className.equals("")) continue;
		
			ob = ā(sec);
			if (ob == null) continue;

			if (v == null)
			{
				v = new Vector(cnt);
			}

			v.add(ob);
		}

		return v;
	}
}
