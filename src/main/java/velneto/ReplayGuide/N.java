package velneto.ReplayGuide;

import java.io.File;
import java.io.IOException;
import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import velneto.Logger.A;
import velneto.O.D;
import velneto.O.G;

/**
* An extension of a single Show with added functionality to store and
* maintain the additional information necessary to reference the show
* once it has been archived locally
*/
public class N extends Y implements I
{
	/**
	* Create an empty LocalShow
	*/
	public N()
	{
		super();
	}
	
	/**
	 * Every setter that makes a real change ends here. The dirty flag is set even when the show
	 * has left its guide, so a later save still writes it. notify only decides whether guide
	 * listeners hear of the change.
	 */
	void ď(boolean notify)
	{
		// provide local update that the show contents have changed.
		dirty = true;
		
		// update the associated replay guide if we have not been
		// removed from it.
		if (ġ != null)
		{
			// notify any listeners on the replay guide that this
			// show has been changed.
			if (notify)
				((e)ġ).ā(1, this);

			((X)ġ).Ĕ();
		}
	}

	/**
	* Return the filesystem size of the show's file, cached after the
	* first lookup
	* @return file size in bytes or -1 if file does not exist
	*/
	public long getFileLength()
	{
		// Check for cached length
		if (Ģ != -1)
			return Ģ;
		
		// Otherwise, determine the file length
		File l = E.ĉ().ą(
							 ē());
		
		// if the file exists, update and cache the length and return it.
		if (l != null && l.exists())
			return Ģ = l.length();
		
		// otherwise, return no length for invalid/no file
		Ģ = -1;
		// -1 also serves as the not-cached marker, so only an existing file's length is kept. A
		// missing file is looked up again on every call.
		return Ģ;
	}
	
	/**
	* Indicates whether or not local show data changed
	*/
	boolean dirty = false;
	
	/**
	* return whether show has unsaved changes
	*/
	public boolean isDirty()
	{
		return dirty;
	}
	
	/**
	* The local comment associated with this show
	*/
	String comment = "";
	
	/**
	* Indicates whether the local show is public
	*/
	boolean publicShow = true;

	/**
	* Indicates whether the show contents are considered to be
	* read-only and should not be modified.
	*/
	boolean readOnly = false;
	
	/**
	* Indicates whether a custom filename was provided
	*/
	boolean customFilename = false;
	
	/**
	* Clear the dirty indicator (for loading/adding shows)
	*/
	public void Ī()
	{
		dirty = false;
	}
	
	/**
	* Update the (local only) base filename for the show files.
	* @param s the base filename
	*/
	public void Ą(String s)
	{
		// Every setter here keeps the same rule: a null value, an unchanged value or a
		// non-editable show leaves everything untouched. Only a real change marks the show dirty
		// and notifies guide listeners.
		if (s == null)
			return;
		if (!isEditable())
			return;
		if (s.equals(Ď))
			return;
		// Only the stored name changes here; no file on disk is renamed.
		Ď = s;
		ď(true);
	}
	
	/**
	* Indicate whether a custom file name was applied but do not
	* save the show immediately
	* @param isCustom
	*/
	public void ą(boolean isCustom)
	{
		// This flag neither marks the show dirty nor notifies. It reaches disk only with the next
		// save that is forced or has some other change.
		if (!isEditable())
			return;
		customFilename = isCustom;
	}
	
	/**
	* return whether a custom filename was entered
	* @return isCustom
	*/
	public boolean į()
	{
		return customFilename;
	}
	
	/**
	* Set the category for this show
	* @param category
	*/
	public void ā(velneto.F.C category)
	{
		if (category == null)
			return;
		// Categories are compared by identity, so an equal but distinct category object still
		// counts as a change.
		if (category == Ę)
			return;
		if (!isEditable())
			return;
		Ę = category;
		ď(true);
	}
	
	/**
	* Return privacy status of local show (TRUE if public)
	* @return public
	*/
	public boolean İ()
	{
		return publicShow;
	}
	
	/**
	* Update the privacy status of the local show
	* @param aPublic
	*/
	public void ā(boolean aPublic)
	{
		if (aPublic == publicShow)
			return;
		if (!isEditable())
			return;
		publicShow = aPublic;
		ď(true);
	}
	
