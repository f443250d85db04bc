package velneto.ReplayGuide;

import java.io.File;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * TV Show Guide class stores categories (and lower-level
 * data structures) and is the main interface
 * to the overall guide.
 * When a guide is first constructed, only one
 * category exists -- the ID of this category
 * is NO_ID.
 */
public class e implements R {
  // static categories name used for no-category assignment
  public static String defaultCategoryName = "Uncategorized";

  // NO_ID means no ID -- used only for
  // categories
  public static final int NO_ID = 0;

  public static final int LIMIT = 32;

  // shared by all guides so that only one merge runs at a time
  private static final Object UPDATE_LOCK = new Object();

  // type of the guide
  int type = 3;

  // ID used to identify the guide
  int id = 1;
  String version = "0";

  // list of categories that build this guide [ Category ]
  Vector categories = new Vector();

  // list of listeners which will recieve guide event
  // notifications
  velneto.D.A listeners = null;

  /**
   * Keeps the field defaults: id 1, type 3.
   */
  e() {
    this.init();
  }

  e(int id, int type) {
    this.id = id;
    this.type = type;
    this.init();
  }

  /**
   * The default category is added directly rather than through addCategory, so no listener event
   * fires and no ID or sort check runs. Local guides (instances of c) get a D as the default
   * category.
   */
  private void init() {
    Category newCat = null;
    // init runs from the constructor, and instanceof checks the runtime class, so a subclass that
    // implements c is already detected here.
    if (this instanceof c) {
      newCat = new D();
    } else {
      newCat = new Category();
    }
    newCat.id = NO_ID;
    newCat.name = e.defaultCategoryName;
    newCat.guide = this;
    // From here on the guide always holds at least this one category.
    categories.add(newCat);
  }

  public String ċ() {
    return version;
  }

  public void ā(String v) {
    // Null, empty and unchanged values are ignored, so the version is never cleared.
    if (v==null || v.length()==0 || v.equals(version))
      return;
    version = v;
  }

  public int ā() {
    return id;
  }

  public int ć() {
    return type;
  }

  public boolean Ą() {
    return W.ą(id, type);
  }


  //********************************/
  //   EVENT-BASED PROCESSING
  //********************************/


  public synchronized void ā(h l) {
    if (l==null)
      return;

    // The list is created on the first add, so the fire methods can skip building events while it
    // is null.
    if (listeners==null)
      listeners = new velneto.D.A();
    listeners.Ă(l);
  } // end addListener(h)


  public void Ă(h l) {
    if (l==null)
      return;
    if (listeners==null)
      return;
    listeners.ā(l);
  } // end removeListener(h)


  /**
   * Events are only built when at least one listener is registered.
   */
  void ā(int type_, CategoryI cat_) {
    // quick preliminary to pass test for listeners
    if (listeners==null)
      return;

    // Category event types used in this class: 2 added, 3 about to be removed, 4 moved after a
    // rename.
    p cevent = new p(this);
    cevent.ā(type_, cat_);
    K wrapper = new K(cevent);
    listeners.ă(wrapper);
  } // end fireCategoryEvent(type_, cat_)


  void ā(int type_, CategoryI cat_, ChannelI chan_) {
    ā(type_, cat_, chan_, false);
  } // end fireChannelEvent()


  void ā(int type_, CategoryI cat_, ChannelI chan_, boolean f) {
    // quick preliminary to pass test for listeners
    if (listeners==null)
      return;

    u cevent = new u(this);
    cevent.ā(type_, cat_, chan_);
    if (f) {
      cevent.ą();
    }
    U wrapper = new U(cevent);
    listeners.ă(wrapper);
  } // end fireChannelEvent(type_, cat_, chan_)


  void ā(int type_, CategoryI cat_, ChannelI chan_, V show_) {
    ā(type_, cat_, chan_, show_, false);
  } // end fireShowEvent()


  void ā(int type_, CategoryI cat_, ChannelI chan_, V show_, boolean f) {
    // quick preliminary to pass test for listeners
    if (listeners==null)
      return;

    G sevent = new G(this);
    sevent.ā(type_, chan_, show_);
    if (f) {
      sevent.ā();
    }
    // d delivers the event to each h and logs any exception the listener throws.
    d wrapper = new d(sevent);
    listeners.ă(wrapper);
  } // end fireShowEvent(type_, cat_, chan_, show_)


  void ā(int type_, V show_) {
    // quick preliminary to pass test for listeners
    if (listeners==null)
      return;

    s sevent = new s(this);
    sevent.ā(type_, show_);
    j wrapper = new j(sevent);
    listeners.ă(wrapper);
  } // end fireShowEvent(type_, show_)


