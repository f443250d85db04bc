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
		if ( categoryMenu != null ) {
			return;
		}

		/* menu */
		categoryMenu = ā(null, "Selected Category", '\u0000');

		/* popup */
		popupMenu = Ū();

		categoryItem = new m("Category");
		popupMenu.add( categoryItem );
		popupMenu.addSeparator();

		/**
		 * new channel
		 */
		final ActionListener onUpdateNewChannel = 
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/* create a new channel in the category */
				a
				.ƙ
				.Ą( 
						Ɖ, 
						(velneto.ReplayGuide.m) Ʃ.category);
			}
		};

		/**
		 * new channel
		 */
		final ActionListener onPopupUpdateNewChannel = 
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				M parent = (M)ae.getSource();
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
				categoryMenu,
				popupMenu,
				"New Channel ...", 'N', Ƣ,
				onUpdateNewChannel, 
				onPopupUpdateNewChannel );

		/**
		 * rename
		 */
		final ActionListener onUpdateRename =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {

				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}
				Ƥ
				.Ă( (velneto.ReplayGuide.m) Ʃ.category);
			}
		};

		/**
		 * rename
		 */
		final ActionListener onPopupUpdateRename =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
						sel.category == null ) {
					return;
				}

				Ƥ
				.Ă( (velneto.ReplayGuide.m) sel.category);
			}
		};

		ā( 
				categoryMenu,
				popupMenu,
				"Rename Category ...",'R', Ƣ,
				onUpdateRename, 
				onPopupUpdateRename );

		/**
		 * delete
		 */
		final ActionListener onUpdateDelete =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				a
				.ƙ
				.ā( 
						Ɖ, (velneto.ReplayGuide.m) Ʃ.category);
			}
		};

		/**
		 * delete
		 */
		final ActionListener onPopupUpdateDelete =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
				categoryMenu,
				popupMenu,
				"Delete Category ...",'C', Ɔ,
				onUpdateDelete, 
				onPopupUpdateDelete );

		categoryMenu.addSeparator();
		popupMenu.addSeparator();

		/**
		 * download now
		 */
		final ActionListener onUpdateDownloadNow =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to download
				 */
				velneto.ReplayGuide.V [] showsToDownload =
					Ʃ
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
						Ʃ.node.Ą(),
						Ʃ.node.ă(),
						Ʃ.node.Ć(),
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
						sel.node.Ą(),
						sel.node.ă(),
						sel.node.Ć(),
						showsToDownload,
						targetFolder,
						false);
			}
		};

		Ă(
				categoryMenu,
				popupMenu,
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
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to download
				 */
				velneto.ReplayGuide.V [] showsToDownload =
					Ʃ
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
						Ʃ.node.Ą(),
						Ʃ.node.ă(),
						Ʃ.node.Ć(),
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
						sel.node.Ą(),
						sel.node.ă(),
						sel.node.Ć(),
						showsToDownload,
						targetFolder,
						true);
			}
		};

		Ă(
				categoryMenu,
				popupMenu,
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
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to move
				 */
				velneto.ReplayGuide.V [] showsToMove =
					Ʃ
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
				if ( Ʃ.node.ą() ) {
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
							Ʃ.node.Ą(),
							Ʃ.node.ă(),
							Ʃ.node.Ć(),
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
				if ( sel.node.ą() ) {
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
							sel.node.Ą(),
							sel.node.ă(),
							sel.node.Ć(),
							showsToMove,
							targetFolder,
							false );
				}
			}
		};

		Ă(
				categoryMenu,
				popupMenu,
				"Move Categories Shows", 'M', true,
				"Move To",
				Ə, onUpdateMoveNow, onPopupUpdateMoveNow );

		/**
		 * move later
		 */
		final ActionListener onUpdateMoveLater =  
			new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to move
				 */
				velneto.ReplayGuide.V [] showsToMove =
					Ʃ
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
				if ( Ʃ.node.ą() ) {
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
							Ʃ.node.Ą(),
							Ʃ.node.ă(),
							Ʃ.node.Ć(),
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
				if ( sel.node.ą() ) {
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
							sel.node.Ą(),
							sel.node.ă(),
							sel.node.Ć(),
							showsToMove,
							targetFolder,
							true );
				}
			}
		};

		Ă(
				categoryMenu,
				popupMenu,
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
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to delete
				 */
				velneto.ReplayGuide.V [] showsToDelete =
					Ʃ
					.category
					.getShows();


				if ( Ʃ.node.ą() ) {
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
							Ʃ.node.Ą(),
							Ʃ.node.ă(),
							Ʃ.node.Ć(),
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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


				if ( sel.node.ą() ) {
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
							sel.node.Ą(),
							sel.node.ă(),
							sel.node.Ć(),
							showsToDelete );
				}
			}
		};

		ā( 
				categoryMenu,
				popupMenu,
				"Delete Categories Shows",
				'l',
				Ə,
				onUpdateDeleteNow, 
				onPopupUpdateDeleteNow );

		categoryMenu.addSeparator();
		popupMenu.addSeparator();

		/**
		 * export category
		 */
		final ActionListener onUpdateExportCategory =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * get a list of shows we're to export
				 */
				velneto.ReplayGuide.V [] showsToExport =
					Ʃ
					.category
					.getShows();


				/**
				 * export
				 */
				if ( 
						Ʃ.node.ą() ) {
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
							Ʃ.node.Ą(),
							Ʃ.node.ă(),
							Ʃ.node.Ć(),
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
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
						sel.node.ą() ) {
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
							sel.node.Ą(),
							sel.node.ă(),
							sel.node.Ć(),
							showsToExport);
				}
			}
		};

		ā( 
				categoryMenu,
				popupMenu,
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
				if ( Ʃ == null ||
						Ʃ.node == null ) {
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
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ) {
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
				categoryMenu,
				popupMenu,
				(CategoryI) null,
				"Import Shows", 
				'I',
				"Import Into",
				(h) Ơ, 
				onUpdateImportFolder, 
				onPopupUpdateImportFolder );

		lastItem = (K) categoryMenu.getItem(
				categoryMenu.getItemCount()-1);
		lastSubItem = (K) 
		( popupMenu.getSubElements() )[popupMenu.getSubElements().length-1];

		categoryMenu.addSeparator();
		popupMenu.addSeparator();

		/**
		 * schedule copy task 
		 */
		final ActionListener onUpdateScheduleCopyTask =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				/**
				 * schedule copy task
				 */
				if ( Ʃ.node.ą()) {
					a
					.ƙ
					.Ă( 
							Ɖ, (velneto.ReplayGuide.m) Ʃ.category );
				} else {
					a
					.ƨ
					.ā(
							Ʃ.node.Ą(),
							Ʃ.node.ă(),
							Ʃ.node.Ć(),
							Ʃ.category );
				}
			}
		};

		/**
		 * schedule copy task 
		 */
		final ActionListener onPopupUpdateScheduleCopyTask =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
						sel.category == null ) {
					return;
				}

				/**
				 * schedule copy task
				 */
				if ( sel.node.ą()) {
					a
					.ƙ
					.Ă( 
							Ɖ, (velneto.ReplayGuide.m) sel.category );
				} else {
					a
					.ƨ
					.ā(
							sel.node.Ą(),
							sel.node.ă(),
							sel.node.Ć(),
							sel.category );
				}
			}
		};

		ā( 
				categoryMenu,
				popupMenu,
				"Schedule Task to copy Category ...",
				'S',
				null,
				onUpdateScheduleCopyTask, 
				onPopupUpdateScheduleCopyTask );

		categoryMenu.addSeparator();
		popupMenu.addSeparator();

		final ActionListener onUpdateProperties =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				if ( Ʃ == null ||
						Ʃ.node == null ||
						Ʃ.category == null ) {
					return;
				}

				if ( Ʃ.node.ą() ) {
					a
					.ƙ
					.ă(
							Ɖ,
							(velneto.ReplayGuide.m)
							Ʃ.category );
				}
			}
		};

		final ActionListener onPopupUpdateProperties =  new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				M parent = (M)ae.getSource();
				S currentNode = (S)
				parent.ŀ();
				Selection sel;

				if ( currentNode == null ) {
					return;
				}

				sel = currentNode.ā();

				if ( sel == null ||
						sel.node == null ||
						sel.category == null ) {
					return;
				}

				if ( sel.node.ą() ) {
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
				categoryMenu,
				popupMenu,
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
			Selection sel) {

		if ( sel == null ||
				sel.node == null ||
				sel.category == null ) {
			return;
		}

		/* maybe not created yet */
		if ( popupMenu == null ) {
			buildMenu();
		}

		/* label the header item with the selected category */
		categoryItem.ā( 
				sel.node.Ą().ə() +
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

		if ( categoryMenu == null ) {
			return;
		}

		nd = state.Ą();

		if ( nd == null ) {
			categoryMenu.setText( "Selected Category" );
		} else {
			categoryMenu.setText( "Category " + nd.getName() );
		}
	}

	public void ā( velneto.ReplayUI.C .Q state ) {
		updateTitle( state );
		super .ā( state );
	}

	public void ă( velneto.ReplayUI.C .Q state ) {
		if ( ! ƈ ) {
			if ( categoryMenu != null ) {
				categoryMenu.setEnabled( false );
			}
			updateTitle( state );
			return;
		}

		if (
				state.Ą() != null &&
				state.Ą() == Ʃ.category ) {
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
			if ( categoryMenu != null ) {
				categoryMenu.setEnabled( false );
			}
			updateTitle( state );
			return;
		}

		if (
				state.Ă() != null &&
				state.Ă() == Ʃ.channel ) {
			return;
		}

		updateTitle( state );

		if ( lastItem != null ) {
			lastItem
			.ā( 
					state.Ă().getCategory() );
		}

		super .Ą( state );
	}
}
