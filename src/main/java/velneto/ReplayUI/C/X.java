package velneto.ReplayUI.C;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.PhotoActions;
import velneto.ReplayUI.GuideActions;

import java.awt.Cursor;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;
import java.net.URL;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

// Drag and drop handling for the guide tree and the show and photo tables
public class X implements DropTargetListener
{
	 /**
	  * The flavour's class is java.lang.Object, resolved once and kept in objectClass. That field
	  * has no initializer, so it is still null when this earlier static line runs. The local
	  * object reference MIME type hands over the dragged object itself, within the same JVM only.
	  */
	 static DataFlavor localObjectFlavor = new DataFlavor( velneto.ReplayUI.C.X.objectClass == null ? (velneto.ReplayUI.C.X.objectClass = velneto.ReplayUI.C.X.classForName("java.lang.Object")) : velneto.ReplayUI.C.X.objectClass, "application/x-java-jvm-local-objectref");
	 static DataFlavor[] flavors =
	 {
		localObjectFlavor
	};
   
	// Owner of the tree that is both drag source and drop target
	H host = null;

	b helper = null;

	// Panel whose show table is a drag source
	T showPanel = null;

	// Panel whose photo table is a drag source
	Y photoPanel = null;

	// Actions taken when drop succeeds
	velneto.ReplayUI.T actions = null;

	// Handles show transfers
	GuideActions showTransfer = null;

	// Handles photo transfers
	PhotoActions photoTransfer = null;

	// Drag source for the tree
	TreeDragSource treeDragSource = null;

	// Drag source for the table of shows
	TableDragSource showTableDrag = null;

	// Drag source for the table of photos
	TableDragSource photoTableDrag = null;

	// Group the dragged object belongs to
	a sourceNode = null;

	// Object being dragged (Category, Channel, Shows, Photofolder, Photo, Group)
	Object draggedObject = null;

	// Object currently under the cursor in the tree
	Object targetObject = null;

	// Action requested: DOWNLOAD, DOWNLOAD_LATER, MOVE or MOVE_LATER
	String action = null;

	// Cursor supplier
	CursorSet cursors = new CursorSet();
	Cursor actionCursor = null;
	Cursor noActionCursor = null;

	// True when the drag carries a local object reference
	boolean localTransfer = false;

	// The tree, which is the drop target
	JTree tree = null;

	//** CONSTRUCTOR
	public X( H host, T showPanel, Y photoPanel,
		velneto.ReplayUI.T actions, GuideActions showTransfer,
		PhotoActions photoTransfer )
	{
		this.host = host;
		this.showPanel = showPanel;
		this.photoPanel = photoPanel;
		this.actions = actions;
		this.showTransfer = showTransfer;
		this.photoTransfer = photoTransfer;

		// Set up the drag sources for the tree and the two tables
		this.treeDragSource = new TreeDragSource();
		// TableDragSource later tells the tables apart by comparing against Ś() and š(), so the
		// panels must keep returning these same instances.
		this.showTableDrag = new TableDragSource( this.showPanel.Ś() );
		this.photoTableDrag = new TableDragSource( this.photoPanel.š() );

		// Set up the drop target for the tree
		tree = host.ȇ();
		// The DropTarget registers itself on the tree, so no reference is kept here.
		new DropTarget( tree, this  );

	}

	/* Find the Object At the Point */
	public Object objectAt( Point p )
	{
		// getClosestPathForLocation returns the nearest row even when the point is past the last
		// one. It is null only when the tree shows no rows.
		TreePath path = tree.getClosestPathForLocation( p.x, p.y );
		if( path == null )
			return null;
		velneto.ReplayUI.C.D lastNode = (velneto.ReplayUI.C.D)path.getLastPathComponent();
		return lastNode.getUserObject();
	}

	/* Find the Group Node at the selected Point */
	public a groupAt( Point p )
	{
		TreePath path = tree.getClosestPathForLocation( p.x, p.y );
		if( path == null )
			return null;
		// Groups sit one level below the tree root, so path element 1 is the group at any depth.
		// The path must have at least two elements, or getPathComponent throws.
		velneto.ReplayUI.C.D groupNode = (velneto.ReplayUI.C.D)path.getPathComponent( 1 );

		return ((a)groupNode.getUserObject());
	}

	//** isAllowedPair
	// Checks photo drops: photos onto folders, folders and roots onto roots or folders
	boolean isAllowedPair( Object o1, Object o2 )
	{
		// Photo Transfers
		if( o1 instanceof velneto.A.E [] )
			// Only can drop onto Photofolders
			return o2 instanceof velneto.A.D;
		else if( o1 instanceof velneto.A.D )
			// Folders drop onto a root or a Photofolder
			return (( o2 instanceof velneto.A.B ) ||
				( o2 instanceof velneto.A.D ));
		else if( o1 instanceof velneto.A.B )
			// Roots drop onto a root or a Photofolder
			return (( o2 instanceof velneto.A.B) ||
				( o2 instanceof velneto.A.D ));

		// Every other dragged type is refused. canDrop only sends photo roots, folders and photo
		// arrays here.
		return false;
	}