	/**
	* Return read-only status of local show (TRUE if read only)
	* @return read-only
	*/
	public boolean ĳ()
	{
		return readOnly;
	}
	
	/**
	* Update the read-only status of the local show
	* @param aReadOnly
	*/
	public void Ă(boolean aReadOnly)
	{
		if (aReadOnly == readOnly)
			return;
		if (!isEditable())
			return;
		readOnly = aReadOnly;
		ď(true);
	}
	
	/**
	* Determine if the local show is classified as being "editable", meaning 
	* that any of its metadata fields can be edited.  The local show can be 
	* edited unless the entry for its XML file is locked.
	*/
	public boolean isEditable()
	{
		// determine which position is used for the XML file
		// and return editable if there is none
		int p = E.ĉ()
			.Ą(ī());
		// With no position holding the XML file, nothing can lock the show, so it counts as
		// editable.
		if (p == -1)
			return true;
		
		// retrieve the position and, if locked, return not
		// editable otherwise return editable.
		return !(E.ĉ()
			.ă(p)
			.Ē());
	}
	
	/**
	* Determine if the show may be changed or deleted: it must be editable
	* and not marked read-only.
	*/
	public boolean ı()
	{
		// Read-only status is weighed only here; the setters, delete and save test isEditable
		// alone.
		return !readOnly && isEditable();
	}
	
	/**
	* Return the comment string
	* @return comment
	*/
	public String Ĭ()
	{
		return comment;
	}
	
	/**
	* Update the comment string
	* @param c
	*/
	public void setComment(String c)
	{
		if (c == null || c.equals(comment))
			return;
		if (!isEditable())
			return;
		comment = c;
		ď(true);
	}
	
	// setters for the inherited show fields
	
	/**
	* Modify the name of this show
	* @param name the new name of this object
	*/
	public void Ď(String name)
	{
		if (name == null || name.equals(ī))
			return;
		if (!isEditable())
			return;
		ī = name;
		ď(true);
	}
	
	/**
	* Modify the title of this show
	* @param t
	*/
	public void Č(String t)
	{
		if (t == null || t.equals(Ĥ))
			return;
		if (!isEditable())
			return;
		Ĥ = t;
		ď(true);
	}
	
	/**
	* Modify the description of this show
	* @param d
	*/
	public void ċ(String d)
	{
		if (d == null || d.equals(ğ))
			return;
		if (!isEditable())
			return;
		ğ = d;
		ď(true);
	}
	
	/**
	* Change the subtitle to the specified value.
	* @param s the subtitle string
	*/
	public void Ć(String s)
	{
		if (s == null || s.equals(Ġ))
			return;
		if (!isEditable())
			return;
		Ġ = s;
		ď(true);
	}
	
	/**
	* Change the availability indicator
	* @param a the availability indicator
	*/
	public void setAvailable(boolean a)
	{
		if (a == ĩ)
			return;
		if (!isEditable())
			return;
		ĩ = a;
		ď(true);
	}
	
	/**
	* Change the source attribute to the specified string.
	* @param s the source name description of this show listing
	*/
	public void setSource(String s)
	{
		if (s == null || s.equals(Ĩ))
			return;
		if (!isEditable())
			return;
		Ĩ = s;
		ď(true);
	}
	
	/**
	* Change this shows ID # to the specified value unless the value results in a
	* collision with another show object's ID, in which case nothing is changed.
	* @param id the new id value for this show (not checked for reasonability)
	*/
	public void setShowId(int id)
	{
		if (id == ċ)
			return;
		if (!isEditable())
			return;
		// Show IDs must stay unique within ć, so a colliding ID leaves the old one in place. With
		// no ć there is nothing to check against and any ID is accepted.
		if (ć != null && ć.getShowByID(id) != null)
		{
			return;
		}
		ċ = id;
		ď(true);
	}
	
	/**
	* Change the genre of this show to the indicated string
	* @param g the new genre string for this show
	*/
	public void setGenre(String g)
	{
		if (g == null || g.equals(ĝ))
			return;
		if (!isEditable())
			return;
		ĝ = g;
		ď(true);
	}
	
	/**
	* Change the rating field to the indicated contents
	* @param r the new rating string for this show
	*/
	public void setRating(String r)
	{
		if (r == null || r.equals(Ĝ))
			return;
		if (!isEditable())
			return;
		Ĝ = r;
		ď(true);
	}
	
