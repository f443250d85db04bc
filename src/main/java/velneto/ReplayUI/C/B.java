package velneto.ReplayUI.C;

import java.awt.BorderLayout;
import java.awt.CardLayout;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

/**
 * The "DVR Explorer" tab: the DVR tree on the left and, on the right, either the show table over
 * the show details or the photo table, whichever the tree selection calls for. It also wires the
 * menus and drag and drop into its parts.
 */
public class B extends JPanel implements J {

	/**
	 * Card names used both when adding the cards and when showing them, so the two must match.
	 */
	static final String SHOWS = "SHOWS";
	static final String PHOTOS = "PHOTOS";

	H                tree = null;
	T                showPanel = null;
	GuideDetailPanel detailPanel = null;
	Y                photoPanel = null;
	X                dnd = null;

	JSplitPane       mainSplit = null;
	JSplitPane       showSplit = null;
	JPanel           cards = null;
	CardLayout       cardLayout = null;
	velneto.M.E      settings = null;

	public B() {
		super(new BorderLayout());

		tree = new H();
		showPanel = new T();
		detailPanel = new GuideDetailPanel(showPanel);
		photoPanel = new Y(tree);
		// The show panel is registered before this panel, so it hears each tree selection before
		// the card switches.
		tree.Ă(showPanel);
		tree.Ă(this);

		showSplit = new JSplitPane(JSplitPane.VERTICAL_SPLIT, showPanel, detailPanel);
		// The show table takes 70% of any extra height and the details take 30%.
		showSplit.setResizeWeight(0.7);

		cardLayout = new CardLayout();
		cards = new JPanel(cardLayout);
		cards.add(showSplit, SHOWS);
		cards.add(photoPanel, PHOTOS);

		mainSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, tree, cards);
		// The tree starts 220 pixels wide.
		mainSplit.setDividerLocation(220);
		add(mainSplit, BorderLayout.CENTER);
	}

	/**
	 * Opens the local DVR as the first node of the tree.
	 */
	public void ā(velneto.L.D localDvr) {
		tree.Č(localDvr);
	}

	/**
	 * Gives the parts their settings (table layouts).
	 */
	public void Ć(velneto.M.E settings) {
		this.settings = settings;
		// Each part keeps its layout under its own settings key.
		showPanel.ā(settings.Ć("SHOW_TABLE"));
		photoPanel.setProperties(settings.Ć("PHOTO_TABLE"));
		detailPanel.Ĉ(settings.Ć("SHOW_DETAIL"));
	}

	/**
	 * Installs the menu manager's popups into the tree and both tables.
	 */
	public void ă(velneto.ReplayUI.D.O menus) {
		tree.ā(menus);
		showPanel.ā(menus);
		photoPanel.setPopupHandler(menus);
	}

	/**
	 * Installs the action handlers and starts drag and drop between the tree and the tables.
	 */
	public void Ă(velneto.ReplayUI.GuideActions guideActions, velneto.ReplayUI.T dvrActions, velneto.ReplayUI.PhotoActions photoActions) {
		tree.ā(guideActions, dvrActions, photoActions);
		photoPanel.setHandler(photoActions);
		// Drag and drop exists only after this call.
		dnd = new X(tree, showPanel, photoPanel, dvrActions, guideActions, photoActions);
	}

	public H ƍ() {
		return tree;
	}

	public T Ɗ() {
		return showPanel;
	}

	public Y Ɛ() {
		return photoPanel;
	}

	// The tree selection picks the right-hand card

	public void ā(Q e) {
		// DVR, category and channel selections show the show table. Photo manager and photo folder
		// selections show the photo table.
		cardLayout.show(cards, SHOWS);
	}

	public void ă(Q e) {
		cardLayout.show(cards, SHOWS);
	}

	public void Ą(Q e) {
		cardLayout.show(cards, SHOWS);
	}

	public void Ă(Q e) {
		cardLayout.show(cards, PHOTOS);
	}

	public void ą(Q e) {
		cardLayout.show(cards, PHOTOS);
	}
}