	//** CAN DROP
	public boolean canDrop( Object o, Object o2, Point p )
	{
		// Photo drags follow their own rules, no self-drops otherwise
		if( (( o instanceof velneto.A.B ) ||
			( o instanceof velneto.A.D ) ||
			( o instanceof velneto.A.E [] )) )
			return isAllowedPair( o, o2 );
		else if( o2 == o )
			return false;

		// Without a point, the group acceptance check is skipped.
		a origin = null;
		if( p != null )
		{
   			// The group is found from the point, so the group under the cursor decides, not the
   			// group the item came from.
   			origin = groupAt( p );
			// Refuse drops into a group that does not accept them
			if( origin != null && origin.ą() == false )
				return false;
		}

		// Only groups, categories and channels can be drop targets
		if( o2 instanceof a ||
			o2 instanceof m ||
			o2 instanceof velneto.ReplayGuide.O )
		{
		}
		else
			return false;

		// Shows cannot be dropped directly onto a group that does not accept them
		if( ((o2 instanceof a && ((a)o2).ą() == false ) && (o instanceof velneto.ReplayGuide.V [] )) )
			return false;

		// Groups may be dropped onto any of these targets
		if( (o instanceof a) )
			return true;

		// Category
		else if( o instanceof CategoryI )
		{
			// Category of this kind only onto a category or channel
			if( o instanceof m )
			{
				// Both m and O are allowed targets here; a group target is refused.
				return (( o2 instanceof m ) ||
					( o2 instanceof velneto.ReplayGuide.O ));
			}

			// Category dropped onto a Channel, Group, or Category
			return true;
		}
		// Channel
		else if( o instanceof ChannelI )
		{
			// Channel onto a category or channel
			if( o instanceof velneto.ReplayGuide.O )
			{
				return (( o2 instanceof m ) ||
					( o2 instanceof velneto.ReplayGuide.O ));
			}

			return ( o2 instanceof m  || o2 instanceof velneto.ReplayGuide.O );
		}
		// Show
		else if( o instanceof velneto.ReplayGuide.V [] )
		{
			// Shows can be dropped onto channel only
			return ( o2 instanceof velneto.ReplayGuide.O );
		}

		// Refuse anything else
		return false;
	}

	//** RUN THE REQUESTED ACTION ON THE SHOWS
	boolean runAction( a origin, velneto.ReplayGuide.V [] sel, velneto.ReplayGuide.O target, String detectedAction )
	{
		// If we need to DOWNLOAD the shows
		if( detectedAction.equals( "DOWNLOAD" ) )
			return actions.ā( origin.Ą(), origin.ă(), origin.Ć(), sel, target, false );
		else if( detectedAction.equals( "DOWNLOAD_LATER" ) )
			return actions.ā( origin.Ą(), origin.ă(), origin.Ć(), sel, target, true );
		// If we need to MOVE the shows
		else if( detectedAction.equals( "MOVE" ) )
			return actions.Ă( origin.Ą(), origin.ă(), origin.Ć(), sel, target, false );
		else if( detectedAction.equals( "MOVE_LATER" ) )
			return actions.Ă( origin.Ą(), origin.ă(), origin.Ć(), sel, target, true );

		// Only the four action names do anything; the last argument is true for the _LATER
		// variants.
		return false;
	}

	//** DROP SHOWS ON
	boolean dropShowsOn( velneto.ReplayGuide.V [] sel, a origin, Object target )
	{
		// Shows may go onto a channel even inside a group that refuses drops. Any other target
		// needs the origin group to accept them.
		if( !(target instanceof velneto.ReplayGuide.O) && !origin.ą() )
			return false;

		// These shows are handed to the show transfer
		if( sel[0] instanceof velneto.ReplayGuide.I && sourceNode.Ą().ɖ() )
		{
			velneto.ReplayGuide.I [] copysel = new velneto.ReplayGuide.I [sel.length];
			System.arraycopy( sel, 0, copysel, 0, copysel.length );

			// Handle the move to the new target
			return showTransfer.ā( velneto.ReplayGuide.E.Ċ(), copysel, (velneto.ReplayGuide.O)target );
		}
		// Otherwise run the requested action
		else
			return runAction( sourceNode, sel, (velneto.ReplayGuide.O)target, action );
	}

	//** DROP CHANNEL ON
	boolean dropChannel( ChannelI source, a origin, Object target )
	{
	  	// The direct show transfer is used only for an O channel from a source group whose Ą().ɖ()
	  	// holds, dropped inside a group that accepts drops. Everything else goes through runAction
	  	// with the prepared action.
	  	if( source instanceof velneto.ReplayGuide.O && (sourceNode.Ą().ɖ()) &&
		    (origin.ą()) )
		{
			if( target instanceof velneto.ReplayGuide.O )
			{
				velneto.ReplayGuide.V [] show = source.getShows();
				// A channel with no shows counts as a successful drop.
				if( show == null )
					return true;
				velneto.ReplayGuide.I [] copyshow = new velneto.ReplayGuide.I [show.length];
				System.arraycopy( show, 0, copyshow, 0, copyshow.length );

				// Handle the move to the new target
				return showTransfer.ā( velneto.ReplayGuide.E.Ċ(), copyshow, (velneto.ReplayGuide.O)target );
			}
			else if( target instanceof m )
			{
		  		// Drop onto a Category
				return showTransfer.ā( velneto.ReplayGuide.E.Ċ(),
					(m)source.getCategory(), (velneto.ReplayGuide.O)source, (m)target );
   			}

			return false;
	 	}
		// Drop onto a channel
		if( target instanceof velneto.ReplayGuide.O )
		{
			velneto.ReplayGuide.V [] sel = source.getShows();
			if( sel == null )
				return true;

			// Select the kind of drag, DVR or Guide
			return runAction( sourceNode, sel, (velneto.ReplayGuide.O)target, action );
	  	}
		else if( target instanceof m )
		{
			// Drop onto a Category
			m dropCategory = (m)target;

			velneto.ReplayGuide.V [] sel = source.getShows();
			if( sel == null )
				return true;

			// Get the final destination
			velneto.ReplayGuide.O newChan = (velneto.ReplayGuide.O)dropCategory.getChannelNamed( source.getName() );
			// A channel of the same name is reused. Otherwise one is built from the source and
			// assigned to the target category.
			if( newChan == null )
			{
				newChan = velneto.ReplayGuide.E.Ċ().ā(source);
				dropCategory.assignChannel( newChan );
			}

			// Select the kind of drag, DVR or Guide
			return runAction( sourceNode, sel, newChan, action );
		}

		return false;
	}