	/**
	* Change the rebroadcast indicator for this show
	* @param rb
	*/
	public void setRebroadcast(boolean rb)
	{
		if (ď == rb)
			return;
		if (!isEditable())
			return;
		ď = rb;
		ď(true);
	}

	/**
	* Change the repeat indicator for this show
	* @param rb
	*/
	public void setRepeat(boolean rb)
	{
		if (Ğ == rb)
			return;
		if (!isEditable())
			return;
		Ğ = rb;
		ď(true);
	}

	/**
	* Change the credits string to the provided value
	* @param c string giving credits for actors/writers/directors
	*/
	public void setCredits(String c)
	{
		if (c == null || Č.equals(c))
			return;
		if (!isEditable())
			return;
		Č = c;
		ď(true);
	}
	
	/**
	* Change the live indicator to the specified value
	* @param l the new value for the live indicator
	*/
	public void setLive(boolean l)
	{
		if (ě == l)
			return;
		if (!isEditable())
			return;
		ě = l;
		ď(true);
	}
	
	/**
	* Change the hd indicator to the specified value
	* @param h the new value for the hd indicator
	*/
	public void setHd(boolean h)
	{
		if (Ć == h)
			return;
		if (!isEditable())
			return;
		Ć = h;
		ď(true);
	}

	/**
	* Change the string representing the series of this show to the indicated value
	* @param s
	*/
	public void setSeries(String s)
	{
		if (s == null || ą.equals(s))
			return;
		if (!isEditable())
			return;
		ą = s;
		ď(true);
	}
	
	/**
	* Change the season number to the provided value
	*/
	public void setSeasonNumber(int s)
	{
		if (ĥ == s)
			return;
		if (!isEditable())
			return;
		ĥ = s;
		ď(true);
	}
	
	/**
	* Change the episode number to the provided value
	* @param e
	*/
	public void setEpisodeNumber(int e)
	{
		if (Ĕ == e)
			return;
		if (!isEditable())
			return;
		Ĕ = e;
		ď(true);
	}
	
	/**
	* Change the year to the provided value
	* @param y
	*/
	public void setYear(int y)
	{
		if (ė == y)
			return;
		if (!isEditable())
			return;
		ė = y;
		ď(true);
	}
	
	/**
	* Change the original title string to the provided value as long as it is not null
	* @param o
	*/
	public void setOriginalTitle(String o)
	{
		if (o == null || ĉ.equals(o))
			return;
		if (!isEditable())
			return;
		ĉ = o;
		ď(true);
	}
	
	/**
	* Change the duration to the provided value
	* @param d
	*/
	public void ć(int d)
	{
		if (Ċ == d)
			return;
		if (!isEditable())
			return;
		Ċ = d;
		ď(true);
	}
	
	/**
	* Change the URL to the provided value as long as it is not null
	* @param u
	*/
	public void setUrl(String u)
	{
		if (u == null || Ī.equals(u))
			return;
		if (!isEditable())
			return;
		Ī = u;
		ď(true);
	}
	
	/**
	* Recomputes the showID based on the current airing time of the 
	* show, moving it forward until it is unique inside the replay guide.
	* @return false if no replay guide is associated with the show
	*/
	public boolean ŉ()
	{
		if (ġ == null)
		{
			A.ă(
				"LOCAL_SHOW:: Unable to compute ShowID because no guide associated with show");
			return false;
		}
		
		// Holding the guide's lock keeps another show from taking the same ID between the lookup
		// below and the assignment.
		synchronized (ġ)
		{
			int oldid = Ċ();
			// The air date becomes whole seconds since the epoch, cut to int, which is the scale
			// the show ID is compared on.
			int dateid = (int)(Ĉ.getTime() / 1000);
			int newid = oldid;
			if (dateid != oldid)
			{
				// The gap is counted in whole-minute steps rather than exact seconds. For example,
				// oldid 1000 and dateid 1300 give 1300/60 - 1000/60 = 21 - 16 = 5, which is not
				// more than 5, so the old ID is kept.
				int delta = (dateid / 60) - (oldid / 60);
				// The absolute gap is used, so an air date earlier or later than the ID is treated
				// alike.
				if (delta < 0)
					delta = -delta;
				// only move to the air date based ID when more than 5 minutes off
				if (delta > 5)
				{
					newid = dateid;
					A.ă(
						"LOCAL_SHOW:: Original Show ID " + oldid +
							" differs by " + delta +
							" minutes from actual show date/time of " + Ĉ +
							" and has been changed to " + dateid);
				}
			}
			V v;
			// Step upward past every ID held by another show. Finding this show itself ends the
			// search, so an ID it already owns stays in place.
			while ((v = ġ.ā(newid)) != null && v != this)
				newid++;
			// Only a moved ID is installed and announced. For example, dateid 2000 held by another
			// show with 2001 free gives newid 2001, which is set here.
			if (newid != oldid)
			{
				A.ă(
					"LOCAL_SHOW:: New ID " + newid +
						" is unique and is now installed (Old ShowID was " + oldid +
						")");
				ċ = newid;
				ď(true);
			}
		}
		return true;
	}
	
