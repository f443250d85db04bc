package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.h;
import velneto.ReplayGuide.m;
import velneto.ReplayGuide.p;
import velneto.ReplayGuide.s;
import velneto.ReplayGuide.u;
import velneto.ReplayUI.PhotoActions;
import velneto.ReplayUI.GuideActions;
import velneto.velneTo;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree model for the explorer. Its shape is root, then one node per device (user object of type
 * a), then an optional photo manager node followed by category nodes, then channel nodes. The
 * photo manager node's children are photo items. Lookups compare user objects by identity (==),
 * never with equals.
 */
public class b extends DefaultTreeModel
implements h, velneto.L.A, velneto.A.C
{
  class InsertNotifier implements Runnable {
    D parent = null;
    D child = null;
    int index=-1;

    /**
     * Fires nodesWereInserted for a known index. On the event dispatch thread it runs at once; on
     * any other thread it is handed to velneTo.ā.
     */
    InsertNotifier(D p, int i) {
      parent = p;
      index = i;
      if (SwingUtilities.isEventDispatchThread()) {
        run();
      } else {
        velneTo.ā(this);
      }
    }

    /**
     * Takes the child rather than an index. When run() is deferred, further inserts may shift
     * positions first, so the index is looked up by identity at run time.
     */
    InsertNotifier(D p, D ch) {
      parent = p;
      child = ch;
      if (SwingUtilities.isEventDispatchThread()) {
        run();
      } else {
        velneTo.ā(this);
      }
    }

    public void run() {
      if (child != null) {
        int   n = parent.getChildCount();
        int   i;
        for (i=0 ; i < n ; i++) {
          if (parent.getChildAt(i) == child) {
            index = i;
            break;
          }
        }
        // With a child given, the index starts at -1 and stays so only when the child is no longer
        // under the parent.
        if (index == -1) {
          velneto.Logger.A.ă("DVR_EXPLR::INSET_NODE_NOTIFIER: Unable to find child node -- insert update notification lost");
          return;
        }
      }

      // If the index is out of range when the notifier runs, no event is fired and the references
      // are kept.
      if (index >= 0 && index < parent.getChildCount()) {
        nodesWereInserted(parent, new int[] { index });
        // References are dropped only after the event fires, so a notifier that found no valid
        // index still holds its nodes.
        parent = null;
        child = null;
      }
    }
  }

  class RemoveNotifier implements Runnable
  {
    D parent = null;
    TreeNode child = null;
    int index=-1;


    /**
     * Always goes through velneTo.ā, even on the event dispatch thread. The child must already
     * be detached from p. It is passed explicitly because nodesWereRemoved needs the removed
     * object and it can no longer be found under p.
     */
    RemoveNotifier(D p, int i, TreeNode ch)
    {
      parent = p;
      index = i;
      child = ch;
      // Unlike InsertNotifier there is no event dispatch thread check. The event is always handed
      // to velneTo.ā.
      velneTo.ā(this);
    }

    public void run()
    {
      // No range check is made, because the child is already detached and the index is its
      // position before removal.
      nodesWereRemoved(parent, new int[] { index }, new Object[] { child });
      parent = null;
      child = null;
    }
  }

  class ChangeNotifier implements Runnable {
    D      node = null;
    int    index = -1;

    ChangeNotifier(D n, int i)
    {
      node = n;
      index = i;
      // Like RemoveNotifier, this always goes through velneTo.ā, even on the event dispatch
      // thread.
      velneTo.ā(this);
    }

    public void run()
    {
      // The index is checked at run time, so a row that has gone by then produces no event.
      if (index >= 0 && index < node.getChildCount()) {
        nodesChanged(node, new int[] { index });
        node = null;
      }
    }
  }


  D              rootNode = null;
  GuideActions    guideEditor = null;
  velneto.ReplayUI.T treeView = null;
  PhotoActions photoEditor = null;

  b(D n)
  {
    super(n);
    rootNode = n;
  }

  /**
   * This must be called before an edit reaches valueForPathChanged, which uses guideEditor and
   * photoEditor without null checks.
   */
  public void init(GuideActions ged, velneto.ReplayUI.T tv, PhotoActions pe)
  {
    guideEditor = ged;
    treeView = tv;
    photoEditor = pe;
  }

  /**
   * The old selection is read before it is replaced, so both the old and the new node get a
   * nodeChanged and are repainted. Reselecting the same node fires nothing.
   */
  public void setSelectedNode(D n)
  {
    // The previous selection comes from W.ā() and is kept so it can be repainted after the change.
    D     cur = W.ā();
    if (n == cur)
      return;

    W.ā(n);
    if (cur != null) {
      nodeChanged(cur);
    }
    if (n != null) {
      nodeChanged(n);
    }
  }

  public void clearSelection() {setSelectedNode((D) null);}

  /**
   * Edits are forwarded to the editors and this method does not rename any tree node itself. nval
   * is cast to String, so the tree must use a text cell editor.
   */
  public void valueForPathChanged(TreePath path, Object nval)
  {
      Object leaf = path.getLastPathComponent();
      // The path ends in a D wrapper, so the user object is unwrapped before the type tests.
      if (leaf instanceof D) leaf = ((D) leaf).getUserObject();
      if (leaf instanceof m)
      {
        // It is a category
        m cat = (m) leaf;
        if (cat.equals((String) nval))
          // Name unchanged
          return;

        guideEditor.ā(velneto.ReplayGuide.E.Ċ(), 
          cat, (String) nval);
        return;
      }
      if (leaf instanceof velneto.ReplayGuide.O)
      {
        velneto.ReplayGuide.O chan = (velneto.ReplayGuide.O) leaf;
        if (chan.equals((String) nval))
          // Name unchanged
          return;

        guideEditor.ā(velneto.ReplayGuide.E.Ċ(),
          (m) chan.getCategory(), chan, (String) nval);
        return;
      }
      if (leaf instanceof a)
      {
	// A device rename goes to guideEditor.ā with the new text only, and the device is not passed.
	guideEditor.ā((String) nval);
	return;
      }
      if (leaf instanceof velneto.A.D)
      {
	// Photo item nodes hold velneto.A.D user objects, so this is a photo rename.
	velneto.A.D item = (velneto.A.D) leaf;
	photoEditor.ā(item, (String) nval);
      }
  }

  /**
   * root and rootNode are the same node, because the constructor passes n to super.
   */
  public int Ɨ() { return root.getChildCount(); }
  public a Ē(int i)
  {
    // Out-of-range indices give null instead of throwing.
    if (i < 0 || i >= Ɨ()) return null;
    return (a) 
      ((D) rootNode.getChildAt(i)).getUserObject();
  }

  /**
   * Precondition: at least one device node exists, otherwise getChildAt(0) throws.
   */
  public a getFirstDvr()
  {
    return (a) 
      ((D) rootNode.getChildAt(0)).getUserObject();
  }

  public a findDvrByDevice(velneto.L.D dvr)
  {
    int    n = root.getChildCount();
    int    i;
    for (i=0 ; i < n ; i++)
    {
      a     ex;

      ex = (a) ((D) rootNode.getChildAt(i)).getUserObject();
      // Devices are matched by identity. Unlike Ć, this does not take the model lock.
      if (ex.dvr == dvr) return ex;
    }
    return null;
  }

  public TreePath getFirstPath()
  {
    // This requires at least one device node, since getChildAt(0) throws otherwise.
    TreePath path = new TreePath(new Object[] { rootNode, rootNode.getChildAt(0) });
    return path;
  }

  /**
   * Only the categories of the first device node (index 0) are searched. The result is null if cat
   * is not there.
   */
  public TreePath findCategoryPath(m cat)
  {
    DefaultMutableTreeNode      n; 
    
    // n is the first device node. Categories of later devices are never reached.
    n = (DefaultMutableTreeNode) rootNode.getChildAt(0);
    int      count = n.getChildCount();
    int      i;
    for (i=0 ; i < count ; i++)
      if (((DefaultMutableTreeNode) n.getChildAt(i)).getUserObject() == cat)
        break;
    // i equals count only when the loop ran out without a match.
    if (i == count) return null;
    TreePath path = new TreePath(new Object[] { rootNode, n, n.getChildAt(i) });
    return path;
  }

  public TreePath findChannelPath(velneto.ReplayGuide.O chan)
  {
    // The category is looked up under the first device only, so channels of other devices give
    // null.
    TreePath catPath = findCategoryPath((m) chan.getCategory());
    if (catPath == null) return null;

    DefaultMutableTreeNode n = (DefaultMutableTreeNode) catPath.getLastPathComponent();

    int      count = n.getChildCount();
    int      i;
    for (i=0 ; i < count ; i++)
      if (((DefaultMutableTreeNode) n.getChildAt(i)).getUserObject() == chan)
        break;

    if (i == count) return null;

    // The device node is reused from the category path, so the result is root, device, category,
    // channel.
    TreePath path = new TreePath(new Object[] { rootNode, catPath.getPathComponent(1),
      n, n.getChildAt(i) });
    return path;
  }

  public TreePath findPhotoManagerPath(a dvrEx)
  {
    int count = rootNode.getChildCount();
    int j;

    for (j=0 ; j < count ; j++)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
        rootNode.getChildAt(j);
      // Only the node whose user object is dvrEx itself is searched.
      if (node.getUserObject() != dvrEx) continue;
      int count1 = node.getChildCount();
      int i;
      for (i=0 ; i < count1 ; i++)
      {
        DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) node.getChildAt(i);
        // The first child holding a B is returned. buildDeviceNode adds at most one.
        if (node1.getUserObject() instanceof velneto.A.B)
          return new TreePath(new Object[] { rootNode, node, node1 });
      }
    }
    return null;
  }

  public TreePath findPhotoPath(velneto.A.D photo)
  {
    int count = rootNode.getChildCount();
    int j;

    for (j=0 ; j < count ; j++)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)
        rootNode.getChildAt(j);

      a dvrEx = (a) node.getUserObject();
      // This is the same test buildDeviceNode uses to decide whether a device gets a photo manager
      // node, so devices failing it are skipped.
      if (!dvrEx.Ą().ɨ().Ą()) continue;

      int count1 = node.getChildCount();
      int i;
      for (i=0 ; i < count1 ; i++)
      {
        DefaultMutableTreeNode node1 = (DefaultMutableTreeNode) node.getChildAt(i);
        if (!(node1.getUserObject() instanceof velneto.A.B))
          continue;

        int count2 = node1.getChildCount();
        int m;
        for (m=0 ; m < count2 ; m++)
        {
          DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) node1.getChildAt(m);
          if (node2.getUserObject() == photo)
            return new TreePath(new Object[] { rootNode, node, node1, node2 });
        } // for m
      } // for i
    } // for j
    return null;
  }

  /**
   * Returns null when pm.Ď() is false, and callers must accept that. Photo nodes follow pm's
   * order, indices 0 to Ć()-1, and event indices in ā(velneto.A.F) refer to this order.
   */
  D buildPhotoManagerNode(a dvrEx)
  {
    velneto.A.B pm;

    // The manager is fetched from velneto.A.B.ā by device, not taken from dvrEx.photoManager.
    // Virtual devices can therefore still get a node.
    pm = velneto.A.B.ā(dvrEx.Ą());
    if (!pm.Ď()) 
      // Photos are not enabled on this DVR
      return null;
    // Build a tree node for the photo manager
    D pmNode = new D(pm);

    int      i;
    int      photoCount = pm.Ć();
    for (i=0 ; i < photoCount ; i++) 
    {
      D item = new D(pm.Ă(i));
      pmNode.add(item);
    }
    return pmNode;
  }

  // This procedure builds a D tree node for
  // a device and all of the categories and
  // channels which are defined for it. It does not
  // perform any synchronization.
  D buildDeviceNode(a dvrEx)
  {
    CategoryI         cat = null;
    ChannelI    chan = null;
    D       catNode = null;
    D       chanNode = null;
    D       node = null;

    // Children go in a fixed order: the photo manager node first if present, then categories in
    // guide order. The index offset in the guide event handler relies on this.
    node = new D(dvrEx);
    
    if (dvrEx.Ą().ɨ().Ą()) 
    {
 	D pmNode = buildPhotoManagerNode(dvrEx);
	if (pmNode != null)
	  // Add the photo manager node at the top of the child list
	  node.add(pmNode);
    }
    int      i;
    // dvrEx.guide must be non-null here. Both the virtual and real branches of addDvr set it
    // first.
    int      catCount = dvrEx.guide.Ĉ();
    for (i=0 ; i < catCount ; i++)
    {
      cat = dvrEx.guide.Ă(i);
      catNode = new D(cat);

      int      j;
      int      chanCount = cat.getChannelCount();
      for (j=0 ; j < chanCount ; j++)
      {
        chan = cat.getChannelAt(j);
        chanNode = new D(chan);
        catNode.add(chanNode);
      } // for j
      node.add(catNode);
    } // for i
    return node;
  }

  /**
   * Returns null on a duplicate device, or when the client or guide cannot be fetched. In those
   * cases the tree is left untouched.
   */
  a addDvr(velneto.L.D dvr)
  {
    D         node = null;
    a         dvrEx = null;
    velneto.L.G   client = null;
    velneto.ReplayGuide.R       guide = null;
    int       insertAt = -1;

    // Adds are expected to happen on the U/I thread; report any case
    // where this is violated.
    if (!SwingUtilities.isEventDispatchThread()) {
      velneto.Logger.A.ă("DVR_EXPLR_MODEL:: Attempt to add DVR from non-U/I thread!");
      Thread.dumpStack();
    }

    // The duplicate scan and the insert happen under one lock, so two adds of the same device
    // cannot both pass the scan.
    synchronized (this) {
      // Look for the device within the existing list
      int      i;
      int count = root.getChildCount();
      for (i=0 ; i < count ; i++)
      {
	dvrEx = Ē(i);
	if (dvrEx.dvr == dvr)
	{
	  velneto.Logger.A.ă("Duplicate attempt to add DVR " + dvr.ə() +
	    " to explorer -- ignored");
	  return null;
        } // if duplicate device
        // The scan keeps going after insertAt is set, so duplicates are still checked against
        // every node. Index 0 is never an insertion point, so the first device stays first.
        // Example: with nodes [X, beta, delta], adding charlie gives insertAt 2, and adding alpha
        // gives 1. A name sorting after all others is appended.
        if (i != 0 && insertAt == -1) {
          // Sort the elements by device name
	  if (dvr.ə().compareToIgnoreCase(dvrEx.Ą().ə()) < 0) 
	    // Since this block is not executed when i == 0
	    // the insertion point will be after the top node.
	    insertAt = i;
        }
      } // for i

      // For a virtual device we do not verify that the DVR
      // can be accessed.
      if (dvr.ɖ()) {
        // Create a virtual device exposure for this
	// dummy instance
	dvrEx = new a();
	dvrEx.virtual = true;
	dvrEx.dvr = dvr;
	dvrEx.client = null;
	// Every virtual device gets the same guide, velneto.ReplayGuide.E.Ċ(). findByGuide returns the
	// first match, so guide events for it resolve to the earliest such device.
	dvrEx.guide = velneto.ReplayGuide.E.Ċ();
	dvrEx.listener = null;
	dvrEx.photoManager = null;
      } else {
	dvrEx = null;
	client = null;
	// Fetch the client for the DVR we are attempting to add. If
	// we fail, the add operation will fail
	client = velneto.L.G.Ă(dvr);
	if (client == null) {
	  // Unable to access DVR
	  velneto.Logger.A.Ą("Unable to fetch client for DVR " + dvr.ə());
	  return null;
        } // if unable to access client
	guide = client.Ċ();
	if (guide == null) {
	  velneto.Logger.A.Ą("Unable to fetch guide for DVR " + dvr.ə());
	  return null;
        } // if unable to access guide

	// create the device exposure
	dvrEx = new a();
	dvrEx.virtual = false;
	dvrEx.dvr = dvr;
	dvrEx.client = client;
	dvrEx.guide = guide;
	// Only real devices get a listener. This is why removeDvr checks listener for null before
	// calling ć().
	dvrEx.listener = new I(client);
	// photoManager stays null unless the device passes this test. The registration after the lock
	// checks for that.
	if (dvr.ɨ().Ą())
	  dvrEx.photoManager = velneto.A.B.ā(dvr);

      } // if real version

      // Add the device node to the tree
      node = buildDeviceNode(dvrEx);
      if (insertAt != -1) {
        rootNode.insert(node, insertAt);
      } else {
        // No insertion point: append at end
        rootNode.getChildCount();
        rootNode.add(node);
      }

      // The device node is placed in the tree before the notification is queued.
      new InsertNotifier(rootNode, node);
    }

    // The model registers itself only after the node is in the tree. findByGuide and Ć in
    // the handlers would otherwise miss the device and drop the event.
    if (dvrEx != null) {
      dvrEx.guide.ā(this);
      dvrEx.dvr.ā(this);
      if (dvrEx.photoManager != null)
	dvrEx.photoManager.Ă(this);
    }

    return dvrEx;
  }

  boolean removeDvr(velneto.L.D dvr)
  {
    TreeNode  node = null;
    a         dvrEx = null;
    int       index = -1;

    // If we
    // fail to delete, notify and do not update
    synchronized (this) {
      node = null;
      index = -1;

      int      i;
      int      count = root.getChildCount();
      a       ex = null;

      // The loop breaks on the first identity match. Duplicates are refused by addDvr.
      for (i=0 ; i < count ; i++) {
	ex = Ē(i);
	if (ex.dvr == dvr) {
	  node = rootNode.getChildAt(i);
	  index = i;
	  break;
        } // if matched
      } // for i
      // The test uses ex from the last iteration. It matches only if the loop broke on dvr. With
      // no device nodes, ex stays null and the method returns false.
      if (ex != null && ex.dvr == dvr) {
	// The node is detached before unregistering, so events that arrive during teardown cannot find
	// the device.
	rootNode.remove(index);
	// This runs in reverse order to the registration done in addDvr.
	ex.guide.Ă(this);
	ex.dvr.Ă(this);
	if (ex.listener != null)
	  ex.listener.ć();
	// Anyone still holding this object sees the fields cleared after removal.
	ex.virtual = false;
	ex.dvr = null;
	ex.client = null;
	ex.guide = null;
	ex.listener = null;
	// index is where the node sat before removal, which is what nodesWereRemoved expects.
	new RemoveNotifier(rootNode, index, node);
	return true;
      } // if matched
    }

    velneto.Logger.A.Ą("Attempt to remove DVR " + dvr.ə() + 
      " from DVR explorer, but DVR not known by explorer");
    return false;
  }

  a findByGuide(velneto.ReplayGuide.R guide) {
    synchronized (this) {
      // Lookups scan the root's children under the model lock that addDvr and removeDvr also hold.
      int         childCount = rootNode.getChildCount();
      int         i;

      a           ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = Ē(i);
	if (ndx.guide == guide)
	  return ndx;
      } // for i
      return null;
    }
  }

  public a Ć(velneto.L.D dvr) {
    synchronized (this) {
      int          childCount = rootNode.getChildCount();
      int          i;

      a       ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = Ē(i);
	if (ndx.dvr == dvr)
	  return ndx;
      } // for i
      return null;
    }
  }

  int indexOf(a targ) {
    synchronized (this) {
      int childCount = rootNode.getChildCount();
      int i;

      D ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = (D) rootNode.getChildAt(i);
        if (ndx.getUserObject() == targ) {
          return i;
        }
      }
      return -1;
    }
  } 

  /**
   * The nested lock in indexOf is the same monitor and is reentrant.
   */
  D nodeFor(a targ) {
    synchronized (this) {
      int  ndx = indexOf(targ);
      if (ndx == -1) return null;
      D node = (D) rootNode.getChildAt(ndx);
      return node;
    }
  }
  
  D findCategoryNode(D p, CategoryI cat) {
    synchronized (this) {

      int          childCount = p.getChildCount();
      int          i;

      D       ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = (D) p.getChildAt(i);
        if (ndx.getUserObject() == cat)
	  return ndx;
      } // for i
      return null;
    }
  }

  D findChannelNode(D p, ChannelI chan) {
    synchronized (this) {

      int          childCount = p.getChildCount();
      int          i;

      D       ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = (D) p.getChildAt(i);
        if (ndx.getUserObject() == chan)
	  return ndx;
      } // for i
      return null;
    }
  }

  D findPhotoManagerNode(D p) {
    synchronized (this) {

      int          childCount = p.getChildCount();
      int          i;

      D       ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = (D) p.getChildAt(i);
        if (ndx.getUserObject() instanceof velneto.A.B) return ndx;
      } // for i
      return null;
    }
  }

  D findPhotoItemNode(D p, velneto.A.D item) {
    synchronized (this) {

      int          childCount = p.getChildCount();
      int          i;

      D       ndx = null;

      for (i=0 ; i < childCount ; i++) {
        ndx = (D) p.getChildAt(i);
        if (ndx.getUserObject() == item)
	  return ndx;
      } // for i
      return null;
    }
  }

  public void ā(velneto.L.B ev)
  {
    // Only event code 1 is handled, and it repaints the device row. All other codes are ignored.
    switch(ev.Ă()) {
      case 1:
	// Notify the tree model that the device node has changed
	a ex = null;
	ex = Ć(ev.ā());
	if (ex == null) {
	  velneto.Logger.A.ă("Received Device change event " +
	    "in explorer with no matching explorer device");
	  return;
	}
	// Ć and indexOf each take the lock separately, so the device can be removed in between. That
	// is why both results are checked.
	int ndx = indexOf(ex);
	if (ndx == -1) {
	  velneto.Logger.A.ă("Received Device change event in explorer " +
	    "with no matching explorer device node");
	  return;
	}
	// The device row index is rechecked when the notifier runs.
	new ChangeNotifier(rootNode, ndx);
	break;
    } // switch event
    return;
  }

  public void ā(p ev)
  {
    a  ex = null;
    D    node = null;

    ex = findByGuide(ev.Ą());
    if (ex == null) {
      velneto.Logger.A.ă("Received guide change event in explorer with no matching explorer device");
      return;
    }

    node = nodeFor(ex);
    if (node == null) {
      velneto.Logger.A.ă("Received guide change event in explorer with no matching explorer device node");
      return;
    }

    // Codes other than 2 and 3 are ignored.
    switch(ev.ă()) {
      case 2: // category added
        // After a category add, we cannot resolve the category's
	// index (using getIndex(node)) until after we have added 
	// the category to the guide. We therefore use the index
	// reported in the event.
	int catndx = ev.ā();
	// An index of -1 means the guide no longer holds the category, so nothing is inserted.
	if (catndx == -1) {
	  velneto.Logger.A.ă("Event fired to explorer for category but " +
		  "category no longer in guide - ignored");
	  return;
	}
	D catNode = new D(ev.Ă());
	// Guide category indices do not count the photo manager node, which sits first under the
	// device, so one is added when it exists. Example: category 2 with a photo manager node is
	// child 3.
	node.insert(catNode, catndx + (findPhotoManagerNode(node) != null ? 1 : 0));
	new InsertNotifier(node, catNode);
	break;
      case 3: // category deleted
        // After a category delete, we cannot resolve the parent node's
	// copy of the category node's reference using getIndex, because
	// the category reference has been destroyed by the delete event.
	// We must therefore fetch it out of the event directly. 
	catndx = ev.ā();
	if (catndx == -1) {
	  velneto.Logger.A.ă("Event fired to explorer for category but " +
		  "category no longer in guide - ignored");
	  return;
	}

	// The child is fetched before removal because RemoveNotifier needs the removed node.
	int childNdx = catndx + (findPhotoManagerNode(node) != null ? 1 : 0);
	TreeNode toderef = node.getChildAt(childNdx);
	node.remove(childNdx);
	new RemoveNotifier(node, childNdx, toderef);
	break;
    } // switch
    return;
  }

  public void ā(u ev)
  {
    int      findex = -1;
    a  ex = null;
    D node = null;
    D chanNode = null;
    TreeNode toderef = null;

    ex = findByGuide(ev.Ą());
    if (ex == null) {
      velneto.Logger.A.ă("Received category change event in explorer with no matching explorer device");
      return;
    }

    node = nodeFor(ex);
    if (node == null) {
      velneto.Logger.A.ă("Received guide change event in explorer with no matching explorer device node");
      return;
    }

    // Codes other than 1, 2 and 3 are ignored.
    switch(ev.ĉ()) {
      case 2: // channel added
	findex = ev.ă();
	if (findex == -1) {
	  velneto.Logger.A.ă("Event fired to explorer for channel but " +
		    "channel no longer in category - ignored");
	  return;
	}
	

	// Insert the channel node into the raw list
	node = findCategoryNode(node, ev.Ć());
	if (node == null) {
	  velneto.Logger.A.ă("Event fired to explorer for channel but " +
		  "parent category not found in guide - ignored");
	  return;
	}
	chanNode = new D(ev.Ă());
	// Channel indices are used as they stand because a category node's children are only channels.
	node.insert(chanNode, findex);
	new InsertNotifier(node, chanNode);
	break;
      case 3: // channel deleted
	findex = ev.ă();
	if (findex == -1) {
	  velneto.Logger.A.ă("Event fired to explorer for channel but " +
		    "channel no longer in category - ignored");
	  return;
	}

	node = findCategoryNode(node, ev.Ć());
	if (node == null) {
	  velneto.Logger.A.ă("Event fired to explorer for channel but " +
		  "parent category not found in guide - ignored");
	  return;
	}
	
	toderef = node.getChildAt(findex);
	node.remove(findex);
	new RemoveNotifier(node, findex, toderef);
	break;
      // This change event repaints the category row under the device node.
      case 1: // category changed
        findex = ev.ć();
	if (findex == -1) {
	  velneto.Logger.A.ă("Event fired to explorer for category but " +
		  "category no longer in guide - ignored");
	  return;
	}
	new ChangeNotifier(node, findex);
	break;
    }
    return;
  }

  public void ā(velneto.ReplayGuide.G ev)
  {
    int      channdx = -1;
    a  ex = null;
    D node = null;

    ex = findByGuide(ev.Ą());
    if (ex == null) {
      velneto.Logger.A.ă("Received channel change event in explorer with no matching explorer device");
      return;
    }

    node = nodeFor(ex);
    if (node == null) {
      velneto.Logger.A.ă("Received guide change event in explorer with no matching explorer device node");
      return;
    }

    // Codes 1 to 3 only repaint the channel row. The channel is not moved, added or removed here.
    switch(ev.ċ()) {
      case 1:
      case 2:
      case 3:
	channdx = ev.ă();
	if (channdx == -1) {
	  velneto.Logger.A.ă("Event fired to explorer for channel but " +
		  "channel no longer in guide - ignored");
	  return;
	}

	// channdx is the channel's position inside its category node.
	node = findCategoryNode(node, ev.ą());
	if (node == null) {
	  velneto.Logger.A.ă("Event fired to explorer for channel but " +
		    "parent category not found in guide - ignored");
	  return;
	}
        new ChangeNotifier(node, channdx);
	break;
	
    }
  }

  /**
   * Events of type s are accepted and ignored.
   */
  public void ā(s ev) {
  }

  public void ā(velneto.A.F ev) {
    a     dvrEx = null;
    D pmNode = null;

    dvrEx = Ć(ev.ă());
    if (dvrEx == null) {
      velneto.Logger.A.ă("Received photo change event " +
	"in explorer with no matching explorer device");
      return;
    }

    D devNode = nodeFor(dvrEx);
    if (devNode == null) {
      velneto.Logger.A.ă("Received photo change event in explorer " +
	"with no matching explorer device node");
      return;
    }
    
    // Codes 99 and 98 add or remove the photo manager node itself, so they are handled before the
    // check that the node exists.
    if (ev.Č() == 99) { // photo manager disabled
	// Find the photo manager node of this device
	pmNode = findPhotoManagerNode(devNode);
        if (pmNode != null) {
          // getIndex returns -1 if pmNode is not a child of devNode, and in that case only a log
          // line is written.
          int pmNdx = devNode.getIndex(pmNode);
	  if (pmNdx != -1) {
	    // Physically remove the manager from the tree and remove all the children
	    devNode.remove(pmNdx);
	    new RemoveNotifier(devNode, pmNdx, pmNode);
	    velneto.Logger.A.ă("DVR_EXPLORER:: Photos disabled on DVR " + 
		dvrEx.Ą().ə());
	  } else {
	    velneto.Logger.A.ă("DVR_EXPLORER:: Unable to get index for Photo Manager node of DVR " + 
		dvrEx.Ą().ə() + " when Disabling photos");
          }
	}
	return;
    } else if (ev.Č() == 98) { // photo manager enabled
	// A node is built only if none exists, so a repeated enable adds no second photo manager node.
	pmNode = findPhotoManagerNode(devNode);
	// An existing node is left as it is, so its photo children are not rebuilt.
	if (pmNode == null) {
	  pmNode = buildPhotoManagerNode(dvrEx);
	  if (pmNode != null) {
	    // Physically add the manager into the top of the list
	    devNode.insert(pmNode, 0);
	    new InsertNotifier(devNode, 0);
	    velneto.Logger.A.ă("DVR_EXPLORER:: Photos enabled on DVR " + dvrEx.Ą().ə());
	  } else {
	    velneto.Logger.A.ă("DVR_EXPLORER:: Unable to create Photo Manager node for DVR " + 
		dvrEx.Ą().ə() + " when photos are enabled");
          }
	}
	return;
     }

    // Make sure we have a manager before allowing any photo operation
    pmNode = findPhotoManagerNode(devNode);
    // Photo events for a device without a photo manager node are dropped without logging.
    if (pmNode == null) return;

    // ndx is a photo index in the manager's own order. It is used directly because the photo
    // manager node has only photo children.
    int ndx = ev.Ċ();
    switch (ev.Č()) {
      case 1: // photo added
	D newNode = new D(ev.ć());
	// An index outside 0 to the child count makes insert throw.
	pmNode.insert(newNode, ndx);
	new InsertNotifier(pmNode, newNode);
	break;
      case 3: // photo deleted
	// The child is taken before removal so RemoveNotifier can report it.
	TreeNode oldNode = pmNode.getChildAt(ndx);
	pmNode.remove(ndx);
	new RemoveNotifier(pmNode, ndx, oldNode);
	break;
      case 2:
      case 11:
      case 14:
        // These codes repaint the photo row at ndx only.
        new ChangeNotifier(pmNode, ndx);
        break;
      // Two rows are repainted: the one at ev.Ċ() and the one at ev.Ĉ(). Codes not listed are
      // ignored.
      case 12:
        new ChangeNotifier(pmNode, ndx);
        // The second row is also range-checked only when its notifier runs.
        new ChangeNotifier(pmNode, ev.Ĉ());
        break;
    }
  }

}
