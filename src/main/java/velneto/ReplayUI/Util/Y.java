/*
 * Shows a panel with a category combo box and a channel combo box, each beside a button that
 * creates a new entry, under a title label. The current choice lives in the fields category and
 * channel. Ĉ refills the category combo from the list held in categories and selects the entry
 * matching category, or else the first one. Through selectCategory and loadChannels it then
 * refills the channel combo the same way. The flags categoriesLoaded and channelListReady stay
 * false during each refill, so the action events Swing fires meanwhile are ignored, and Y enables
 * the caller's optional action button only when the chosen category has channels.
 */
package velneto.ReplayUI.Util;

import velneto.ReplayGuide.D;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.L;
import velneto.ReplayGuide.O;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.velneTo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class Y extends JPanel {

	/*
	 * Private data
	 */
	private velneTo archive = velneTo.getVelneTo();
	/**
	 * Fetched once when the panel is built; every refill in Ĉ and the duplicate-name check in
	 * onNewCategory read through it.
	 */
	private c categories = E.Ċ();
	private DefaultComboBoxModel categoryModel = new DefaultComboBoxModel();
	private DefaultComboBoxModel channelModel = new DefaultComboBoxModel();
	/**
	 * True only after loadChannels has filled the channel combo with at least one entry; reported
	 * by isChannelsLoaded.
	 */
	private boolean channelsLoaded = false;
	private JButton actionButton = null; // disabled when no channels
											// are available
	private boolean categoriesLoaded = false; // ignore combo events while loading
	private boolean channelListReady = false; // ignore combo events while
												// loading channels
	private m category = null;
	private O channel = null;
	/**
	 * Static, so the pair stored by Ć is shared across every Y instance and outlives any single
	 * panel.
	 */
	private static m savedCategory = null;
	private static O savedChannel = null;

	private m[] categoryArray = null;
	private O[] channelArray = null;

	/*
	 * Constructor
	 */
	/** Creates the category and channel selection panel */
	public Y() {
		initComponents();
	}

	/*
	 * Private methods
	 */
	private void setChannel(O channel) {
		this.channel = channel;
	}

	/**
	 * Refills the channel combo from the current category. With zero channels it empties and
	 * disables the combo and the action button and clears channel. Otherwise it lists every
	 * channel and reselects the entry identical to channel. The new-channel button is enabled on
	 * both paths because a category exists.
	 */
	private void loadChannels() {
		if (category == null)
			return;
		// Cleared first so onChannelSelected ignores the events fired by removeAllElements and
		// setSelectedIndex below; both exits set it back to true.
		channelListReady = false;
		int n = category.getChannelCount();
		if (n == 0) {
			channelCombo.setEnabled(false);
			if (actionButton != null)
				actionButton.setEnabled(false);
			channelsLoaded = false;
			newChannelButton.setEnabled(true);
			channelModel.removeAllElements();
			channel = null;
			channelArray = null;
			channelListReady = true;
			return;
		}
		// Each item is cast to L, so getChannelAt must return L instances or a ClassCastException
		// ends the refill.
		channelArray = new L[n];
		for (int i = 0; i < n; i++) {
			channelArray[i] = (L) category.getChannelAt(i);
		}
		newChannelButton.setEnabled(true);
		channelCombo.setEnabled(true);
		if (actionButton != null)
			actionButton.setEnabled(true);
		channelsLoaded = true;
		channelModel.removeAllElements();
		// Stays 0 when channel is not in the list, so with three channels and a stale or null
		// channel the first entry is selected.
		int m = 0;
		for (int i = 0; i < channelArray.length; i++) {
			channelModel.addElement(channelArray[i]);
			if (channelArray[i] == channel)
				m = i;
		}
		if (m == -1)
			m = 0;
		channelCombo.setSelectedIndex(m);
		// Copied back here because onChannelSelected ignores the selection events while
		// channelListReady is false.
		this.setChannel((L) channelCombo.getSelectedItem());
		channelListReady = true;
	}

	private void selectCategory(m category) {
		this.category = category;
		loadChannels();
	}

	/**
	 * Refills the category combo and, through selectCategory, the channel combo. With no
	 * categories every control except the new-category button is disabled, and category is
	 * cleared. Otherwise category is matched by identity, defaulting to the first entry when it is
	 * null or not found.
	 */
	void Ĉ() {
		// Set false so onCategorySelected ignores the events the refill fires; both exits restore
		// it.
		categoriesLoaded = false;
		int n = categories.Ĉ();
		if (n == 0) {
			categoryCombo.setEnabled(false);
			categoryModel.removeAllElements();
			channelCombo.setEnabled(false);
			if (actionButton != null)
				actionButton.setEnabled(false);
			channelsLoaded = false;
			channelModel.removeAllElements();
			newChannelButton.setEnabled(false);
			category = null;
			categoriesLoaded = true;
			return;
		}
		categoryModel.removeAllElements();
		int m = -1;
		for (int i = 0; i < n; i++) {
			D D = (D) categories.Ă(i);
			categoryModel.addElement(D);
			if (category == D)
				m = i;
		}
		categoryCombo.setEnabled(true);
		if (m == -1)
			m = 0;
		categoryCombo.setSelectedIndex(m);
		// Called directly since onCategorySelected is muted here; this also resolves channel
		// against the new category's list.
		selectCategory((D) categoryCombo.getSelectedItem());
		categoriesLoaded = true;

	}

	/*
	 * Public methods
	 */
	public void ā(m category, O channel) {
		// Stores both and refreshes the combos. When only a channel is given, its own category is
		// used, so the refill shows that channel selected.
		this.category = category;
		this.channel = channel;
		if (this.category == null && this.channel != null) {
			this.category = (D) this.channel.getCategory();
		}
		Ĉ();
	}

	public void clearSelection() {
		// With both null, Ĉ falls back to the first category and its first channel, if any exist.
		ā(null, null);
	}

	public void Ć() {
		// Saves the pair only when both are set, so a partial choice never overwrites an earlier
		// saved pair.
		if (category == null || channel == null)
			return;
		savedCategory = category;
		savedChannel = channel;
	}

	/**
	 * Overrides JPanel.setEnabled without calling super. Disabling turns off both combos and both
	 * new buttons. Enabling turns on three of them and lets Ĉ decide the rest from the data, so
	 * with no categories the new-channel button is switched off again.
	 */
	public void setEnabled(boolean b) {
		if (!b) {
			categoryCombo.setEnabled(false);
			channelCombo.setEnabled(false);
			newCategoryButton.setEnabled(false);
			newChannelButton.setEnabled(false);
		} else {
			categoryCombo.setEnabled(true);
			newCategoryButton.setEnabled(true);
			newChannelButton.setEnabled(true);
			Ĉ();
		}
	}

	public void hideTitle() {
		titleLabel.setVisible(false);
	}

	public boolean isChannelsLoaded() {
		return channelsLoaded;
	}

	/**
	 * Only stores category; the combos are not refreshed, so the change shows up at the next Ĉ
	 * call.
	 */
	public void Ă(m category) {
		this.category = category;

	}

	public m ć() {
		return category;
	}

	/**
	 * Also adopts the channel's own category, keeping the pair consistent; a null channel leaves
	 * category untouched.
	 */
	public void ā(O channel) {
		this.channel = channel;
		if (channel != null) {
			Ă((m) this.channel.getCategory());
		}
	}

	/**
	 * ā(channel) runs second, so a non-null channel's category replaces the one passed in.
	 */
	public void Ă(m category, O channel) {
		Ă(category);
		ā(channel);
	}

	public O ą() {
		return channel;
	}

	public void ā(JButton button) {
		// From now on, loadChannels and Ĉ enable and disable this button along with the channel
		// list.
		actionButton = button;
	}

	public JButton getActionButton() {
		return actionButton;
	}

	/** Builds the labels, combo boxes and buttons of the panel. */
    private void initComponents() {
        // Lays out the grid: the title on row 0 spanning four columns, then a label, a combo and a
        // new button in columns 0 to 2 for the category on row 1 and for the channel on row 2.
        GridBagConstraints gridBagConstraints;

        categoryLabel = new JLabel();
        categoryCombo = new JComboBox();
        newCategoryButton = new JButton();
        channelLabel = new JLabel();
        channelCombo = new JComboBox();
        newChannelButton = new JButton();
        titleLabel = new JLabel();

        setLayout(new GridBagLayout());

        categoryLabel.setFont(new Font("Dialog", 0, 12));
        categoryLabel.setText("Category");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(4, 10, 0, 2);
        add(categoryLabel, gridBagConstraints);

        categoryCombo.setFont(new Font("Dialog", 0, 12));
        categoryCombo.setModel(categoryModel);
        categoryCombo.setMinimumSize(new Dimension(150, 24));
        categoryCombo.setPreferredSize(new Dimension(150, 24));
        categoryCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCategorySelected(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 4, 0, 0);
        add(categoryCombo, gridBagConstraints);

        newCategoryButton.setFont(new Font("Dialog", 0, 12));
        newCategoryButton.setText("New Category ...");
        newCategoryButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        newCategoryButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        newCategoryButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNewCategory(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(4, 20, 0, 4);
        add(newCategoryButton, gridBagConstraints);

        channelLabel.setFont(new Font("Dialog", 0, 12));
        channelLabel.setText("Channel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        // Weight on row 2 takes the spare vertical space, keeping the rows above pinned to the
        // top.
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 10, 20, 4);
        add(channelLabel, gridBagConstraints);

        channelCombo.setFont(new Font("Dialog", 0, 12));
        channelCombo.setModel(channelModel);
        channelCombo.setMinimumSize(new Dimension(150, 24));
        channelCombo.setPreferredSize(new Dimension(150, 24));
        channelCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChannelSelected(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 4, 20, 0);
        add(channelCombo, gridBagConstraints);

        newChannelButton.setFont(new Font("Dialog", 0, 12));
        newChannelButton.setText("New Channel ...");
        newChannelButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        newChannelButton.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        newChannelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onNewChannel(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 20, 20, 4);
        add(newChannelButton, gridBagConstraints);

        titleLabel.setFont(new Font("Dialog", 0, 18));
        titleLabel.setText("Choose Category and Channel");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(4, 8, 20, 8);
        add(titleLabel, gridBagConstraints);

    }

	private void onChannelSelected(ActionEvent evt) {
		// Ignored while loadChannels is refilling; the selected item is cast to L.
		if (!channelListReady)
			return;
		L channel = (L) channelCombo.getSelectedItem();
		if (channel != null)
			setChannel(channel);
	}

	private void onCategorySelected(ActionEvent evt) {
		// Ignored while Ĉ is refilling; otherwise selecting a category reloads its channels.
		if (!categoriesLoaded)
			return;
		D category = (D) categoryCombo.getSelectedItem();
		if (category != null)
			selectCategory(category);
	}

	private void onNewChannel(ActionEvent evt) {
		// Needs a category. A non-null result from UIUtils.ā(category) is stored in channel before
		// loadChannels, so the refill selects it; a null result changes nothing.
		if (category == null) {
			UIUtils.Ă(
					"You must first select a category before creating a channel",
					"Choose Category First");
			return;
		}
		O channel = UIUtils.ā(category);
		if (channel == null)
			return;
		this.channel = channel;
		loadChannels();
	}

	private void onNewCategory(ActionEvent evt) {
		String newName;
		// Repeats until the user cancels, which returns null, or enters a trimmed name that is
		// non-blank and for which categories.ă returns null. Each rejection shows a message and
		// asks again.
		while (true) {
			String s = JOptionPane.showInputDialog(this,
					"Enter new Category name", "New Category Name",
					JOptionPane.QUESTION_MESSAGE);

			if (s == null)
				return;
			// Trim the input
			newName = s.trim();
			if (newName.equals("")) {
				UIUtils.Ă(
						"Please enter a non-blank category name",
						"Blank Category not allowed");
			} else if (categories.ă(newName) != null) {
				UIUtils.Ă(
						"That category name already exists - please choose another",
						"Duplicate Category Name");
			} else
				break; // Unique and Not null
		}
		// A null from categories.Ď() shows the error below. Otherwise the entry is named, handed
		// to categories.Ą, and Ĉ refreshes the combo while keeping the current category selected,
		// since category is not changed here.
		m newCategory = categories.Ď();
		if (newCategory != null) {
			newCategory.ā(newName);
			categories.Ą(newCategory);
			Ĉ();
		} else
			UIUtils.showError(
					this,
					"The Category list is full- no additional categories can be added",
					"Too many categories");
	}

	private JComboBox categoryCombo;
	private JLabel categoryLabel;
	private JComboBox channelCombo;
	private JLabel channelLabel;
	private JButton newCategoryButton;
	private JButton newChannelButton;
	private JLabel titleLabel;

}