	/**
	* Specifies the date (and time) at which the show originally aired
	* and recomputes the show ID accordingly.
	*/
	public void ā(Date a)
	{
		if (a == null)
			return;
		// The first date is always accepted, because there is nothing to compare it against.
		if (Ĉ != null && a.equals(Ĉ))
			return;
		if (!isEditable())
			return;
		Ĉ = a;
		// updateShowId may already mark the show changed and notify, so listeners can see this
		// edit twice. With no guide it only logs and returns false, and the new date is still
		// kept.
		ŉ();
		ď(true);
	}
	
	/**
	* Indicate whether or not a show is currently archived locally
	* @param a true iff show is physically archived and stored
	*/
	public void setArchived(boolean a)
	{
		if (Ė == a)
			return;
		if (!isEditable())
			return;
		Ė = a;
		ď(true);
	}
	
	/**
	* Change the path to the provided value as long as its not missing
	* @param p
	*/
	public void setPath(String p)
	{
		// An empty path is refused as well as null.
		if (p == null || p.length() == 0 || ē.equals(p))
			return;
		if (!isEditable())
			return;
		ē = p;
		ď(true);
	}
	
	/**
	* Change the image to be the provided string if non-null.
	* @param i
	*/
	public void setImage(String i)
	{
		if (i == null || đ.equals(i))
			return;
		if (!isEditable())
			return;
		đ = i;
		ď(true);
	}
	
	/**
	* Change the icon to be the provided string if non-null
	* @param i
	*/
	public void setIcon(String i)
	{
		if (i == null || č.equals(i))
			return;
		if (!isEditable())
			return;
		č = i;
		ď(true);
	}
	
	/**
	* Change the banner to be the provided string
	* if non-null
	* @param b
	*/
	public void setBanner(String b)
	{
		if (b == null || ģ.equals(b))
			return;
		if (!isEditable())
			return;
		ģ = b;
		ď(true);
	}
	
	/**
	* Update the run length indicator
	* @param r
	*/
	public void Ă(int r)
	{
		if (Ħ == r)
			return;
		if (!isEditable())
			return;
		Ħ = r;
		ď(true);
	}
	
	/**
	* Update the channel number indicator
	* @param c
	*/
	public void setChannelNumber(int c)
	{
		if (Đ == c)
			return;
		if (!isEditable())
			return;
		Đ = c;
		ď(true);
	}
	
	/**
	* Clear all of the show fields, including the local show fields.
	*/
	public void ā()
	{
		// Clear all replay fields
		super.ā();
		
		// Clear all local fields
		comment = "";
		// The local fields go back to their declared defaults. The filename options and the dirty
		// flag are left as they are, and no editability check is made.
		publicShow = true;
		readOnly = false;
	}
	
	/**
	* Return the default filename for the metadata XML file
	* @return default xml filename
	*/
	public String ī()
	{
		// The .tmp and .bak names used by save and delete share this same ĩ() base.
		return ĩ() + ".xml";
	}
	