  //********************************/
  //   CATEGORY OPERATION
  //********************************/

  public int Ĉ() {
    return categories.size();
  } // end getCategoryCount()


  public CategoryI Ă(int index) {
    synchronized(this) {
      // An out-of-range index gives null rather than an exception.
      if (index<0 || index>=categories.size())
        return null;
      return (CategoryI)categories.elementAt(index);
    }
  } // end getCategoryAt(int)


  /**
   * The match is exact and case-sensitive, although the sort order ignores case.
   */
  public CategoryI ă(String _name) {
    synchronized(this) {
      int i = 0;
      int count = 0;
      CategoryI cat = null;
      if ((count=categories.size())==0) {
        return null;
      }
      for (i=0; i<count; i++) {
        cat = (CategoryI)categories.elementAt(i);
        if (cat.getName().equals(_name))
          return cat;
      }
      return null;
    }
  } // end getCategoryByName(String)


  public CategoryI ă(int _id) {
    synchronized(this) {
      int i = 0;
      int count = 0;
      CategoryI cat = null;
      if ((count=categories.size())==0) {
        return null;
      }
      for (i=0; i<count; i++) {
        cat = (CategoryI)categories.elementAt(i);
        // addCategory rejects duplicate IDs, so at most one category can match.
        if (cat.getID()==_id)
          return cat;
      }
      return null;
    }
  } // end getCategoryByID(int)



  /**
   * Returns a copy of the vector, or null rather than an empty array when there are no categories.
   */
  public CategoryI[] ă() {
    synchronized(this) {
      int count = 0;
      if ((count=categories.size())==0) {
        return null;
      }
      CategoryI[] catArray = new CategoryI[count];
      categories.copyInto(catArray);
      return catArray;
    }
  } // end getCategories()


  public int ă(CategoryI cat_) {
    synchronized(this) {
      int i = 0;
      int count = 0;
      if ((count=categories.size())==0) {
        return -1;
      }
      for (i=0; i<count; i++) {
        // Compares by identity, not equals. -1 means the category is not in this guide.
        if (cat_==(CategoryI)categories.elementAt(i))
          return i;
      }
      return -1;
    }
  } // end indexOfCategory(CategoryI)


  /**
   *
   * adds a new category to the guide, keeping the
   * categories sorted by name
   *
   */
  public boolean Ą(CategoryI cat) {
    if (cat==null)
      return false;

    // contains uses equals, so a different but equal category object is rejected too. The ID check
    // below also rejects a second NO_ID category, because the default one always exists.
    synchronized(this) {
      // first, determine if this category is already
      // part of this guide
      if (categories.contains(cat)) {
        // category already in guide -- error
        return false;
      }
      // check if this category has an ID which already exists
      if (ă(cat.getID())!=null) {
        // category ID already exists
        return false;
      }

      // force previous category guide
      // to release category
      if (cat.getGuide()!=null) {
        // The previous guide fires its removal event and detaches the channels and shows. They are
        // then attached to this guide below.
        cat.getGuide().Ă(cat);
      }

      // assign this category to this guide
      if (cat instanceof Category)
        ((Category)cat).guide = this;

      // assign all channels and shows to this guide
      int chanCount = cat.getChannelCount();
      for (int n=0; n<chanCount; n++) {
        // Every channel must be a Channel and every show a Y, or these casts throw.
        Channel chan = (Channel)cat.getChannelAt(n);
        chan.guide = this;
        int showCount = chan.getShowCount();
        for (int e=0; e<showCount; e++) {
          ((Y)chan.getShowAt(e)).ġ = this;
        }
      }

      // do insersion sort so categories are automatically
      // stay in alphabetical order by category name
      int i = 0;
      // Ĉ() and Ă(i) take this monitor again. Java monitors are reentrant, so this does not block.
      int count = Ĉ();
      boolean inserted = false;
      for (i=0; i<count; i++) {
        // Inserted before the first name that sorts strictly after it. Names equal when case is
        // ignored go after the existing ones.
        if (Ă(i).getName().compareToIgnoreCase(cat.getName())>0) {
          // insert this category because current index is greater
          // (alphabetically) than it is against the new category
          categories.insertElementAt(cat, i);
          velneto.Logger.A.ă("GUIDE:: Adding Category ["+cat.getName()+"] to guide @ "+i);
          inserted = true;
          break;
        } else {
          // keep looking
        }
      }
      if (!inserted) {
        velneto.Logger.A.ă("GUIDE:: APPENDING Category ["+cat.getName()+"] to guide @ "+categories.size());
        // No existing name sorts after this one, so it goes at the end.
        categories.add(cat);
      }

      // contact listeners that category has been added
      ā(2, cat);

      return true;
    }
  } // end addCategory(CategoryI)