	//** DROP CATEGORY ON
	boolean dropCategory( CategoryI source, a origin, Object target )
	{
		if( source instanceof m &&
		   sourceNode.Ą().ɖ() &&
           origin.ą() )
		{
			m sourceCategory = (m)source;
			if( target instanceof velneto.ReplayGuide.O )
			{
				velneto.ReplayGuide.V [] sel = sourceCategory.getShows();
				if( sel == null )
					return true;
				velneto.ReplayGuide.I [] copysel = new velneto.ReplayGuide.I [sel.length];
				System.arraycopy( sel, 0, copysel, 0, copysel.length );

				// Handle the move to the new target
				return showTransfer.ā( velneto.ReplayGuide.E.Ċ(), copysel, (velneto.ReplayGuide.O)target );
		 	}
	 		else if( target instanceof m )
			{
				// Drop onto a Category
				m dropCategory = (m)target;
				ChannelI [] channels = sourceCategory.getChannels();
				for( int i=0; i<channels.length; i++ )
				{
		   			// Get the channel from the drag category
			  		velneto.ReplayGuide.O sourceChan = (velneto.ReplayGuide.O)channels[i];

					velneto.ReplayGuide.O newChan2 = (velneto.ReplayGuide.O)dropCategory.getChannelNamed( sourceChan.getName() );
			  		if( newChan2 != null )
				 	{
					 	// The channel exists in the destination, move its shows there
						velneto.ReplayGuide.V [] sel = sourceChan.getShows();
						if( sel == null )
							continue;
						velneto.ReplayGuide.I [] copysel = new velneto.ReplayGuide.I [sel.length];
						System.arraycopy( sel, 0, copysel, 0, copysel.length );

						// Handle the move to the new target
						if( !showTransfer.ā( velneto.ReplayGuide.E.Ċ(), copysel, newChan2 ) )
							return false;
		   			}
					else
			   			dropCategory.assignChannel( sourceChan );
				}
				return true;
	  		}
			return false;
		}
		// Drop onto a channel
		if( target instanceof velneto.ReplayGuide.O )
		{
			velneto.ReplayGuide.V [] sel = source.getShows();
			if( sel == null )
				return true;

			// Select the kind of drag, DVR or Guide
			return runAction( sourceNode, sel, (velneto.ReplayGuide.O)target, action );
	  	}
		else if( target instanceof m )
		{
			// Drop onto a Category
			m dropCategory = (m)target;
			int cCount = source.getChannelCount();
			for( int i=0; i<cCount; i++ )
			{
			 	// Get the channel and its shows from the drag category
			  	ChannelI sourceChan = source.getChannelAt( i );
			  	velneto.ReplayGuide.V [] sel = sourceChan.getShows();
			  	if( sel == null )
				   	continue;

			 	velneto.ReplayGuide.O newChan2 = (velneto.ReplayGuide.O)dropCategory.getChannelNamed( sourceChan.getName() );
				if( newChan2 == null )
				{
					// Create the channel in the destination
					newChan2 = velneto.ReplayGuide.E.Ċ().ā( sourceChan );
					dropCategory.assignChannel( newChan2 );
			   	}

				// Select the kind of drag, DVR or Guide
				if( !runAction( sourceNode, sel, newChan2, action ) )
					return false;
			}

			return true;
		}
		else if( target instanceof a )
		{
			if( ((a)target).ą() == false )
				return false;

			// Find the category in the local guide, or create it
			m tGroup = (m)velneto.ReplayGuide.E.Ċ().ă( source.getName() );

			if( tGroup == null )
			{
				tGroup = velneto.ReplayGuide.E.Ċ().ą( source );
				if( velneto.ReplayGuide.E.Ċ().Ą( tGroup ) == false )
				{
					velneto.Logger.A.Ą("Could not create new category "+source.getName()+
					                " in local guide - drag and drop ignored");
					return false;
				}
			}

			int cCount = source.getChannelCount();
			for( int i=0; i<cCount; i++ )
			{
				// Get the channel and its shows from the drag category
				ChannelI sourceChan = source.getChannelAt( i );
				velneto.ReplayGuide.V [] sel = sourceChan.getShows();
				if( sel == null )
					continue;

				velneto.ReplayGuide.O newChan2 = (velneto.ReplayGuide.O)tGroup.getChannelNamed( sourceChan.getName() );
				if( newChan2 == null )
				{
					// Create the channel in the destination
					newChan2 = velneto.ReplayGuide.E.Ċ().ā( sourceChan );
					tGroup.assignChannel( newChan2 );
  				}

				// Select the kind of drag, DVR or Guide
				if( !runAction( sourceNode, sel, newChan2, action ) )
					return false;
			}
			return true;
  		}

		return false;
	}