	/**
	* Delete this show and its stored files.  Files that are missing are
	* not reported as an error.
	* @return whether or not delete operation succeeded (which is true unless
	* some file could not be deleted).
	*/
	public boolean Į()
	{
		// avoid deleting any show that is not editable
		G ds = E.ĉ();
		if (!isEditable())
			return false;
		
		// delete each of the show's files
		File f = ds.ą(
						ē());
		// A failure on any of the first four files returns false at once and leaves the later
		// files on disk.
		if (f != null && !f.delete())
		{
			A.ă("Unable to delete file " + f + " for show " + toString());
			return false;
		}
		
		f = ds.ą(
						Ĉ());
		if (f != null && !f.delete())
		{
			A.ă("Unable to delete file " + f + " for show " + toString());
			return false;
		}
		
		f = ds.ą(
						ą());
		if (f != null && !f.delete())
		{
			A.ă("Unable to delete file " + f + " for show " + toString());
			return false;
		}
		
		// delete the xml metadata
		f = ds.ą(
						ī());
		// The XML is deleted after the media files, so a failure on any of those returns with the
		// metadata still on disk.
		if (f != null && !f.delete())
		{
			A.ă("Unable to delete file " + f + " for show " + toString());
			return false;
		}
		
		// delete any old BAK file
		f = ds.ą(
						ĩ() +
							".bak");
		if (f != null && !f.delete())
		{
			// A backup that cannot be removed is only logged; the delete still reports success.
			A.ă("Unable to delete file " + f + " for show " + toString());
		}
		
		// return success
		return true;
	}
	
	/**
	* Update this show from another show.  If the other show is an I, the
	* public/read-only and comment fields are copied as well.  Nothing is
	* changed if this show is not editable.
	* @param e
	* @return something changed
	*/
	public boolean Ă(V e)
	{
		// skip all modifications if not editable
		if (!isEditable())
			return false;
		
		// Perform any replay field changes:
		boolean changed = super.Ă(e);
		
		// Check for local show field changes:
		if (e instanceof I)
		{
			// Local fields are copied only from an I. Any other show updates the inherited fields
			// alone, and all changes are announced by a single markChanged call.
			I localb = (I)e;
			// Only public, read-only and comment are taken from the other show; the filename
			// options stay with this one.
			if (publicShow != localb.İ())
			{
				changed = true;
				publicShow = localb.İ();
			}
			if (readOnly != localb.ĳ())
			{
				changed = true;
				readOnly = localb.ĳ();
			}
			if (!comment.equals(localb.Ĭ()))
			{
				changed = true;
				comment = localb.Ĭ();
			}
		}
		
		// if anything changed, mark the show as changed
		if (changed)
			ď(true);
		
		// return TRUE if anything changed
		return changed;
	}
	
	/**
	* Compare against another show to see if they are the same in all essential
	* respects.
	*/
	public boolean ā(V e)
	{
		// Compare replay show fields first
		if (!super.ā(e))
			return false;
		
		// Compare the local show fields if partner is I
		if (e instanceof I)
		{
			// The filename options and the dirty flag take no part in this comparison.
			I localb = (I)e;
			return publicShow == localb.İ() &&
				readOnly == localb.ĳ() &&
				comment.equals(localb.Ĭ());
		}
		
		// not I so we're good to go!
		return true;
	}
	
	/**
	* Create an individual Replay Show element corresponding to the contents of this
	* show object, including the local show information.
	*/
	public Element Ă(Document doc)
	{
		// Retrieve the replay show element containing all relevant fields in replay guide.
		Element e = super.Ă(doc);
		
		// Add local-show information:
		Element s = doc.createElement("LOCAL_SHOW_INFO");
		e.appendChild(s);
		
		// add privacy/other-editability information
		s.setAttribute("IS_PUBLIC", publicShow ? "TRUE" : "FALSE");
		// Booleans are stored as the strings TRUE and FALSE.
		s.setAttribute("IS_READ_ONLY", readOnly ? "TRUE" : "FALSE");
		
		// save the user comments
		ā(doc, s, "COMMENT", comment);
		
		// save the filename options
		s.setAttribute("IS_FILENAME_CUSTOM", customFilename ? "TRUE" : "FALSE");
		s.setAttribute("BASE_FILENAME", Ď);
		
		// return the master element enclosing all this information
		return e;
	}
	