  /**
   *
   * Remove the given category.  Unassigns the category
   * from this guide and also sets all dependent channels
   * and shows to not have this guide either
   *
   */
  public boolean Ă(CategoryI cat) {
    // The default category can never be removed, so the guide always keeps a place for
    // uncategorized channels.
    if (cat==null || cat.getID()==NO_ID)
      return false;

    // The removal event fires before the vector changes, so listeners still see the category in
    // the guide.
    synchronized(this) {
      // contact listeners that category is being removed
      ā(3, cat);

      // Vector.remove matches by equals, not by identity.
      if (!categories.remove(cat)) {
        // could not remove the category from
        // this guide -- perhaps it was not part of
        // the guide
        return false;
      }

      // detach category from this guide
      if (cat instanceof Category)
        ((Category)cat).guide = null;

      // detach all channels and shows from the guide
      int chanCount = cat.getChannelCount();
      for (int n=0; n<chanCount; n++) {
        // Channels and shows stay in the category and only lose their guide link.
        Channel chan = (Channel)cat.getChannelAt(n);
        chan.guide = null;
        int showCount = chan.getShowCount();
        for (int e=0; e<showCount; e++) {
          ((Y)chan.getShowAt(e)).ġ = null;
        }
      }
    }

    return true;
  } // end removeCategory(CategoryI)


  /**
   * Re-sorts a renamed category. Example: [A, C, M, Z] with C renamed to Q gives position 1; the
   * first name after Q is Z at 3, C is removed to give [A, M, Z], the index drops to 2, and the
   * insert gives [A, M, Q, Z]. If no other name sorts after the new one, the category is moved to
   * the end; false is returned only when it was already last.
   */
  public boolean ā(CategoryI cat) {
    synchronized(this) {
      // do insertion sort so categories are automatically
      // stay in alphabetical order by category name
      int i = 0;
      // cat must already be in this guide. The name is read once and used for every comparison.
      String origName = cat.getName();
      int position = ă(cat);
      int count = Ĉ();
      for (i=0; i<count; i++) {
        // Skips its own slot so the category is never compared with itself.
        if (i==position)
          continue;
        if (Ă(i).getName().compareToIgnoreCase(origName)>0) {
          if (i!=position) {
            // insert this category because current index is greater
            // (alphabetically) than it is against the new category
            categories.removeElementAt(position); // remove first to avoid dupes
            // The earlier removal shifted everything after position down by one, so the target
            // index must shift with it or the category lands one slot too far right.
            if (position<i)
              i--; // shift reference to avoid change
            // When the first later name sits right after the old slot, this puts the category back
            // where it was and still fires event 4. Example: [A, C, M] with C renamed to D.
            categories.insertElementAt(cat, i);
            velneto.Logger.A.ă("Reassigned Category ["+cat.getName()+"] from index "+position+" to new index "+i);
            ā(4, cat);
          }
          // end processing with category already inserted
          // at the correct location
          return true;
        } else {
          // keep looking
        }
      }
      // No other name sorts after the new one, so the category is moved to the end unless it is
      // already last.
      if (position>=0 && position<count-1) {
        categories.removeElementAt(position);
        categories.add(cat);
        velneto.Logger.A.ă("Reassigned Category ["+cat.getName()+"] from index "+position+" to new index "+(count-1));
        ā(4, cat);
        return true;
      }
    }
    return false;
  } // end reassignCategory(CategoryI)