	//** DROP GROUP ON
	boolean dropGroup( a source, a origin, Object target )
	{
		// Refuse groups that may not be dragged
		if( source.ą() )
			return false;

		// Group root to flatten into Categories/Channels/Shows
		velneto.ReplayGuide.R root = source.Ć();
		if( target instanceof velneto.ReplayGuide.O )
		{
			// Drop all shows of the group onto the channel
			velneto.ReplayGuide.V [] sel = root.Ć();
			return runAction( sourceNode, sel, (velneto.ReplayGuide.O)target, action );
		}
		else if( target instanceof m )
		{
			// Drop onto a Category
			m dropCategory = (m)target;

			// For each category in the group
			int cCount = root.Ĉ();
			for( int i=0; i<cCount; i++ )
			{
				CategoryI sourceCat = root.Ă( i );
				int chCount = sourceCat.getChannelCount();
				for( int j=0; j<chCount; j++ )
				{
					// Get the channel and its shows from the drag category
					ChannelI sourceChan = sourceCat.getChannelAt( j );
					velneto.ReplayGuide.V [] sel = sourceChan.getShows();
					if( sel == null )
						continue;

					// Get the final destination, create the channel if missing
					velneto.ReplayGuide.O newChan2 = (velneto.ReplayGuide.O)dropCategory.getChannelNamed( sourceChan.getName() );
					if( newChan2 == null )
					{
						newChan2 = velneto.ReplayGuide.E.Ċ().ā( sourceChan );
						dropCategory.assignChannel( newChan2 );
					}

					// Select the kind of drag, DVR or Guide
					if( !runAction( sourceNode, sel, newChan2, action ) )
						return false;
				}
			}
			return true;
		}
		else if( target instanceof a )
		{
			// Drop onto a Group -- either add, or merge if it exists
			c gGuide = velneto.ReplayGuide.E.Ċ();
			m group = null;
			// For each category in the source group
			int cCount = root.Ĉ();
			for( int i=0; i<cCount; i++ )
			{
				// Get the final destination -- get the CATEGORY to add CHANNELS too
				CategoryI sourceCat = root.Ă( i );
				// Categories merge by name: an existing one receives the channels, and a missing
				// one is created and registered first.
				if( (group = (m)gGuide.ă( sourceCat.getName() )) ==
					null )
				{
					// Create and add the new category to the guide
					group = gGuide.ą( sourceCat );
					if( gGuide.Ą( group ) == false )
					{
						velneto.Logger.A.Ą("Unable to create new category "+sourceCat.getName()+
										" in local guide");
						return false;
					}
				}

				int chCount = sourceCat.getChannelCount();
				for( int j=0; j<chCount; j++ )
				{
					// Get the channel and its shows from the drag category
					ChannelI sourceChan = sourceCat.getChannelAt( j );
					velneto.ReplayGuide.V [] sel = sourceChan.getShows();
					if( sel == null )
						continue;

					// Find the channel in the destination, create it if missing
					velneto.ReplayGuide.O newChan2 = (velneto.ReplayGuide.O)group.getChannelNamed( sourceChan.getName() );
					if( newChan2 == null )
					{
						newChan2 = velneto.ReplayGuide.E.Ċ().ā( sourceChan );
						group.assignChannel( newChan2 );
				  	}

					// Select the kind of drag, DVR or Guide
					if( !runAction( sourceNode, sel, newChan2, action ) )
						return false;
				  }
			  }
			  return true;
	  	  }
		  return false;
	  }

	// Drop Photo Root
	boolean dropPhotoRoot( velneto.A.B source,
						   a oRoot, Object target )
	{
		// No photos transfer if dropping on same
		if( target == source )
			return true;

		// No photos, nothing to transfer
		velneto.A.E [] photo = source.ă();
		if( photo == null || photo.length == 0 )
			return true;

		// Drop of a whole root onto a different root
		if( target instanceof velneto.A.B )
		{
			velneto.A.B toRoot = (velneto.A.B)target;
			for( int i=0; i<photo.length; i++ )
			{
				// Each photo goes to the folder named like its own source folder, so photos are
				// sent one at a time, each possibly to a different folder.
				velneto.A.D newDest = toRoot.ā( photo[i].Ą().ć() );
				if( newDest == null )
				{
					// Create new folder to match name
					newDest = toRoot.ą( photo[i].Ą().ć() );
					if( newDest == null )
					{
						velneto.Logger.A.Ą("Unable to create matching Photo Folder "+
										photo[i].Ą().ć()+" on DVR "+
										toRoot.đ().ə()+" -- photo not copied" );
						return false;
					}
				}
				// Move or copy, depending on the action
				if( action.equals("MOVE") )
				{
					// Only "MOVE" moves; every other action, including "DOWNLOAD", copies.
					if( photoTransfer.ā(
						new velneto.A.E [] { photo[i] },
							newDest ) == false )
					{
						velneto.Logger.A.Ą("Unable to move photos to new directory");
						// The loop stops at the first failed photo; photos handled before it stay
						// where they were sent.
						return false;
					}
				}
				else
				{
					if( photoTransfer.Ă(
						new velneto.A.E [] { photo[i] },
							newDest ) == false )
					{
						velneto.Logger.A.Ą("Unable to copy photos to new directory");
						return false;
					}
				}
			}
			return true;
		}
		else if( target instanceof velneto.A.D )
		{
			velneto.A.D toFolder = (velneto.A.D)target;
			toFolder.ą();
			// Move or copy, depending on the action
			if( action.equals("MOVE") )
			{
				if( photoTransfer.ā( photo, toFolder ) == false )
				{
					velneto.Logger.A.Ą("Unable to move photos to new directory");
					return false;
				}
			}
			else
			{
				if( photoTransfer.Ă( photo, toFolder ) == false )
				{
					velneto.Logger.A.Ą("Unable to copy photos to new directory");
					return false;
				}
			}
			return true;
		}

		return false;
	}