	/**
	* Import all relevant show contents from the given node
	* @param s node suited for processing by this object
	* @return whether import step succeeded
	*/
	public boolean ā(Element s)
	{
		// Import any replay fields
		if (!super.ā(s))
			return false;
		
		// Import the local guide fields from the LOCAL_SHOW_INFO node
		// Repair any missing fields.
		Element l = findSingleElement(s, "LOCAL_SHOW_INFO");
		// A missing or duplicated LOCAL_SHOW_INFO is not an import failure. The local fields fall
		// back to their defaults and the show still loads.
		if (l == null)
		{
			// Reset all of the local guide fields
			publicShow = true;
			readOnly = false;
			comment = "";
			customFilename = false;
			Ď = "";
			A.Ą(
				"Unable to parse XML for Show " + toString() +
					" -- LOCAL_SHOW_INFO missing");
		}
		else
		{
			// Load the local guide fields
			publicShow = Ą(l, "IS_PUBLIC");
			readOnly = Ą(l, "IS_READ_ONLY");
			comment = ā(l, "COMMENT");
			// An absent comment becomes empty, so the comment.equals calls in the update and
			// compare methods never see null.
			if (comment == null)
				comment = "";
			
			// load the filename options
			customFilename = Ą(l, "IS_FILENAME_CUSTOM");
			// DOM getAttribute gives an empty string for an absent attribute, the same value used
			// when the whole block is missing.
			Ď = l.getAttribute("BASE_FILENAME");
		}
		
		
		// freshly loaded contents are not changed
		dirty = false;
		// The flag is cleared even when defaults were filled in for a missing LOCAL_SHOW_INFO.
		// Those repaired values reach disk only with a forced save or a later change.
		return true;
	}
	
	/**
	* Save the show to its default XML file
	* @param force indicates whether or not to force a
	* save operation regardless of the dirty flag
	* @return whether the save succeeded
	*/
	public boolean ć(boolean force)
	{
		// No changes, no reasons to force update, no save necessary
		if (!force &&!dirty)
		{
			// A clean, unforced save reports success without touching disk and without checking
			// editability.
			return true;
		}
		if (!isEditable())
		{
			return false;
		}
		
		G sp = E.ĉ();
		
		// Determine the local XML filename and temp filename and check to see if the
		// xml file exists.
		File main = sp.ą(
							ī());
		String tname = ĩ() +
			".tmp";
		File temp = sp.ą(tname);
		
		// Any time we're saving, we've got to ensure that the temporary file is gone
		// first. If not, this is a fatal error - we can't save this file - and the
		// data may be recoverable in the TMP file.
		if (temp != null && !temp.delete())
		{
			A.Ą("Unable to delete old show temp file " + temp.getAbsolutePath() +
				" -- PLEASE DELETE IT BY HAND");
			return false;
		}
		
		// Retrieve a storage destination for the show information
		D sd = sp.Ă(tname);
		if (sd == null)
		{
			A.Ą(
				"Unable to find any storage paths available to save show information - show information lost");
			return false;
		}
		// The space request that follows is 20 × 1024 = 20480 bytes.
		sd.ā(ē());
		
		// Request 20K of space for the show information
		sd.ā(
			20L *
				1024L);
		
		// export all of the show XML records. If this fails, consider it a
		// fatal error.
		if (!ā(sd))
			return false;
		
		// We now have a temporary file but we cannot store it under the
		// normal name until we eliminate the current file. For safety, we make
		// a backup file with a .bak extension but will fail if an old .bak file
		// still exists.
		temp = sd.Ĉ();
		// This stays null when there is no current XML file, so a failed final rename has nothing
		// to restore.
		File backup = null;
		// With no current XML file there is nothing to back up, and the new file simply takes the
		// final name.
		if (main != null)
		{
			// Remove any old .bak file to avoid collisions
			File bak = sp.ą(
								ĩ() +
									".bak");
			// A stale .bak must be gone before the current XML can be renamed onto that name. If
			// it cannot be removed, the new temp file is dropped and the current XML is left
			// untouched.
			if (bak != null && !bak.delete())
			{
				A.Ą(
					"Unable to delete old show info backup file " + bak.getAbsolutePath() +
						" -- PLEASE DELETE IT MANUALLY -- SHOW NOT SAVED");
				temp.delete();
				return false;
			}
			
			// Rename the XML file to a backup form
			backup = new File(main.getParentFile(), ĩ() + ".bak");
			// The current XML is moved aside as .bak before the new file takes its name, so a
			// complete copy stays on disk at every step. The .bak is left in place after a
			// successful save.
			if (!main.renameTo(backup))
			{
				A.Ą(
					"Unable to rename existing show info as backup -- PLEASE CHECK PERMISSIONS -- SHOW NOT SAVED");
				temp.delete();
				return false;
			}
		}
		
		// Rename the temporary file to the XML filename within its own directory
		if (!temp.renameTo(
			new File(temp.getParentFile(), ī())))
		{
			A.Ą(
				"Unable to rename new show info into final show XML filename -- PLEASE CHECK PERMISSIONS -- SHOW NOT SAVED");
			// Put the previous XML back from .bak so the show keeps its last saved state on disk.
			if (backup != null && !backup.renameTo(main))
			{
				A.Ą(
					"  AND unable to restore show info from BACKUP - Please rename BACKUP file manually");
			}
			temp.delete();
			return false;
		}
		
		// Indicate that we are fresh with the new information
		dirty = false;
		return true;
	}
	
