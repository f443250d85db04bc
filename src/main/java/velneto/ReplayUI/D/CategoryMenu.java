package velneto.ReplayUI.D;

import velneto.ReplayGuide.CategoryI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class CategoryMenu extends a {
	/** quick access to the subitems */
	m categoryItem = null;
	K lastItem = null;
	K lastSubItem = null;


	public CategoryMenu ( velneto.ReplayGuide.c guide, velneto.ReplayUI.C .H state, velneto.ReplayUI.C .T l_state) 
	{
		super ( guide, state, l_state);
		ƈ = true;
		Ʀ = true;
	}

	/**
	 * Builds the menu -- if we've not done so yet.
	 */
	void buildMenu() 
	{
		if ( menu != null ) {
			return;
		}

		/* menu */
		menu = ā(null, "Selected Category", '\u0000');

		/* popup */
		popup = Ū();

		categoryItem = new m("Category");
		popup.add( categoryItem );
		popup.addSeparator();

		/**
		 * new channel
		 */
		final ActionListener onUpdateNewChannel = 
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/* create a new channel in the category */
				a
				.ƙ
				.Ą( 
						Ɖ, 
						(velneto.ReplayGuide.m) state.category);
			}
		};

		/**
		 * new channel
		 */
		final ActionListener onPopupUpdateNewChannel = 
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/* create a new channel in the category */
				a
				.ƙ
				.Ą( 
						Ɖ, (velneto.ReplayGuide.m)sel.category);
			}
		};

		ā( 
				menu,
				popup,
				"New Channel ...", 'N', Ƣ,
				onUpdateNewChannel, 
				onPopupUpdateNewChannel );

		/**
		 * rename
		 */
		final ActionListener onUpdateRename =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}
				eventSource
				.Ă( (velneto.ReplayGuide.m) state.category);
			}
		};

		/**
		 * rename
		 */
		final ActionListener onPopupUpdateRename =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				eventSource
				.Ă( (velneto.ReplayGuide.m) sel.category);
			}
		};

		ā( 
				menu,
				popup,
				"Rename Category ...",'R', Ƣ,
				onUpdateRename, 
				onPopupUpdateRename );

		/**
		 * delete
		 */
		final ActionListener onUpdateDelete =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				a
				.ƙ
				.ā( 
						Ɖ, (velneto.ReplayGuide.m) state.category);
			}
		};

		/**
		 * delete
		 */
		final ActionListener onPopupUpdateDelete =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				a
				.ƙ
				.ā( 
						Ɖ, (velneto.ReplayGuide.m) sel.category);
			}
		};

		ā( 
				menu,
				popup,
				"Delete Category ...",'C', Ɔ,
				onUpdateDelete, 
				onPopupUpdateDelete );

		menu.addSeparator();
		popup.addSeparator();

		/**
		 * download now
		 */
		final ActionListener onUpdateDownloadNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to download
				 */
				velneto.ReplayGuide.V [] showsToDownload =
					state
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for downloading
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (
							(W) ae
							.getSource()
					)
					.Ń();

				/**
				 * download the shows
				 */
				a
				.ƨ
				.ā(
						state.ą.Ą(),
						state.ą.ă(),
						state.ą.Ć(),
						showsToDownload,
						targetFolder,
						false);
			}
		};

		/**
		 * download now
		 */
		final ActionListener onPopupUpdateDownloadNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to download
				 */
				velneto.ReplayGuide.V [] showsToDownload =
					sel
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for downloading
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (

							(W)
							ae.getSource()
					).Ń();

				/**
				 * download the shows
				 */
				a
				.ƨ
				.ā(
						sel.ą.Ą(),
						sel.ą.ă(),
						sel.ą.Ć(),
						showsToDownload,
						targetFolder,
						false);
			}
		};

		Ă(
				menu,
				popup,
				"Download Categories Shows",
				'D',
				true,
				"Download To",
				Ɵ, 
				onUpdateDownloadNow, 
				onPopupUpdateDownloadNow );

		/**
		 * download later
		 */
		final ActionListener onUpdateDownloadLater =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to download
				 */
				velneto.ReplayGuide.V [] showsToDownload =
					state
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for downloading
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (
							(W) ae
							.getSource()
					).Ń();

				/**
				 * download the shows
				 */
				a
				.ƨ
				.ā(
						state.ą.Ą(),
						state.ą.ă(),
						state.ą.Ć(),
						showsToDownload,
						targetFolder,
						true);
			}
		};

		/**
		 * download later
		 */
		final ActionListener onPopupUpdateDownloadLater =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to download
				 */
				velneto.ReplayGuide.V [] showsToDownload =
					sel
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for downloading
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (

							(W)
							ae.getSource()
					).Ń();

				/**
				 * download the shows
				 */
				a
				.ƨ
				.ā(
						sel.ą.Ą(),
						sel.ą.ă(),
						sel.ą.Ć(),
						showsToDownload,
						targetFolder,
						true);
			}
		};

		Ă(
				menu,
				popup,
				"Download Categories Shows Later",
				'\0',
				true,
				"Download Later To",
				Ɵ, 
				onUpdateDownloadLater, 
				onPopupUpdateDownloadLater );

		/**
		 * move now
		 */
		final ActionListener onUpdateMoveNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to move
				 */
				velneto.ReplayGuide.V [] showsToMove =
					state
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for moving
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (
							(W) ae
							.getSource()
					).Ń();

				/**
				 * move the shows
				 */
				if ( state.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToMove.length];

					System.arraycopy(
							showsToMove,
							0,
							m,
							0,
							showsToMove.length);

					a
					.ƙ
					.ā( 
							Ɖ, m, targetFolder );
				} else {
					a.
					ƨ
					.Ă(
							state.ą.Ą(),
							state.ą.ă(),
							state.ą.Ć(),
							showsToMove,
							targetFolder,
							false);
				}

			}
		};

		/**
		 * move now
		 */
		final ActionListener onPopupUpdateMoveNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to move
				 */
				velneto.ReplayGuide.V [] showsToMove =
					sel
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for moving
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (

							(W)
							ae.getSource()
					).Ń();

				/**
				 * move the shows
				 */
				if ( sel.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToMove.length];

					System.arraycopy(
							showsToMove,
							0,
							m,
							0,
							showsToMove.length);

					a
					.ƙ
					.ā( 
							Ɖ, m, targetFolder );
				} else {
					a.
					ƨ
					.Ă(
							sel.ą.Ą(),
							sel.ą.ă(),
							sel.ą.Ć(),
							showsToMove,
							targetFolder,
							false );
				}
			}
		};

		Ă(
				menu,
				popup,
				"Move Categories Shows", 'M', true,
				"Move To",
				Ə, onUpdateMoveNow, onPopupUpdateMoveNow );

		/**
		 * move later
		 */
		final ActionListener onUpdateMoveLater =  
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to move
				 */
				velneto.ReplayGuide.V [] showsToMove =
					state
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for moving
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) ( (W) ae.getSource()
					).Ń();

				/**
				 * move the shows
				 */
				if ( state.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToMove.length];

					System.arraycopy(
							showsToMove,
							0,
							m,
							0,
							showsToMove.length);

					a
					.ƙ
					.ā( 
							Ɖ, m, targetFolder );
				} else {
					a.
					ƨ
					.Ă(
							state.ą.Ą(),
							state.ą.ă(),
							state.ą.Ć(),
							showsToMove,
							targetFolder,
							true );
				}

			}
		};

		/**
		 * move later
		 */
		final ActionListener onPopupUpdateMoveLater =  
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to move
				 */
				velneto.ReplayGuide.V [] showsToMove =
					sel
					.category
					.getShows();

				/**
				 * determine which folder we're targeting for moving
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (

							(W) ae.getSource()
					).Ń();

				/**
				 * move the shows
				 */
				if ( sel.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToMove.length];

					System.arraycopy(
							showsToMove,
							0,
							m,
							0,
							showsToMove.length);

					a
					.ƙ
					.ā( 
							Ɖ, m, targetFolder );
				} else {
					a.
					ƨ
					.Ă(
							sel.ą.Ą(),
							sel.ą.ă(),
							sel.ą.Ć(),
							showsToMove,
							targetFolder,
							true );
				}
			}
		};

		Ă(
				menu,
				popup,
				"Move Categories Shows Later",
				'\0',
				true,
				"Move Later To",
				Ə, onUpdateMoveLater, onPopupUpdateMoveLater );

		/**
		 * delete the category's shows
		 */
		final ActionListener onUpdateDeleteNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to delete
				 */
				velneto.ReplayGuide.V [] showsToDelete =
					state
					.category
					.getShows();


				if ( state.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToDelete.length];

					System.arraycopy(
							showsToDelete,
							0,
							m,
							0,
							showsToDelete.length);

					a
					.ƙ
					.Ă( 
							Ɖ, m );
				} else {
					a
					.ƨ
					.Ă(
							state.ą.Ą(),
							state.ą.ă(),
							state.ą.Ć(),
							showsToDelete );
				}
			}
		};

		/**
		 * delete the category's shows
		 */
		final ActionListener onPopupUpdateDeleteNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to delete
				 */
				velneto.ReplayGuide.V [] showsToDelete =
					sel
					.category
					.getShows();


				if ( sel.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToDelete.length];

					System.arraycopy(
							showsToDelete,
							0,
							m,
							0,
							showsToDelete.length);

					a
					.ƙ
					.Ă( 
							Ɖ, m );
				} else {
					a
					.ƨ
					.Ă(
							sel.ą.Ą(),
							sel.ą.ă(),
							sel.ą.Ć(),
							showsToDelete );
				}
			}
		};

		ā( 
				menu,
				popup,
				"Delete Categories Shows",
				'l',
				Ə,
				onUpdateDeleteNow, 
				onPopupUpdateDeleteNow );

		menu.addSeparator();
		popup.addSeparator();

		/**
		 * export category
		 */
		final ActionListener onUpdateExportCategory =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to export
				 */
				velneto.ReplayGuide.V [] showsToExport =
					state
					.category
					.getShows();


				/**
				 * export
				 */
				if ( 
						state.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToExport.length];

					System.arraycopy(
							showsToExport,
							0,
							m,
							0,
							showsToExport.length);

					a
					.ƙ
					.ā(
							Ɖ, m  );
				} else {
					a
					.ƨ
					.ā(
							state.ą.Ą(),
							state.ą.ă(),
							state.ą.Ć(),
							showsToExport);
				}
			}
		};

		/**
		 * export category
		 */
		final ActionListener onPopupUpdateExportCategory =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to export
				 */
				velneto.ReplayGuide.V [] showsToExport =
					sel
					.category
					.getShows();


				/**
				 * export
				 */
				if ( 
						sel.ą.ą() ) {
					velneto.ReplayGuide.I [] m =
						new velneto.ReplayGuide.I[showsToExport.length];

					System.arraycopy(
							showsToExport,
							0,
							m,
							0,
							showsToExport.length);

					a
					.ƙ
					.ā(
							Ɖ, m  );
				} else {
					a
					.ƨ
					.ā(
							sel.ą.Ą(),
							sel.ą.ă(),
							sel.ą.Ć(),
							showsToExport);
				}
			}
		};

		ā( 
				menu,
				popup,
				"Export Categories Shows ...",
				'E',
				Ə,
				onUpdateExportCategory, 
				onPopupUpdateExportCategory );

		/**
		 * import shows into a folder
		 */
		final ActionListener onUpdateImportFolder =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ) {
					return;
				}

				/**
				 * determine which folder we're importing into
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) ( 
							(W) ae
							.getSource()
					).Ń();


				/**
				 * import into the folder
				 */
				velneto
				.ReplayUI.A.C
				.ā()
				.ā( 
						(velneto.ReplayGuide.m) targetFolder.getCategory(),
						targetFolder  );
			}
		};

		/**
		 * import shows into a folder
		 */
		final ActionListener onPopupUpdateImportFolder =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ) {
					return;
				}

				/**
				 * determine which folder we're importing into
				 */
				velneto.ReplayGuide.O targetFolder = 
					(velneto.ReplayGuide.O) (

							(W) ae.getSource()
					).Ń();


				/**
				 * import into the folder
				 */
				velneto
				.ReplayUI.A.C
				.ā()
				.ā( 
						(velneto.ReplayGuide.m) targetFolder.getCategory(),
						targetFolder  );
			}
		};

		ā( 
				menu,
				popup,
				(CategoryI) null,
				"Import Shows", 
				'I',
				"Import Into",
				(h) Ơ, 
				onUpdateImportFolder, 
				onPopupUpdateImportFolder );

		lastItem = (K) menu.getItem(
				menu.getItemCount()-1);
		lastSubItem = (K) 
		( popup.getSubElements() )[popup.getSubElements().length-1];

		menu.addSeparator();
		popup.addSeparator();

		/**
		 * schedule copy task 
		 */
		final ActionListener onUpdateScheduleCopyTask =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				/**
				 * schedule copy task
				 */
				if ( state.ą.ą()) {
					a
					.ƙ
					.Ă( 
							Ɖ, (velneto.ReplayGuide.m) state.category );
				} else {
					a
					.ƨ
					.ā(
							state.ą.Ą(),
							state.ą.ă(),
							state.ą.Ć(),
							state.category );
				}
			}
		};

		/**
		 * schedule copy task 
		 */
		final ActionListener onPopupUpdateScheduleCopyTask =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * schedule copy task
				 */
				if ( sel.ą.ą()) {
					a
					.ƙ
					.Ă( 
							Ɖ, (velneto.ReplayGuide.m) sel.category );
				} else {
					a
					.ƨ
					.ā(
							sel.ą.Ą(),
							sel.ą.ă(),
							sel.ą.Ć(),
							sel.category );
				}
			}
		};

		ā( 
				menu,
				popup,
				"Schedule Task to copy Category ...",
				'S',
				null,
				onUpdateScheduleCopyTask, 
				onPopupUpdateScheduleCopyTask );

		menu.addSeparator();
		popup.addSeparator();

		final ActionListener onUpdateProperties =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( state == null ||
						state.ą == null ||
						state.category == null ) {
					return;
				}

				if ( state.ą.ą() ) {
					a
					.ƙ
					.ă(
							Ɖ,
							(velneto.ReplayGuide.m)
							state.category );
				}
			}
		};

		final ActionListener onPopupUpdateProperties =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode =
				parent.ŀ();
				J sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.ą == null ||
						sel.category == null ) {
					return;
				}

				if ( sel.ą.ą() ) {
					a
					.ƙ
					.ă(
							Ɖ,
							(velneto.ReplayGuide.m)
							sel.category );
				}
			}
		};

		/* 
		 * properties 
		 */
		ā( 
				menu,
				popup,
				"Category Properties ...",
				'P',
				Ƒ,
				onUpdateProperties, 
				onPopupUpdateProperties );

	}

	/**
	 * displays the menu at the specified x/y coords
	 * @param invoker the component that invoked the popup menu
	 * @param x the x coordinate
	 * @param y the y coordinate
	 * @param sel selected node
	 */
	public void ā( 
			Component invoker,
			int x, int y, 
			J sel) {

		if ( sel == null ||
				sel.ą == null ||
				sel.category == null ) {
			return;
		}

		/* maybe not created yet */
		if ( popup == null ) {
			buildMenu();
		}

		/* label the header item with the selected category */
		categoryItem.ā( 
				sel.ą.Ą().ə() +
				"->" + sel.category.getName() );

		if ( lastSubItem != null ) {
			lastSubItem
			.ā( sel.category );
		}

		super
		.ā( invoker, x, y, sel);
	}
	/* updates the menu title to the selected category */

	void updateTitle(
			velneto.ReplayUI.C .Q state ) {
		CategoryI nd; // node

		if ( menu == null ) {
			return;
		}

		nd = state.Ą();

		if ( nd == null ) {
			menu.setText( "Selected Category" );
		} else {
			menu.setText( "Category " + nd.getName() );
		}
	}

	public void ā( velneto.ReplayUI.C .Q state ) {
		updateTitle( state );
		super .ā( state );
	}

	public void ă( velneto.ReplayUI.C .Q state ) {
		if ( ! ƈ ) {
			if ( menu != null ) {
				menu.setEnabled( false );
			}
			updateTitle( state );
			return;
		}

		if (
				state.Ą() != null &&
				state.Ą() == this.state.category ) {
			return;
		}

		updateTitle( state );

		if ( lastItem != null ) {
			lastItem
			.ā( 
					state.Ą());
		}

		super .ă( state );
	}

	public void Ą( velneto.ReplayUI.C .Q state ) {
		if ( ! Ʀ ) {
			if ( menu != null ) {
				menu.setEnabled( false );
			}
			updateTitle( state );
			return;
		}

		if (
				state.Ă() != null &&
				state.Ă() == this.state.channel ) {
			return;
		}

		updateTitle( state );

		if ( lastItem != null ) {
			lastItem
			.ā( 
					state.Ă() == null ? null : state.Ă().getCategory() );
		}

		super .Ą( state );
	}
}