	// Drop Photo Folder
	boolean dropPhotoFolder( velneto.A.D source,
							 a oRoot, Object target )
	{
		// No photos transfer if dropping on same
		if( target == source )
			return true;

		velneto.A.D tFolder = null;

		// No photos, nothing to transfer
		velneto.A.E [] photo = null;
		photo = source.Ċ();
		if( photo == null || photo.length == 0 )
			return true;

		// Drop of a folder onto a root uses the folder of the same name
		if( target instanceof velneto.A.B )
		{
			velneto.A.B toRoot = (velneto.A.B)target;
			// A folder dropped on a root goes into that root's folder of the same name, created if
			// missing.
			tFolder = toRoot.ā( source.ć() );
			if( tFolder == null )
			{
				// Create new folder to match name
				tFolder = toRoot.ą( source.ć() );
				if( tFolder == null )
				{
					velneto.Logger.A.Ą("Unable to create matching Photo Folder "+
									source.ć()+" on DVR "+
									toRoot.đ().ə()+" -- photos not copied" );
					return false;
				}
			}
		}
		else if( target instanceof velneto.A.D )
		{
			tFolder = (velneto.A.D)target;
		}
		else
		   return false;

		// Move or copy, depending on the action
		if( action.equals("MOVE") )
		{
			if( photoTransfer.ā( photo, tFolder ) ==
				false )
			{
		   		velneto.Logger.A.Ą("Unable to move photos to new directory");
		   		return false;
	   		}
	  	}
	  	else if( photoTransfer.Ă( photo, tFolder ) ==
			false )
	 	{
		 	velneto.Logger.A.Ą("Unable to copy photos to new directory");
		 	return false;
	  	}
		return true;
 	}

	// Drop Photo
	boolean dropPhotos( velneto.A.E [] photo,
					   	a oRoot, Object target )
	{
		// Only allow drop of photos onto a folder
		if( !(target instanceof velneto.A.D) )
			return false;

		velneto.A.D toFolder = (velneto.A.D)target;

		// No photos? Allow a drop with no result
		if( photo == null || photo.length == 0 )
			return true;

		// Move or copy, depending on the action
		if( action.equals("MOVE") )
		{
			if( photoTransfer.ā( photo, toFolder ) ==
				false )
			{
		   		velneto.Logger.A.Ą("Unable to move photos to new directory");
		   		return false;
	   		}
	  	}
	  	else if( photoTransfer.Ă( photo, toFolder ) ==
			false )
	 	{
		 	velneto.Logger.A.Ą("Unable to copy photos to new directory");
		 	return false;
	  	}
		return true;
	}

	//** UPDATE TARGET
	private boolean updateTarget( DropTargetDragEvent dtde )
	{
		velneto.ReplayUI.C.D node = null;

		// If the target location is not a drop site
		if( (targetObject = objectAt( dtde.getLocation() )) == null )
			return false;

		// If we are local
		if( localTransfer )
		{
			// Highlight the proper drop site in response..
			if(	canDrop( draggedObject, targetObject, dtde.getLocation() ) )
			{
				TreePath path = tree.getClosestPathForLocation( dtde.getLocation().x, dtde.getLocation().y );
				if( path != null )
					node = (velneto.ReplayUI.C.D)path.getLastPathComponent();
			}

			host.ă( node );
			// A local drag stays accepted even when canDrop refuses. node then stays null, which
			// clears the highlight, and the source side shows the refusal cursor.
			return true;
		}
		// If external, accept only a file list dropped on a photo folder
		else
		{
			if( dtde.isDataFlavorSupported( java.awt.datatransfer.DataFlavor.javaFileListFlavor )
				&& targetObject instanceof velneto.A.D )
			{
				TreePath path = tree.getClosestPathForLocation( dtde.getLocation().x, dtde.getLocation().y );
				if( path != null )
					node = (velneto.ReplayUI.C.D)path.getLastPathComponent();
				host.ă( node );
				return true;
			}

			host.ă( (velneto.ReplayUI.C.D)null );
			return false;
		}
	}