	/**
	* Normal save method for show contents
	* @return whether save succeeded
	*/
	public boolean save()
	{
		return ć(false);
	}
	
	/**
	* Write the show XML (VELNETO_SHOW) to the given storage output, which is
	* closed afterwards
	* @param out the storage output
	* @return whether the write succeeded
	*/
	boolean ā(D out)
	{
		// The output is closed on both paths. A close failure after a write error is ignored, so
		// the write error is the one logged.
		try
		{
			Document doc = Ġ();
			velneto.D.I.ā(doc, doc.getDocumentElement(), out);
			out.close();
			return true;
		}
		catch (IOException e)
		{
			A.Ą("Unable to write show information for show " + toString() + " -- " + e.getMessage());
			try
			{
				out.close();
			}
			catch (IOException e2)
			{
			}
			return false;
		}
	}
	
	// Utility method for importing XML
	private Element findSingleElement(Element parent, String cname)
	{
		// getElementsByTagName matches descendants at any depth, not only direct children. Zero
		// matches or more than one give null, so a duplicated element is treated like a missing
		// one.
		NodeList nl = parent.getElementsByTagName(cname);
		if (nl == null || nl.getLength() != 1)
			return null;
		return (Element)nl.item(
			0);
	}
	
	/**
	* Load the contents of this local show from the given XML file
	* @param tmp the show XML file to load
	* @return the XML file loading logistics
	* @throws __ if Show loading does not succeed
	*/
	public f ā(File tmp) throws __
	{
		// Open and load the show XML file.
		Document replayXml = null;
		try
		{
			// The IOException is wrapped with the file path so callers handle a single exception
			// type.
			replayXml = velneto.D.I.ā(
				tmp);
		}
		catch (IOException e)
		{
			throw new __(
					"Unable to load show XML file " + tmp.getAbsolutePath() +
						" -- " + e.getMessage(), e);
		}
		
		// ensure this is a valid XML format file by checking the highest
		// node comprising the file
		Element rsList = 
			replayXml.getDocumentElement();
		// The file must have a VELNETO_SHOW root holding exactly one category, one channel in it
		// and one show in that, or it is rejected before any show field is read.
		if (!rsList.getNodeName()
			.equals("VELNETO_SHOW"))
		{
			throw new __(
					"Invalid format in show XML file " + tmp.getAbsolutePath() +
						" (missing VELNETO_SHOW) -- show NOT loaded");
		}

		// ensure the single category is available
		Element cat = 
			findSingleElement(
				replayXml.getDocumentElement(), "REPLAY_CATEGORY");
		if (cat == null)
			throw new __(
					"Invalid format in show XML file " + tmp.getAbsolutePath() +
						" (missing REPLAY_CATEGORY) -- show NOT loaded");
		
		// Extract the channel information and ensure the information is available
		Element ch = findSingleElement(
			cat, "REPLAY_CHANNEL");
		if (ch == null)
			throw new __(
					"Invalid format in show XML file " + tmp.getAbsolutePath() +
						" (missing REPLAY_CHANNEL) -- show NOT loaded");
		
		// Extract the show information and ensure the information is available
		Element show = findSingleElement(
			ch, "REPLAY_SHOW");
		if (show == null)
			throw new __(
					"Invalid format in show XML file " + tmp.getAbsolutePath() +
						" (missing REPLAY_SHOW) -- show NOT loaded");
		
		// Finally, load the show contents
		if (!ā(show))
			throw new __(
					"Invalid format for show in show XML file " + tmp.getAbsolutePath() +
						" (BAD SHOW DATA) -- show NOT loaded");
		
		// Return file, xml-document and starting point for guide
		return new f(tmp, replayXml, cat, ch, show, this);
	}
} // end of class N