  //********************************/
  //             CHANNEL OPERATIONS
  //********************************/
  public int ą() {
    // Sum over all categories, the default one included.
    int ccount = 0;

    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return 0;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        ccount += cat.getChannelCount();
      }
    }
    return ccount;
  } // end getChannelCount()


  /**
   * The index runs across all channels in category order. Example: with category sizes 2, 0 and 3,
   * index 3 is the second channel of the third category. Returns null when the index is out of
   * range.
   */
  public ChannelI Ć(int index) {
    if (index<0) {
      return null;
    }

    int absoluteCount = 0;
    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return null;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          if (absoluteCount==index)
            return cat.getChannelAt(n); // end processing
          absoluteCount++;
        }
      }
    }
    return null; // failed.
  } // end getChannelByIndex()


  public ChannelI Ă(String name) {
    ChannelI chan_ = null;
    if (name==null || name.length()==0)
      return null;
    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return null;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          chan_ = cat.getChannelAt(n);
          // The match is exact and case-sensitive. The first match in category order wins.
          if (chan_.getName().equals(name)) {
            return chan_; // end processing
          }
        }
      }
    }
    return null; // failed.
  } // end getChannelByName()

  public ChannelI Ą(int _id) {
    ChannelI chan_ = null;
    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return null;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          chan_ = cat.getChannelAt(n);
          // If one ID appears under two categories, the one in the earlier category is returned.
          if (chan_.getID()==_id) {
            return chan_; // end processing
          }
        }
      }
    }
    return null; // failed.
  } // end getChannelByID()

  public ChannelI[] ĉ() {
    synchronized(this) {
      int index = 0;

      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return new ChannelI[0];

      // The count and the fill both run under the same monitor, so the array size matches the
      // number of channels copied.
      int chanCount = ą();
      if (chanCount==0)
        return new ChannelI[0];

      ChannelI[] chanArray = new ChannelI[chanCount];
      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          chanArray[index++] = cat.getChannelAt(n);
        }
      }
      return chanArray;
    }
  } // end getChannels()


  //********************************/
  //      SHOW PROCESSING
  //********************************/


  public int Ă() {
    int scount = 0;

    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return 0;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          ChannelI chan = cat.getChannelAt(n);
          int scnum = 0;
          if ((scnum=chan.getShowCount())==0)
            continue;
          scount += scnum;
        }
      }
    }
    return scount;
  } // end getShowCount()


  /**
   * Same flattening as the channel index, one level deeper: categories, then channels, then shows.
   */
  public V ą(int index) {
    if (index<0) {
      return null;
    }

    int absoluteCount = 0;
    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return null;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          ChannelI chan = cat.getChannelAt(n);
          int scnum = 0;
          if ((scnum=chan.getShowCount())==0)
            continue;
          for (int e=0; e<scnum; e++) {
            if (absoluteCount==index) {
              return chan.getShowAt(e);
            }
            absoluteCount++;
          }
        }
      }
    }
    return null; // failed.
  } // end getShowByIndex()



  public V ā(int _id) {
    V conditional = null;
    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return null;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          ChannelI chan = cat.getChannelAt(n);
          int scnum = 0;
          if ((scnum=chan.getShowCount())==0)
            continue;
          for (int e=0; e<scnum; e++) {
            conditional = chan.getShowAt(e);
            // Shows are matched by their Ċ() ID. The first match in category and channel order is
            // returned.
            if (conditional.Ċ()==_id) {
              return conditional; // end processing
            }
          }
        }
      }
    }
    return null; // failed.
  } // end getShowByID()


  /**
   * Shows are collected under the monitor, but the array is built afterwards from the private
   * vector. Returns null, not an empty array, when there are no shows.
   */
  public V[] Ć() {
    Vector tuneIns = new Vector();
    V conditionalTI = null;
    synchronized(this) {
      // find size of category vector
      int i = 0;
      int catCount = 0;
      if ((catCount=Ĉ())==0)
        return null;

      for (i=0; i<catCount; i++) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())==0)
          continue;
        for (int n=0; n<ccount; n++) {
          ChannelI chan = cat.getChannelAt(n);
          int scnum = 0;
          if ((scnum=chan.getShowCount())==0)
            continue;
          for (int e=0; e<scnum; e++) {
            conditionalTI = chan.getShowAt(e);
            tuneIns.add(conditionalTI);
          }
        }
      }
    }
    int tisize = 0;
    if ((tisize=tuneIns.size())==0)
      return null;
    V[] tuneInArray = new V[tisize];
    tuneIns.copyInto(tuneInArray);
    return tuneInArray;
  } // end getShows()


  /**
   * Releases shows, then channels, then categories, each walked from the end. Afterwards the
   * category vector is null, so the category and lookup methods must not be called on this guide.
   */
  public void Ċ() {
    int catCount = 0;
    if ((catCount=Ĉ())!=0) {
      for (int i=catCount-1; i>=0; i--) {
        CategoryI cat = Ă(i);
        int ccount = 0;
        if ((ccount=cat.getChannelCount())!=0) {
          for (int n=ccount-1; n>=0; n--) {
            ChannelI chan = cat.getChannelAt(n);
            int scnum = 0;
            if ((scnum=chan.getShowCount())!=0) {
              for (int e=scnum-1; e>=0; e--) {
                // release the show
                V tuneIn = chan.getShowAt(e);
                // Shows are released before their channel, and channels before their category, so
                // no parent is released while its children still point to it.
                tuneIn.ā();
              }
            } // end show count
            chan.releaseChannelInfo();
          } // for channels
        } // chan count
        cat.releaseCategoryInfo();
      } // for categories
    } // check non-zero categories

    // release listeners
    if (listeners!=null) {
      listeners.ā();
    }

    // set members to null
    id = -1;
    type = -1;
    String version = "";
    listeners = null;
    if (categories!=null) {
      categories.removeAllElements();
    }
    // System.gc below is only a request, and the JVM may ignore it.
    categories = null;

    // attempt to force gc
    System.gc();
  } // end release()


  /**
   * Builds a separate guide with the same ID and type that holds copies of the show, its channel
   * and its category. The source guide is left unchanged.
   */
  public R ā(V tuneIn_) {
    // create new guide with the same ID and type
    R newProg = new e(id, type);

    // take tuneIn_ and add it into newProg under it's
    // appropiate channel and category
    V conditionalTI1 = new Y();
    ChannelI conditionalTI2 = new Channel();
    CategoryI cInfo = new Category();

    // A show in the default category maps to the new guide's own default category, because
    // addCategory would reject a second NO_ID category.
    if (tuneIn_.ė().getCategory().getID()!=NO_ID) {
      cInfo.copyValues(tuneIn_.ė().getCategory());
      // The new guide holds only its default category and this ID is not NO_ID, so the ID check
      // cannot clash.
      newProg.Ą(cInfo); // make an exact copy
    } else {
      // must already exist in newProg guide
      cInfo = newProg.ă(NO_ID);
      // the category is assigned to the newProg guide
    }

    // The show's channel (ė()) and that channel's category must both be set.
    conditionalTI2.copyValues(tuneIn_.ė());
    cInfo.assignChannel(conditionalTI2);
    // The copy gets the show's values through Ă, the same call the merge uses to update a show.
    conditionalTI1.Ă(tuneIn_);
    conditionalTI2.assignShow(conditionalTI1);

    return newProg;
  } // end singleShowGuide(tuneIn)


  /**
   *
   * Updates the current guide from referenced guide.  This
   * method will ensure that all common categories, channels,
   * and shows are up to date by checking ID's.
   *
   */
  public boolean ā(R prog) {
    if (prog==null)
      return false;

    boolean change = false;

    // Both monitors are held so neither guide changes mid-merge. The order is this guide first,
    // then prog. Merges run one at a time, so two guides updating from each other cannot wait
    // on each other.
    synchronized(UPDATE_LOCK) {
    synchronized(this) {
      synchronized(prog) {
        // update categories
        int count = prog.Ĉ();
        // Phase 1: add or update every category from prog before any channel work. This ensures
        // that the category lookup in phase 2 always finds a match.
        for (int i=0; i<count; i++) {
          CategoryI cat = prog.Ă(i);
          CategoryI oldCat = null;
          if ((oldCat=ă(cat.getID()))==null) {
            CategoryI tmp = null;
            // Guides that are X get D, L and N objects. All others get Category, Channel and Y.
            if (this instanceof X) {
              tmp = new D();
            } else {
              tmp = new Category();
            }
            tmp.copyValues(cat);
            // Goes through the sorted insert and fires the category-added event. The result is not
            // checked.
            Ą(tmp);
            velneto.Logger.A.ă("UPD_GUIDE:: New Category "+tmp+" has beed added");
            change = true;
          } else {
            // check if the category's values have changed
            // (non-default categories only)
            if (cat.getID()!=NO_ID &&
                !oldCat.equals(cat)) {
              // at least category's attributes have changed -- update them
              velneto.Logger.A.ă("UPD_GUIDE:: Category "+oldCat+" has changed - being updated");
              // Only non-default categories reach this point. The default category's attributes
              // are never taken from prog.
              oldCat.copyValues(cat);
              change = true;
            } else {
              // all attributes are the same
            }
          }
        } // for categories

        // go through and assign channels and shows of each category
        for (int i=0; i<count; i++) {
          CategoryI cat = prog.Ă(i);
          // Cannot be null: phase 1 added every category ID that prog has.
          CategoryI oldCat = ă(cat.getID());
          int chanCount = cat.getChannelCount();
          for (int n=0; n<chanCount; n++) {
            ChannelI chan = cat.getChannelAt(n);
            ChannelI cur = null;
            // A channel missing from this category may still sit under another category of this
            // guide. It is then reused and reassigned instead of duplicated, so its local shows
            // are kept.
            if ((cur=oldCat.getChannelByID(chan.getID()))==null) {
              // channel could not be found in category
              // see if it exists anywhere else under the guide
              if ((cur=Ą(chan.getID()))==null) {
                // channel does not exist anywhere in guide
                ChannelI channel = null;
                if (this instanceof X) {
                  channel = new L();
                } else {
                  channel = new Channel();
                }
                channel.copyValues(chan);
                oldCat.assignChannel(channel);
                velneto.Logger.A.ă("UPD_GUIDE:: New Channel "+channel+" has been added to category "+oldCat);
                change = true;
                // A freshly copied channel already matches the source, so the equality check below
                // is skipped.
                continue;
              } else {
                // channel only needs to be assigned to correct category
                oldCat.assignChannel(cur);
                velneto.Logger.A.ă("UPD_GUIDE:: Channel "+cur+" has been moved to category "+oldCat);
                change = true;
              }
            }
            // channel has been assigned
            // check if it needs to be updated
            if (!cur.equals(chan)) {
              // Updates existing or moved channels whose values differ from prog's.
              velneto.Logger.A.ă("UPD_GUIDE:: Channel "+cur+" has changed - being updated");
              cur.copyValues(chan);
              change = true;
            }
          } // for channels

          // go through and assign shows to channels
          for (int n=0; n<chanCount; n++) {
            ChannelI chan = cat.getChannelAt(n);
            // Found, because the loop above placed every prog channel of this category under
            // oldCat.
            ChannelI oldChan = oldCat.getChannelByID(chan.getID());

            // assignment of tune-ins to channels
            int scount = chan.getShowCount();
            for (int e=0; e<scount; e++) {
              V ti = chan.getShowAt(e);
              V cur = null;
              // Shows are looked up by ID, first in this channel and then in the whole guide.
              if ((cur=oldChan.getShowByID(ti.Ċ()))==null) {
                // show could not be found in channel
                // see if it exists anywhere else under the guide
                if ((cur=ā(ti.Ċ()))==null) {
                  // tune-in does not exist anywhere in guide
                  V tuneIn = null;
                  if (this instanceof X) {
                    tuneIn = new N();
                  } else {
                    tuneIn = new Y();
                  }
                  tuneIn.Ă(ti);
                  oldChan.assignShow(tuneIn);
                  velneto.Logger.A.ă("UPD_GUIDE:: New Show "+tuneIn.Ċ()+" has been added to channel "+oldChan);
                  change = true;
                  // A freshly copied show already matches the source, so the comparison below is
                  // skipped.
                  continue;
                } else {
                  // tune-in only needs to be assigned to correct channel
                  oldChan.assignShow(cur);
                  velneto.Logger.A.ă("UPD_GUIDE:: Show "+cur.Ċ()+" has been moved to channel "+oldChan);
                  change = true;
                }
              }
              // tune-in has been assigned
              // check if it needs to be updated
              if (!cur.ā(ti)) {
                // Show equality is ā and the copy is Ă, not equals and copyValues.
                velneto.Logger.A.ă("UPD_GUIDE:: Show "+cur.Ċ()+" has changed - being updated");
                cur.Ă(ti);
                change = true;
              }
            } // for shows

            // delete tune-ins no longer in the referenced guide
            for (int e=oldChan.getShowCount()-1; e>=0; e--) {
              // Walked from the end so deassigning does not shift shows not yet visited. Because
              // the lookup runs over all of prog, a show is dropped only when its ID is gone from
              // prog everywhere.
              V tp = oldChan.getShowAt(e);
              if (prog.ā(tp.Ċ())==null) {
                // tune-in has been deleted
                velneto.Logger.A.ă("UPD_GUIDE:: Show "+tp.Ċ()+" is obsolete and is being deleted");
                oldChan.deassignShow(tp);
                tp.ā();
                change = true;
              }
            }
          } // for channels

          // go through and delete missing channels
          for (int n=oldCat.getChannelCount()-1; n>=0; n--) {
            // Walked from the end for the same reason. A channel is dropped only when its ID is
            // missing from every category in prog.
            ChannelI tv = oldCat.getChannelAt(n);
            ChannelI chan = prog.Ą(tv.getID());
            if (chan==null) {
              // channel no longer exists in the referenced guide
              velneto.Logger.A.ă("UPD_GUIDE:: Channel "+tv+" is obsolete and is being deleted");
              oldCat.deassignChannel(tv);
              tv.releaseChannelInfo();
              change = true;
            }
          } // for channels
        } // for categories

        // delete all old categories
        for (int i=Ĉ()-1; i>=0; i--) {
          // Phase 3 runs last, so channels in a category that is about to go have already been
          // handled. Walked from the end because Ă shrinks the vector.
          CategoryI cat = Ă(i);
          CategoryI tmp = prog.ă(cat.getID());
          if (tmp==null) {
            // cannot find category in temp guide
            // therefore category has been deleted
            // in new guide - delete it
            velneto.Logger.A.ă("UPD_GUIDE:: Category "+cat+" is obsolete and is being deleted");
            // Fires the removal event and detaches the channels and shows before their data is
            // released.
            Ă(cat);
            cat.releaseCategoryInfo();
            change = true;
          }
        } // for categories

      }
    }
    }

    return change;
  } // end updateFrom(prog)


  /**
   * When the lookup returns no file, the attribute is left out entirely rather than written empty.
   */
  private void setFileAttribute(Element e, String name, String id) {
    File f = E.ĉ().ą(id);
    if (f==null)
      return;
    e.setAttribute(name, f.getAbsolutePath());
  } // end setFileAttribute()

  // returns a node (perhaps with sub-nodes) that
  // represent the guide as XML
  public org.w3c.dom.Element ā(Document doc_, B imp_) {
    Element root=null, catNode=null, tvNode=null, chanNode=null;
    root = doc_.createElement("REPLAY_GUIDE");

    // fromXML compares this flag with the reading guide's own kind and refuses a mismatch.
    root.setAttribute("IS_LOCAL_GUIDE", (this instanceof c) ? "TRUE" : "FALSE");

    // Category -> channel -> tune-in structure

    // do for all categories in the guide
    int catCount = 0;
    catCount = Ĉ();
    // Categories and channels without shows are not written. The exporter callbacks run innermost
    // first: each show, then its channel, then its category, and finally the root.
    for (int cIndex=0; cIndex<catCount; cIndex++) {
      CategoryI category = Ă(cIndex);
      if (!category.hasShows())
        continue; // only write categories that have valid shows

      // create a category for this category structure and
      // stick it into the root object
      catNode = category.toXML(doc_);
      root.appendChild(catNode);

      int chanCount = category.getChannelCount();
      for (int n=0; n<chanCount; n++) {
        ChannelI chan = category.getChannelAt(n);
        if (!chan.hasShows())
          continue; // only write channels that have valid shows

        // create a channel for this channel structure and
        // stick it into the category object
        chanNode = chan.toXML(doc_);
        catNode.appendChild(chanNode);

        int scount = chan.getShowCount();
        for (int e=0; e<scount; e++) {
          V tp = chan.getShowAt(e);

          // create a tune-in XML node and stick it into the
          // channel node

          tvNode = tp.Ă(doc_);
          chanNode.appendChild(tvNode);

          // imp_ is optional. With null, only the DOM tree is built.
          if (imp_!=null) {
            // notify the exporter that this object has completed
            imp_.ā(this, tp, doc_, tvNode);
          }
        } // for every tune-in in channel

        if (imp_!=null) {
          // notify the exporter that this object has completed
          imp_.ā(this, chan, doc_, chanNode);
        }
      } // for every channel in category

      if (imp_!=null) {
        // notify the exporter that this object has completed
        imp_.ā(this, category, doc_, catNode);
      }
    } // for every root category


    if (imp_!=null) {
      // notify the exporter that this object has completed
      imp_.ā(this, doc_, root);
    }

    return root;
  } // end toXML(doc_, imp_)

  public Element ā(Document doc_) {
    return ā(doc_, null);
  } // end toXML(doc_)

  // GIVEN AN XML ELEMENT, CREATE GUIDE STRUCTURE
  // RETURNS boolean OF WHOLE XML TREE PARSING (ONLY
  // IF THE TREE IS WELL FORMED)
  public boolean ā(Element root_) {
    // NODE VALIDITY
    if (!root_.getNodeName().equals("REPLAY_GUIDE")) {
      return false; // THIS CANNOT GO ANY FURTHER -- THIS IS NOT
                    // A VALID PROGRAM
    }

    // Any value other than exactly TRUE counts as a non-local guide.
    boolean ldGuide = root_.getAttribute("IS_LOCAL_GUIDE").equals("TRUE");

    // MAKE SURE THIS XML IS THE SAME TYPE AS THIS GUIDE
    if (ldGuide != (this instanceof c)) {
      // This is checked before anything is added, so a mismatch leaves the guide unchanged.
      velneto.Logger.A.Ą("Attempt to restore XML guide where local/non-local types do not match");
      return false;
    }

    // getElementsByTagName matches descendants at any depth, not only direct children.
    NodeList nlCat = root_.getElementsByTagName("REPLAY_CATEGORY");
    int catCount = nlCat.getLength();
    for (int cIndex=0; cIndex<catCount; cIndex++) {
      // ITERATE THROUGH ALL CATEGORIES IN THE ROOT ELEMENT
      Element catNode = (Element)nlCat.item(cIndex);

      // CREATE CATEGORY FROM ELEMENT CONTAINING CATEGORY NODE
      CategoryI category = null;
      // Local guides build D, L and N objects. Others build Category, Channel and Y, matching what
      // init and the merge create.
      if (ldGuide) {
        category = new D();
      } else {
        category = new Category();
      }
      boolean catValid = category.fromXML(catNode);
      if (!catValid) {
        // ERROR -- CATEGORY COULD NOT BE PARSED
        velneto.Logger.A.Ą("Unable to parse category from XML - guide not valid");
        // Parsing stops at the first failure. Categories, channels and shows already assigned stay
        // in this guide.
        return false;
      }
      // The XML entry for the default category is not added. Its name, and for local guides its
      // marked and exported flags, are copied onto the existing default, and its channels are
      // loaded into that existing category.
      if (category.getID()==NO_ID) {
        // restore name of default category and skip adding
        // to vector
        ((Category)ă(NO_ID)).name = category.getName();
        if (this instanceof c) {
          // init gives every c guide a D default, so this cast holds.
          D dcat = (D)ă(NO_ID);
          dcat.comment = ((D)category).ą();
          dcat.isPublic = ((D)category).Ă();
          dcat.readOnly = ((D)category).Ą();
        }
        category = ă(NO_ID);
      } else {
        // CATEGORY IS VALID -- ASSIGN TO THIS GUIDE
        if (!Ą(category)) {
          // COULD NOT ADD CATEGORY -- THIS GUIDE IS NOT VALID
          velneto.Logger.A.Ą("Unable to assign category "+category.getName()+
                " ("+category.getID()+") to guide -- guide not valid");
          // Ą rejects a repeated ID, so XML with two categories that share an ID fails here.
          return false;
        }
      }

      // CATEGORY NODES IS VALID AND ASSIGNED -- ASSIGN CHANNEL(S)
      NodeList nlChan = catNode.getElementsByTagName("REPLAY_CHANNEL");
      // Searches only below this category's node, so each channel is read under the category that
      // contains it.
      if (nlChan!=null) {
        int chanCount = nlChan.getLength();
        for (int n=0; n<chanCount; n++) {
          Element chanNode = (Element)nlChan.item(n);

          ChannelI chan = null;
          if (ldGuide) {
            chan = new L();
          } else {
            chan = new Channel();
          }
          boolean chanValid = chan.fromXML(chanNode);
          if (!chanValid) {
            // ERROR -- CHANNEL COULD NOT BE PARSED
            velneto.Logger.A.Ą("Unable to parse channel from XML -- guide not valid");
            return false;
          }

          // CHANNEL IS VALID -- ASSIGN TO CATEGORY
          if (!category.assignChannel(chan)) {
            // COULD NOT ASSIGN CHANNEL -- GUIDE IS NOT VALID
            velneto.Logger.A.Ą("Unable to assign channel "+chan.getName()+" ("+chan.getID()+") to category "+category.getName()+" -- guide not valid");
            // Parsing stops here as well. Earlier categories and channels remain assigned.
            return false;
          }

          // LOAD IN TUNE-INS FOR THIS CHANNEL
          NodeList nlShow = chanNode.getElementsByTagName("REPLAY_SHOW");
          if (nlShow!=null) {
            int showCount = nlShow.getLength();
            for (int e=0; e<showCount; e++) {
              Element showNode = (Element)nlShow.item(e);

              V show = null;
              if (ldGuide) {
                show = new N();
              } else {
                show = new Y();
              }
              boolean showValid = show.ā(showNode);
              if (!showValid) {
                // ERROR -- SHOW COULD NOT BE PARSED
                velneto.Logger.A.Ą("Unable to parse show from XML -- guide not valid");
                return false;
              }

              // VALID -- ASSIGN TO CHANNEL
              if (!chan.assignShow(show)) {
                // COULD NOT ASSIGN SHOW -- GUIDE IS NOT VALID
                velneto.Logger.A.Ą("Unable to assign show "+show.toString()+" to channel "+chan.getName()+" -- guide not valid");
                return false;
              }

            } // FOR-EACH
          } // NULL CHECK
        } // FOR EACH CHANNEL
      } // NULL CHECK
    } // FOR EACH CATEGORY

    // DATA IS VALID AND ALL ASSIGNED.
    return true;
  } // end fromXML()

} //class end