	// Drag ENTER
	public void dragEnter( DropTargetDragEvent dtde )
	{
		// Worked out once on entering; dragOver reuses it through updateTarget.
		localTransfer = dtde.isDataFlavorSupported( localObjectFlavor );

		// If we can't update the target, we exit early
		if( !updateTarget( dtde ) )
		{
			dtde.rejectDrag();
 			return;
		}

		// Accept the drag because both move and copy
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	// Drag OVER
	public void dragOver( DropTargetDragEvent dtde )
	{
		// If we can't update the target, we exit early
		if( !updateTarget( dtde ) )
		{
			dtde.rejectDrag();
 			return;
		}

		// Accept the drag because both move and copy
		dtde.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	// Drag EXIT
	public void dragExit( DropTargetEvent dte )
	{
		targetObject = null;
		host.ă( (velneto.ReplayUI.C.D)null );
	}

	public void dropActionChanged( DropTargetDragEvent dtde )
	{
	}

	public boolean handleExternalDrop( DropTargetDropEvent dtde, Object targ )
	{
		Transferable t = dtde.getTransferable();

		if( t.isDataFlavorSupported(
					  java.awt.datatransfer.DataFlavor.javaFileListFlavor ) )
		{
			// Files can only be dropped into a photo folder
			if( targ instanceof velneto.A.D )
			{
				velneto.A.D d = (velneto.A.D)targ;
				velneto.A.B r = d.ą();

				// Get the transfer data from the transferable
				java.io.File data[] = null;
				java.util.List bugFix = null;
				try
				{
					// The drop must be accepted before getTransferData may be called on a drop
					// event.
					dtde.acceptDrop( DnDConstants.ACTION_COPY_OR_MOVE );
					bugFix = (java.util.List)t.getTransferData(
						   java.awt.datatransfer.DataFlavor.javaFileListFlavor );
				}
				catch( Exception e )
				{
					return false;
				}
				// javaFileListFlavor delivers a java.util.List of File; an empty list gives an
				// empty array.
				data = (java.io.File [])bugFix.toArray( new java.io.File[0] );

				if( photoTransfer.ā( r, d, data ) == false )
					velneto.Logger.A.Ą("DND_DROP:: Unable to drop all photos into VelneTo");

				// A failed photo transfer is only logged; the drop still completes as successful.
				return true;
			}
		}
		else
		{
			// Dump any supported flavors for information
			java.awt.datatransfer.DataFlavor [] flavors = dtde.getCurrentDataFlavors();
			velneto.Logger.A.ă("DND_DROP:: Unsupported data drop from external source, "+
							flavors.length+" flavors:" );
			for( int i=0; i<flavors.length; i++ )
			{
				velneto.Logger.A.ă("DND_DROP::  Flavor #"+i+": "+
							   flavors[i].getMimeType() );
			}
		}

		return false;
	}


	// Drop
	public void drop( DropTargetDropEvent dtde )
	{
		// If the drop is not on a valid location, or node is null, we quit
		if( (targetObject = objectAt( dtde.getLocation() )) == null )
		{
			dtde.rejectDrop();
 			return;
		}

		// This tests the event itself rather than localTransfer from dragEnter.
		if( !dtde.isLocalTransfer() )
		{
			if( handleExternalDrop( dtde, targetObject ) ==
				true )
				dtde.dropComplete( true );
			else
				dtde.rejectDrop();
			// External drops clear the same drag state and highlight as local ones.
			targetObject = null;
			draggedObject = null;
			sourceNode = null;
			host.ă( (velneto.ReplayUI.C.D)null );
			return;
		}
		else if( !canDrop( draggedObject, targetObject, dtde.getLocation() ) )
		{
			dtde.rejectDrop();
			return;
		}

		// Group under the drop location
		a origin = groupAt( dtde.getLocation() );

		// If we are dropping a group
		if( draggedObject instanceof a )
			dropGroup( (a)draggedObject, origin, targetObject );

		// If we are dropping a category
		if( draggedObject instanceof CategoryI )
			dropCategory( (CategoryI)draggedObject, origin, targetObject );

		// If we are dropping a channel
		if( draggedObject instanceof ChannelI )
			dropChannel( (ChannelI)draggedObject, origin, targetObject );

		// If we are dropping show(s)
		if( draggedObject instanceof velneto.ReplayGuide.V [] )
			dropShowsOn( (velneto.ReplayGuide.V [])draggedObject, origin, targetObject );

		// If we are dropping Photo Root
		if( draggedObject instanceof velneto.A.B )
		{
			dropPhotoRoot( (velneto.A.B)draggedObject,
				origin, targetObject );
		}

		// If we are dropping Photo Folder
		if( draggedObject instanceof velneto.A.D )
			dropPhotoFolder( (velneto.A.D)draggedObject,
				origin, targetObject );

		// If we are dropping Photos
		if( draggedObject instanceof velneto.A.E [] )
			dropPhotos( (velneto.A.E [])draggedObject,
				origin, targetObject );

		// Cleared so the next drag cannot see a stale source group, item or target.
		targetObject = null;
		draggedObject = null;
		sourceNode = null;
		host.ă( (velneto.ReplayUI.C.D)null );
	}	 

	//** NESTED CLASSES
	// Common drag source behaviour for the tree and the tables
	abstract class DragSourceBase implements DragSourceListener
	{		
		// The shared default Drag Source
		DragSource dragSource = null;
		
		// The Drag Context
		DragSourceContext dragContext = null;

		// Last Object Dragged over
		Object lastTarget = null;

		// Drop allowed / not allowed cursors
		Cursor dropCursor = null;
		Cursor noDropCursor = null;

		// Load Icon
		javax.swing.ImageIcon loadIcon( String name )
		{
  			URL icon = velneto.velneTo.getVelneTo().getClass().getResource(
			 	"icons/"+name );
			if( icon == null )
			{
				return null;
			}

			// Create the focused Icon/Cursor
			return new javax.swing.ImageIcon(icon);
		}

		// Load the Icons and Convert to Cursors
		Cursor loadCursor( String name, Cursor c )
		{
			// Get the single image
			javax.swing.ImageIcon i = loadIcon( name );
			if( i == null )
			{
				velneto.Logger.A.ā("CURSOR:: Could not load image for "+name);
				return c;
			}

			// Create the focused Icon/Cursor
			try
			{
				return Toolkit.getDefaultToolkit().createCustomCursor(
				    i.getImage(), new Point( 13,9 ), name );
			}
			catch( Exception e2 )
			{
				velneto.Logger.A.ā("CURSOR:: Could not migrate image to cursor for "+name+" -- "+e2.getMessage());
			}

			return c;
		}

		// Return the allowed or refused cursor for the current action
		Cursor cursorFor( boolean bAllow )
		{
			// If done before
			if( bAllow && actionCursor != null )
				return actionCursor;
			else if( !bAllow && noActionCursor != null )
			    return noActionCursor;

			// Get the cursors we need
			actionCursor = cursors.cursorFor( action );
			noActionCursor = cursors.antiCursorFor( action );
			return bAllow ? actionCursor : noActionCursor;
		}
		
		public void dragEnter(DragSourceDragEvent e)
		{
		}

		public void dragExit(DragSourceEvent e)
		{
			lastTarget = null;
			e.getDragSourceContext().setCursor( noDropCursor );
		}

		public void dropActionChanged(DragSourceDragEvent e)
		{
		}

		public void dragDropEnd(DragSourceDropEvent e)
		{
			// Reset so the next drag works out its cursor again, even over the same node.
			lastTarget = null;
		}

		public void dragOver(DragSourceDragEvent e)
  		{
	 		// Don't query if the same target
	 		if( lastTarget == targetObject )
				return;
			lastTarget = targetObject;

			// Let the host process the drag location
			Point loc =(new Point(e.getLocation()));
			host.ā(loc);

			// Change the cursor depending if the drop is allowed
			if( canDrop( draggedObject, targetObject, loc ) )
				e.getDragSourceContext().setCursor(dropCursor);
			else
				e.getDragSourceContext().setCursor(noDropCursor);
	  	}

	  	// Prepare the Drag
	  	public void prepareDrag( DragGestureEvent dge )
	  	{
		  	// 1) Categories and channels are moved when the source allows it
		  	if( ((draggedObject instanceof m) ||
				(draggedObject instanceof velneto.ReplayGuide.O))
				&& sourceNode.Ą().ɖ() )
			{
			 	action = "MOVE";
		 	}
			// 2) Shows are moved when the source allows it
			else if( (draggedObject instanceof velneto.ReplayGuide.V [])
				 && (sourceNode.Ą().ɖ()) )
			{
				action = "MOVE";
  			}
		  	else
		  	{
			  	// Are we dragging a photo?
   			  	boolean isPhoto = ( (draggedObject instanceof velneto.A.B) ||
								(draggedObject instanceof velneto.A.D) ||
								(draggedObject instanceof velneto.A.E []) );

			  	// Detect the action -- actions are: DOWNLOAD/DOWNLOAD_LATER/MOVE/MOVE_LATER
			 	action = velneto.H.E.ĉ();
			  	// Shift is only read when the gesture began with a mouse event; any other trigger
			  	// keeps the default action.
			  	java.awt.event.InputEvent iE = dge.getTriggerEvent();
				if( iE instanceof java.awt.event.MouseEvent )
				{
					java.awt.event.MouseEvent mE = (java.awt.event.MouseEvent)iE;
					// Shift selects the alternate action
					if( mE.isShiftDown() )
					   action = velneto.H.E.ă();
				}
				// Photos have no "later" variant
				if( isPhoto && action.endsWith("_LATER") )
				   action = action.substring( 0, action.length() - "_LATER".length() );
			}

		  	velneto.Logger.A.ă("DND:: Starting DND Drag, type="+action);

			// Get the image/cursor pair for this drag type
			actionCursor = null;
			noActionCursor = null;
			// Clearing both cached cursors above makes cursorFor load them again for this drag's
			// action. The first call fills both fields, so the second call returns the cached
			// refusal cursor.
			dropCursor = cursorFor( true );
			noDropCursor = cursorFor( false );
		}
	}

	// Tree Drag Gesture Recognizer
	class TreeDragSource extends DragSourceBase
							 implements DragGestureListener
	{
		// The Tree, the Drag Source
		JTree tree = null;

		// Constructor
		TreeDragSource()
		{
			super();

			// Initialize
			this.tree = host.ȇ();

			// Create the source and Source Listener
			dragSource = DragSource.getDefaultDragSource();
			DragGestureRecognizer dgr =
				dragSource.createDefaultDragGestureRecognizer( tree,
				   DnDConstants.ACTION_COPY_OR_MOVE,
				   this );

			// Clear bit 4 from the allowed source actions
			dgr.setSourceActions(
			dgr.getSourceActions() & ~4 );

		}

		// Handle a Drag Gesture
		public void dragGestureRecognized(DragGestureEvent dge)
		{
			velneto.ReplayUI.C.D node = null;

			// Get the location the drag started
			Point loc = dge.getDragOrigin();

			// Get the node at that point
			javax.swing.tree.TreePath path = null;
			if( (path = host.ȇ().getClosestPathForLocation( loc.x, loc.y ))
				== null )
				return;

			// Get the node at that point
			node = (velneto.ReplayUI.C.D)path.getLastPathComponent();
		 	Object o = node.getUserObject();

			// Some groups cannot be dragged
			if( o instanceof a &&
			 	((a)o).ą() )
			   return;

			ItemTransferable item = new ItemTransferable( o );

			// The group is the node one level below the tree root, element 1 of the path, so the
			// drag must start on a row at least that deep.
			sourceNode = (a)
			 		   (((velneto.ReplayUI.C.D)path.getPathComponent( 1 )).getUserObject());
			draggedObject = o;
			targetObject = null;

			// Start the drag
			prepareDrag( dge );
 			// prepareDrag must run after draggedObject and sourceNode are set, since it reads
 			// both. It also fills noDropCursor, which is the starting cursor here.
 			dragSource.startDrag( dge, noDropCursor,
			   	item, this );
	  	}
	}

	// Table Drag Gesture Recognizer, also set up for Photo Table
	class TableDragSource extends DragSourceBase
							  implements DragGestureListener
	{
		// The Table
		JTable table = null;

		// Constructor
		TableDragSource( JTable table )
		{
			super();

			// Initialize
			this.table = table;

			// Create the source and Source Listener
			dragSource = DragSource.getDefaultDragSource();
			DragGestureRecognizer dgr =
				dragSource.createDefaultDragGestureRecognizer( this.table,
				   DnDConstants.ACTION_COPY_OR_MOVE,
				   this );

			// Clear bit 4 from the allowed source actions
			dgr.setSourceActions(
			dgr.getSourceActions() & ~4 );

		}

		// Handle a Drag Gesture
		public void dragGestureRecognized(DragGestureEvent dge)
		{
			// SHOW Source
			if( table == showPanel.Ś() )
			{
				// Get the selection, regardless of if more than one selected
				velneto.ReplayGuide.V sel[] =
					showPanel.Œ();
				// An empty selection starts no drag, which keeps the sel[0] test in dropShowsOn in
				// range.
				if( sel == null || sel.length == 0 )
				   return;

				// Now find the source node that generated this selection
				if( (sourceNode = showPanel.Ŝ()) == null )
				   return;

			   	draggedObject = sel;
			   	targetObject = null;

			   	// Start the drag
			   	prepareDrag( dge );
			   	dragSource.startDrag( dge, noDropCursor,
				  	new ItemTransferable(sel), this );
		   	}
		   	// PHOTO Source
		   	else if( table == photoPanel.š() )
		   	{
		  		// First, get the selected photos
   				velneto.A.E sel[] =
				   photoPanel.ť();
				if( sel == null || sel.length == 0 )
			   	{
				   	return;
			   	}

			   	// Now find the source node that generated this selection
				if( (sourceNode = photoPanel.Ũ()) == null )
				{
					return;
			   	}

			   	draggedObject = sel;
			   	targetObject = null;

			   	// Start the drag
			   	prepareDrag( dge );
			   	dragSource.startDrag( dge, noDropCursor,
				 	new ItemTransferable(sel), this );
		   	}
			// No other types are supported
	  	}
	}

	// ItemTransferable class
	// Holds any dragged item as a local object reference
	class ItemTransferable implements Transferable
 	{
		// The data itself
		Object data = null;
		
		ItemTransferable( Object o )
		{
			data = o;
		}

		// Return the raw data
		public Object getData()
		{
			 return data;
	 	}

		public Object getTransferData(
			   DataFlavor flavor) throws UnsupportedFlavorException, IOException
		{
		 	return data;
	  	}

		public DataFlavor [] getTransferDataFlavors()
	   	{
		   return flavors;
	   	}

		public boolean isDataFlavorSupported(
				  DataFlavor flavor)
		{
			// Only the local object flavour is offered. getTransferData returns the item whatever
			// flavour is asked for.
			return flavor.equals( localObjectFlavor );
		}

   }

	// ImageTransferable class
	class ImageTransferable implements Transferable
 	{
		Image img = null;

		public DataFlavor [] getTransferDataFlavors()
		{
			return new DataFlavor []
			{
		  		 DataFlavor.imageFlavor
			};
		}

		public void setImage( Image img )
		{
			this.img = img;
		}

		public Image getImage()
		{
			return img;
	  	}

		public boolean isDataFlavorSupported(
				  DataFlavor flavor)
		{
			return DataFlavor.imageFlavor.equals( flavor );
		}

		public Object getTransferData(
			   DataFlavor f ) throws IOException,
			   	   UnsupportedFlavorException
	   	{
		   if( !isDataFlavorSupported( f ) )
			   throw new UnsupportedFlavorException( f );
		   return img;
	   	}
	}

	// CursorSet for creating DND cursors
	// Loads icon files, copy, copylater, move, movelater, and nocopy, nocopylater, nomove, nomovelater
	class CursorSet
	{
		// Constants that are used to load and index the icons
		String[] actions =
		{
			"DOWNLOAD",
			"DOWNLOAD_LATER",
			"MOVE",
			"MOVE_LATER"
		};

		// Positive resources
		String []copyIconNames =
		{
			"dndCopy.gif",
			"dndCopyLater.gif",
		 	"dndMove.gif",
		 	"dndMoveLater.gif"
	  	};

		// Negative resources
		String []noCopyIconNames =
		{
			"dndNoCopy.gif",
			"dndNoCopyLater.gif",
		 	"dndNoMove.gif",
		 	"dndNoMoveLater.gif"
		};

		// The cursor and antiCursors (icons) for each action
		Cursor []cursors = new Cursor[actions.length];
		/**
		 * Both arrays are filled by index from the parallel name arrays. actions, copyIconNames
		 * and noCopyIconNames must keep the same order and length.
		 */
		Cursor []antiCursors = new Cursor[actions.length];

		// Constructor
		CursorSet()
		{
			for( int i=0; i<actions.length; i++ )
			{
				cursors[i] = loadCursor( copyIconNames[i] );
				antiCursors[i] = loadCursor( noCopyIconNames[i] );
			}
		}

		javax.swing.ImageIcon loadIcon( String name )
		{
  			// This looks under icons/dnd/, unlike the loader in DragSourceBase, which uses icons/.
  			URL icon = velneto.velneTo.getVelneTo().getClass().getResource(
			 	"icons/dnd/"+name );
			if( icon == null )
			{
				return null;
			}

			velneto.Logger.A.ă("DND:: Loading Cursor File ["+name+"]");

			// Create the focused Icon/Cursor
			return new javax.swing.ImageIcon(icon);
		}

		// Load the Icons and Convert to Cursors
		Cursor loadCursor( String name )
		{
			// Get the single image
			javax.swing.ImageIcon i = loadIcon( name );
			if( i == null )
			{
				velneto.Logger.A.ā("CURSOR:: Could not load image for "+name);
				// A cursor that fails to load stays null in the array;
				// DragSourceContext.setCursor(null) falls back to the default drag cursors.
				return null;
			}

			// Create the focused Icon/Cursor
			try
			{
				return Toolkit.getDefaultToolkit().createCustomCursor(i.getImage(), new Point( 13,9), name );
			}
			catch( Exception e2 )
		   	{
			   	velneto.Logger.A.ā("DND_CURSOR:: Could not migrate image to cursor for "+name+" -- "+e2.getMessage());
		   	}

			return null;
		}

		int indexOf( String action )
		{
			for( int i=0; i<actions.length; i++ )
				if( actions[i].equals( action ) )
					return i;
			// cursorFor and antiCursorFor index with this result, so the action must be one of the
			// four names.
			return -1;
		}

		// Return the cursor for the action
		public Cursor cursorFor( String action )
		{
			velneto.Logger.A.ă(
			   "DND:: Asked for cursor for Action ["+action+"]");
			return cursors[indexOf( action )];
		}

		// Return the anti-cursor for the action
		public Cursor antiCursorFor( String action )
		{
			velneto.Logger.A.ă(
			   "DND:: Asked for ANTI-cursor for Action ["+action+"]");
			return antiCursors[indexOf( action )];
	   	}
	}

	static Class objectClass;

	static Class classForName( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch( ClassNotFoundException e )
		{
			// This is rethrown as an unchecked error so the call can sit in a static field
			// initializer, where checked exceptions are not allowed.
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}
}
