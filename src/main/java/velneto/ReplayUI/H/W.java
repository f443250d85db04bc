/*
 * Runs tv guide searches from a Swing panel. The user types into an editable history combo, ticks
 * which fields to match and picks one of three match types; Search or Enter then runs
 * readSearchOptions and startSearch, which passes those flags to tvGuide.Ģ().ā and hands the
 * returned array to the results table model. Selecting a row fills the detail view and enables
 * Find All and Schedule, and a popup on a row adds jumping to listings and a recording details
 * dialog. The constructor loads option flags and history through ć, and ā(velneto.M.B) writes them
 * back into the node ć stored, so ć has to run before any write-back. The nested
 * AutoCompleteListener fills the editor from matching combo items as keys are released.
 */
package velneto.ReplayUI.H;

import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.velneTo;

import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel for searching the TV guide listings
 */

public class W
	extends JPanel
	implements ListSelectionListener, velneto.TVGuide.F, velneto.M.D, velneto.ReplayUI.K {
	/**
	 * Source of every search: the constructor registers this panel on its Ģ() result, and
	 * startSearch and Ď both search through that same Ģ() result.
	 */
	velneto.TVGuide.N tvGuide = velneto.TVGuide.N.Ĝ();
	/**
	 * Table model for the results. Arrays, or null for none, are pushed in with ā, and rows come
	 * back out with ā(row).
	 */
	Q resultsModel = new Q();
	/**
	 * Detail view beside the search options. It gets null at start and whenever the selection
	 * clears, and gets the selected show otherwise.
	 */
	e detailView = new e();
	/**
	 * Show from the last table selection or popup click, and null when no row is selected.
	 * jumpToListings and showRecordingDetails read it.
	 */
	velneto.TVGuide.I selectedShow = null;
	/**
	 * Built on first use by showRecordingDetails and reused after that.
	 */
	i recordingDialog = null;

	/**
	 * Defaults for the option flags. ć overwrites them from settings in the constructor,
	 * initSearchOptions copies them onto the check boxes, and readSearchOptions reads them back
	 * from the boxes.
	 */
	boolean searchShowTitles = true;
	boolean searchEpisodeTitles = true;
	boolean searchSummaries = true;
	boolean searchActors = false;
	boolean searchGuests = false;
	boolean searchDirectors = false;
	boolean searchProducers = false;
	// 1 = exact, 2 = keyword, 3 = fuzzy
	int searchType = 2;
	/**
	 * Settings node handed to ć. It is null until then, and ā(velneto.M.B) writes every option and
	 * the history into it.
	 */
	velneto.M.E settings = null;

	// initialization flag
	boolean optionsApplied = false;
	/**
	 * Query captured by readSearchOptions. The runnable queued by startSearch reads this field
	 * when it runs, not a copy taken at click time.
	 */
	String searchText = "";

	/**
	 * Model behind searchCombo, fetched in the constructor. After addSearchHistory it holds the
	 * history newest first, with at most 20 entries.
	 */
	DefaultComboBoxModel historyModel = null;

	SimpleDateFormat longDateFormat = new SimpleDateFormat("EEE, MMM d, yyyy");
	SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");
	SimpleDateFormat shortDateFormat = new SimpleDateFormat("EEE, MMM d");

	/**
	 * Builds the components first, then wires selection and key handling, and last loads the saved
	 * options and history. The model has to be fetched before the ć call, because ć appends
	 * history entries to historyModel.
	 */
	public W() {
		initComponents();
		
		// we need the model of the combo box, too
		historyModel = (DefaultComboBoxModel)searchCombo.getModel();
		// Single selection keeps getSelectedRow() equal to the one row that valueChanged, Find All
		// and scheduling act on.
		resultsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		resultsTable.getSelectionModel().addListSelectionListener(this);
		resultsTable.setRowSelectionAllowed(true);
		resultsTable.setColumnSelectionAllowed(false);

		tvGuide.Ģ().Ă(this);
		
		// Starts the detail view in the same empty state that valueChanged gives it when no row is
		// selected.
		detailView.ā(null);
		
		// The listener's constructor attaches itself to the combo's editor, so no reference needs
		// to be kept here.
		new AutoCompleteListener(this, searchCombo);
	
		((JTextField) searchCombo.getEditor().getEditorComponent()).addKeyListener(
			new KeyAdapter() {
				public void keyTyped(KeyEvent e) {
					// Enter in the editor takes the same path as the Search button.
					// onSearchClicked does not use its event argument, so passing null is fine.
					if (e.getKeyChar() == '\n') {
						onSearchClicked(null);
					}
				}
			});
		
		// load the saved search settings and history
		ć(velneto.TVGuide.N.Ĝ().Ċ().Ć("SEARCH_UI"));
	}

	/**
	 * Selecting the whole query lets the next keystroke replace it.
	 */
	void selectSearchText() {
		JTextField txt = (JTextField) searchCombo.getEditor().getEditorComponent();
		txt.selectAll();
	}
	
	public void ĕ(int count) {
	}
	
	/**
	 * Applies the search options and focuses the search field.
	 * 
	 * @param count - the count passed by the caller
	 */
	public void Ĕ(int count) {
		// make sure we initialize the search text/options the first time through
		initSearchOptions();
		
		// Focus goes to the combo only after the options are applied, so the check boxes already
		// show the loaded flags when the user starts typing.
		searchCombo.requestFocus();
		selectSearchText();
	}
	
	public void Ė(int pos) {
	}

	/**
	 * Initializes the search options by updating the search options UI.
	 */
	void initSearchOptions() {
		// This guard makes the body run once per panel, so later Ĕ calls do not add the editor
		// focus listener a second time.
		if (optionsApplied) {
			return;
		}

		((JTextField) searchCombo.getEditor().getEditorComponent()).addFocusListener(new FocusAdapter() {
			public void focusGained(FocusEvent e) {onSearchFieldFocus(e);}
		});

		// select the search options
		showTitlesCheckBox.setSelected(searchShowTitles);
		episodeTitlesCheckBox.setSelected(searchEpisodeTitles);
		summariesCheckBox.setSelected(searchSummaries);
		actorsCheckBox.setSelected(searchActors);
		guestsCheckBox.setSelected(searchGuests);
		directorsCheckBox.setSelected(searchDirectors);
		producersCheckBox.setSelected(searchProducers);

		// select the search types
		switch (searchType) {
			// Values outside 1 to 3 fall through to default and leave the current radio selected,
			// which after initComponents is fuzzy match.
			case 1: 
				searchTypeGroup.setSelected(exactMatchRadio.getModel(), true);
				break;
			case 2: 
				searchTypeGroup.setSelected(keywordMatchRadio.getModel(), true);
				break;
			case 3: 
				searchTypeGroup.setSelected(fuzzyMatchRadio.getModel(), true);
				break;
			default:
				break;
		}
		
		optionsApplied = true;
	}

	/**
	 * Adds the item to the search history list. This removes the item from the list if it is already present.
	 * 
	 * @param name - the item to add to the search history
	 */
	void addSearchHistory(String name) {
		// add the item to the history popup if we 
		// don't already have it
		int count = 0;
		
		// The new entry always lands at index 0, which keeps the history newest first.
		if (historyModel.getSize() != 0) {
			historyModel.insertElementAt(name, 0);
		} else {
			historyModel.addElement(name);
		}

		// remove all other instances
		for (int i = historyModel.getSize() - 1; i > 0; i--) {
			String val = (String)historyModel.getElementAt(i);
			
			if (val.equalsIgnoreCase(name)) {
				historyModel.removeElementAt(i);
			}
		}
		
		// make sure that we don't go over 20 items
		while ((count = historyModel.getSize()) > 20) {
			historyModel.removeElementAt(count - 1);
		}
		
		// Index 0 is the entry just added, so the editor shows the latest query with its own
		// casing.
		searchCombo.setSelectedIndex(0);
		selectSearchText();
	}

	/**
	 * Reads the current search options.
	 * 
	 * @return true if the search options are valid, false otherwise
	 */
	boolean readSearchOptions() {
		// make sure we hide any history popup
		searchCombo.hidePopup();
		
		// load the actual search options at the time of this 
		// search. Select the text and get out if we do not have search text
		searchText = ((JTextField) searchCombo.getEditor().getEditorComponent()).getText();

		// An empty query stops here. The option flags keep the values they had before this call,
		// though searchText has already been replaced.
		if (searchText == null || searchText.length() == 0) {
			UIUtils.showError(
				this,
				"You must enter something to search for before you can expect to find anything",
				"Missing 'Search For' content");
			selectSearchText();
			return false;
		}

		// read the search options
		searchShowTitles = showTitlesCheckBox.isSelected();
		searchEpisodeTitles = episodeTitlesCheckBox.isSelected();
		searchSummaries = summariesCheckBox.isSelected();
		searchActors = actorsCheckBox.isSelected();
		searchGuests = guestsCheckBox.isSelected();
		searchDirectors = directorsCheckBox.isSelected();
		searchProducers = producersCheckBox.isSelected();

		// Rejects the case where all seven flags are false. By this point the flags have already
		// been overwritten with the check box states.
		if (!searchShowTitles &&
			!searchEpisodeTitles &&
			!searchSummaries &&
			!searchActors &&
			!searchGuests &&
			!searchDirectors &&
			!searchProducers) {

			UIUtils.showError(
				this,
				"You must select some part of the show to search on (title, episode, etc)",
				"No search options chosen");
			selectSearchText();
			return false;
		}
		// Maps the selected radio to 1, 2 or 3. The final else also gives 3, so type 3 is used
		// when no radio reports itself selected.
		if (exactMatchRadio.isSelected()) {
			searchType = 1;
		} else if (keywordMatchRadio.isSelected()) {
			searchType = 2;
		} else if (fuzzyMatchRadio.isSelected()) {
			searchType = 3;
		} else {
			searchType = 3;
		}

		return true;
	}

	/**
	 * Shows the searching state and queues the search on the event thread.
	 */
	void startSearch() {
		// set the UI to a searching state so the user knows that the search is starting
		searchButton.setEnabled(false);
		searchButton.setText("Working...");
		
		// The search is queued to run later on the event thread instead of inside this call.
		// searchText and the flags are read when the runnable runs, after the button has been
		// relabelled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// now perform the search
				velneto.TVGuide.I[] results = tvGuide.Ģ().ā(
					null,
					null,
					searchText,
					searchShowTitles,
					searchEpisodeTitles,
					searchSummaries,
					searchActors,
					searchGuests,
					searchDirectors,
					searchProducers,
					searchType);
		
				// A null array is treated as no match. The table is cleared, the button is
				// restored and the query is not added to the history.
				if (results == null) {
					resultsModel.ā(null);
					statusLabel.setText("No Matching shows");
					UIUtils.Ă(
						"No matching shows were found",
						"No matches");
					selectSearchText();
					searchButton.setText("Search");
					searchButton.setEnabled(true);
					
					return;
				}
				
				// we got results, so add the search text to the history
				addSearchHistory(searchText);

				searchButton.setText("Search");
				searchButton.setEnabled(true);
				
				statusLabel.setText(results.length + " shows matched");
				resultsModel.ā(results);
				selectSearchText();
			}
		});
	}

	/**
	 * Searches for all occurrences of the passed in show.
	 * 
	 * @param name - the show to search for
	 * @return true if the show was found, false otherwise
	 */
	public boolean Ď(String name) {
		((JTextField) searchCombo.getEditor().getEditorComponent()).setText(name);

		// now perform the search
		velneto.TVGuide.I[] results =
			tvGuide.Ģ().ā(
				null,
				null,
				name,
				true,
				false,
				false,
				false,
				false,
				false,
				false,
				1);

		// Unlike startSearch, this search runs synchronously with fixed options: show titles only,
		// with type 1. It leaves searchText, the flags and the history untouched, and it reports
		// no match with showError instead of UIUtils.Ă.
		if (results == null) {
			resultsModel.ā(null);
			statusLabel.setText("No Matching shows");
			UIUtils.showError(
				this,
				"No matching shows were found",
				"No matches");
			selectSearchText();
			
			return false;
		}

		// Example: three results for "News" give the status "3 occurrences of the show "News"
		// found".
		statusLabel.setText(results.length + " occurrences of the show \"" + name + "\" found");
		resultsModel.ā(results);
		selectSearchText();
		
		return true;
	}

	/**
	 * Called by model to indicate changes
	 */
	public void ā(velneto.TVGuide.O evt) {
		int pos = 0;
		int count = 0;
		
		switch (evt.ă()) {
			default:
				return;
		}
	}

	/**
	 * Called by the results table to indicate a single selection change
	 */
	public void valueChanged(ListSelectionEvent evt) {
		// Reads the row from the table rather than from the event, so every kind of selection
		// change, including a cleared one, is handled the same way.
		int row = resultsTable.getSelectedRow();
		
		// -1 means no row is selected. The panel drops back to an empty detail view with both
		// action buttons off and no selected show.
		if (row == -1) {
			// no selection, so show an empty details view
			detailView.ā(null);
			findAllButton.setEnabled(false);
			scheduleButton.setEnabled(false);
			selectedShow = null;
			
			return;
		}
		
		// set the current selection
		selectedShow = resultsModel.ā(row);

		// now fill out the detail panel
		detailView.ā(selectedShow);
		// Find All only needs a row. Scheduling also needs a second condition, shown below.
		findAllButton.setEnabled(true);
		// Schedule stays disabled unless velneto.L.D.ɢ() returns true, even when a row is
		// selected.
		scheduleButton.setEnabled(velneto.L.D.ɢ());
	}

	/**
	 * Loads the search options and history from the settings and registers for settings updates
	 */
	public void ć(velneto.M.E newSettings) {
		// read the search options
		searchShowTitles = newSettings.Ă("SEARCH_SHOW_TITLE", true);
		// Each key here sits beside the same value as the matching field's initializer; for
		// example, SEARCH_TYPE sits beside 2.
		searchEpisodeTitles = newSettings.Ă("SEARCH_EPISODE_TITLE", true);
		searchSummaries = newSettings.Ă("SEARCH_DESCRIPTION", true);
		searchActors = newSettings.Ă("SEARCH_ACTORS", false);
		searchGuests = newSettings.Ă("SEARCH_GUESTS", false);
		searchDirectors = newSettings.Ă("SEARCH_DIRECTOR", false);
		searchProducers = newSettings.Ă("SEARCH_PRODUCER", false);
		searchType = newSettings.Ă("SEARCH_TYPE", 2);

		// load the history items from the settings
		velneto.M.E histSettings = newSettings.Ć("SEARCH_HISTORY");
		// The loop runs histSettings.ā() times and appends each Ą(i) to historyModel in index
		// order.
		int count = histSettings.ā();
		
		// enumerate each item and add it to the search history
		for (int i = 0; i < count; i++) {
			historyModel.addElement(histSettings.Ą(i));
		}

		// register for changes to apply to the settings so we can keep them in sync
		settings = newSettings;
		velneTo.getVelneTo().ċ().ā(this);
	}
	
	/**
	 * Stores the current search options and history in the settings.
	 * 
	 * @param newSettings - the settings which triggered the call
	 */
	public void ā(velneto.M.B newSettings) {
		// store the search options
		settings.ā("SEARCH_SHOW_TITLE", searchShowTitles);
		// Writes the fields, not the check boxes. An option change reaches the settings only after
		// readSearchOptions has copied it into the fields. The newSettings argument is not used.
		settings.ā("SEARCH_EPISODE_TITLE", searchEpisodeTitles);
		settings.ā("SEARCH_DESCRIPTION", searchSummaries);
		settings.ā("SEARCH_ACTORS", searchActors);
		settings.ā("SEARCH_GUESTS", searchGuests);
		settings.ā("SEARCH_DIRECTOR", searchDirectors);
		settings.ā("SEARCH_PRODUCER", searchProducers);
		settings.ā("SEARCH_TYPE", searchType);

		// delete any preexisting history
		settings.Ĉ("SEARCH_HISTORY");
		
		// recreate the history node
		velneto.M.E histSettings = settings.Ć("SEARCH_HISTORY");
		// The history is rebuilt from scratch in model order, newest first, under keys HISTORY_0
		// upward. Three entries produce HISTORY_0, HISTORY_1 and HISTORY_2.
		int size = historyModel.getSize();
		
		// write each history item
		for (int i = 0; i < size; i++) {
			String val = (String)historyModel.getElementAt(i);
			
			// make sure we have a unique tag name
			histSettings.Ă("HISTORY_" + i, val);
		}
	}

	/**
	 * Finds all occurrences of the selected show.
	 */
	void findAllOfSelectedShow() {
		// Acts on the table's selected row rather than on selectedShow. Both guards make a click
		// with nothing selected do nothing.
		int row = resultsTable.getSelectedRow();
		
		if (row == -1) {
			return;
		}
		
		velneto.TVGuide.I selShow = resultsModel.ā(row);
		
		if (selShow == null) {
			return;
		}
		
		// Passes the string from the selected show's Ě() to Ď, which replaces the table contents
		// with that search's results.
		Ď(selShow.Ě());
	}
	
	/**
	 * Schedules the selected show to be recorded.
	 */
	void scheduleSelectedShow() {
		// Uses the same guards as findAllOfSelectedShow, so a missing row or a null show returns
		// without scheduling.
		int row = resultsTable.getSelectedRow();
		
		if (row == -1) {
			return;
		}
		
		velneto.TVGuide.I selShow = resultsModel.ā(row);
		
		if (selShow == null) {
			return;
		}
		
		velneto.ReplayUI.I.C.Ą().ā(selShow);
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents() {
		// Creates every component before configuring any, because later steps add components to
		// panels that must already exist.
		searchTypeGroup = new javax.swing.ButtonGroup();
		popupMenu = new javax.swing.JPopupMenu();
		findAllMenuItem = new javax.swing.JMenuItem();
		scheduleMenuItem = new javax.swing.JMenuItem();
		jumpMenuItem = new javax.swing.JMenuItem();
		menuSeparator = new javax.swing.JSeparator();
		detailsMenuItem = new javax.swing.JMenuItem();
		outerPanel = new javax.swing.JPanel();
		searchForPanel = new javax.swing.JPanel();
		howToSearchPanel = new javax.swing.JPanel();
		exactMatchRadio = new javax.swing.JRadioButton();
		keywordMatchRadio = new javax.swing.JRadioButton();
		fuzzyMatchRadio = new javax.swing.JRadioButton();
		whatToSearchPanel = new javax.swing.JPanel();
		showTitlesCheckBox = new javax.swing.JCheckBox();
		episodeTitlesCheckBox = new javax.swing.JCheckBox();
		summariesCheckBox = new javax.swing.JCheckBox();
		actorsCheckBox = new javax.swing.JCheckBox();
		guestsCheckBox = new javax.swing.JCheckBox();
		directorsCheckBox = new javax.swing.JCheckBox();
		producersCheckBox = new javax.swing.JCheckBox();
		searchRowPanel = new javax.swing.JPanel();
		searchForLabel = new javax.swing.JLabel();
		searchCombo = new javax.swing.JComboBox<>();
		searchButton = new javax.swing.JButton();
		// detailPanel is the detail view instance itself, not a new panel, so the layout shows the
		// object that valueChanged updates.
		detailPanel = detailView;
		clearHistoryButton = new javax.swing.JButton();
		findAllButton = new javax.swing.JButton();
		scheduleButton = new javax.swing.JButton();
		resultsPanel = new javax.swing.JPanel();
		resultsScroll = new javax.swing.JScrollPane();
		resultsTable = new javax.swing.JTable();
		statusLabel = new javax.swing.JLabel();
		
		popupMenu.setFont(new java.awt.Font("SansSerif", 0, 12));
		
		findAllMenuItem.setFont(new java.awt.Font("SansSerif", 0, 12));
		findAllMenuItem.setText("Find All Shows ...");
		findAllMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					onFindAllMenuClicked(evt);
				}
			});
		
		
		popupMenu.add(findAllMenuItem);
		
		scheduleMenuItem.setFont(new java.awt.Font("SansSerif", 0, 12));
		scheduleMenuItem.setText("Schedule This show to Record ...");
		scheduleMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					onScheduleMenuClicked(evt);
				}
			});
		
		
		popupMenu.add(scheduleMenuItem);
		
		jumpMenuItem.setFont(new java.awt.Font("SansSerif", 0, 12));
		jumpMenuItem.setText("Jump To TV Listings ...");
		
		jumpMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					jumpToListings(evt);
				}
			});
		popupMenu.add(jumpMenuItem);
		
		popupMenu.add(menuSeparator);
		
		detailsMenuItem.setFont(new java.awt.Font("SansSerif", 0, 12));
		detailsMenuItem.setMnemonic('D');
		detailsMenuItem.setText("Show Recording Details ...");
		detailsMenuItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					showRecordingDetails(evt);
				}
			});
		
		
		popupMenu.add(detailsMenuItem);
		
		setLayout(new java.awt.GridBagLayout());
		
		setBackground(new java.awt.Color(235, 221, 193));
		
		outerPanel.setLayout(new java.awt.GridBagLayout());
		
		outerPanel.setBackground(new java.awt.Color(235, 221, 193));
		
		outerPanel.setOpaque(false);
		
		searchForPanel.setLayout(new java.awt.GridBagLayout());
		
		searchForPanel.setBorder(new javax.swing.border.TitledBorder(
				null,
				"Search For",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("SansSerif", 1, 12)));
		
		searchForPanel.setOpaque(false);
		
		howToSearchPanel.setLayout(new java.awt.GridBagLayout());
		
		howToSearchPanel.setBorder(new javax.swing.border.TitledBorder(
				null,
				"How To Search",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("SansSerif", 1, 12)));
		
		howToSearchPanel.setOpaque(false);
		
		exactMatchRadio.setBackground(new java.awt.Color(235, 221, 193));
		
		exactMatchRadio.setFont(new java.awt.Font("SansSerif", 0, 12));
		exactMatchRadio.setText("Exact Match");
		// All three radios share searchTypeGroup, so selecting one deselects the others.
		// readSearchOptions depends on this to get a single type.
		searchTypeGroup.add(exactMatchRadio);
		
		exactMatchRadio.setOpaque(false);
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.anchor = GridBagConstraints.WEST;
		
		howToSearchPanel.add(exactMatchRadio, gridBagConstraints1);
		
		keywordMatchRadio.setBackground(new java.awt.Color(235, 221, 193));
		
		keywordMatchRadio.setFont(new java.awt.Font("SansSerif", 0, 12));
		keywordMatchRadio.setText("Keyword Match");
		searchTypeGroup.add(keywordMatchRadio);
		
		keywordMatchRadio.setOpaque(false);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 1;
		gridBagConstraints2.anchor = GridBagConstraints.WEST;
		
		howToSearchPanel.add(keywordMatchRadio, gridBagConstraints2);
		
		fuzzyMatchRadio.setBackground(new java.awt.Color(235, 221, 193));
		
		fuzzyMatchRadio.setFont(new java.awt.Font("SansSerif", 0, 12));
		// Fuzzy match starts selected and stays that way until initSearchOptions applies the
		// loaded searchType.
		fuzzyMatchRadio.setSelected(true);
		fuzzyMatchRadio.setText("Fuzzy Match");
		searchTypeGroup.add(fuzzyMatchRadio);
		
		fuzzyMatchRadio.setOpaque(false);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.weighty = 1.0;
		
		howToSearchPanel.add(fuzzyMatchRadio, gridBagConstraints3);
		
		// Grid of searchForPanel: row 0 holds the search row across all five columns; rows 1 to 2
		// hold what-to-search in column 0, how-to-search in column 1 and the detail view in
		// columns 2 to 4; row 2 also holds Find All, Schedule and Clear History in columns 2, 3
		// and 4.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.gridheight = 2;
		gridBagConstraints4.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.insets = new java.awt.Insets(10, 8, 2, 0);
		
		searchForPanel.add(howToSearchPanel, gridBagConstraints4);
		
		whatToSearchPanel.setLayout(new java.awt.GridBagLayout());
		
		whatToSearchPanel.setBorder(new javax.swing.border.TitledBorder(
				null,
				"What to Search",
				javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION,
				javax.swing.border.TitledBorder.DEFAULT_POSITION,
				new java.awt.Font("SansSerif", 1, 12)));
		
		whatToSearchPanel.setOpaque(false);
		
		showTitlesCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		// Initial check box states match the flag initializers. They are replaced when
		// initSearchOptions copies in the loaded flags.
		showTitlesCheckBox.setSelected(true);
		showTitlesCheckBox.setText("Show Titles?");
		showTitlesCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(showTitlesCheckBox, gridBagConstraints5);
		
		episodeTitlesCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		episodeTitlesCheckBox.setSelected(true);
		episodeTitlesCheckBox.setText("Episode Titles?");
		episodeTitlesCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 1;
		gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(episodeTitlesCheckBox, gridBagConstraints6);
		
		summariesCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		summariesCheckBox.setSelected(true);
		summariesCheckBox.setText("Show Summaries?");
		summariesCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 2;
		gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(summariesCheckBox, gridBagConstraints7);
		
		actorsCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		actorsCheckBox.setText("Actors?");
		actorsCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		
		gridBagConstraints8.gridx = 1;
		gridBagConstraints8.gridy = 0;
		gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(actorsCheckBox, gridBagConstraints8);
		
		guestsCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		guestsCheckBox.setText("Guest Stars?");
		guestsCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
		
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 1;
		gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(guestsCheckBox, gridBagConstraints9);
		
		directorsCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		directorsCheckBox.setText("Director(s)?");
		directorsCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
		
		gridBagConstraints10.gridx = 1;
		gridBagConstraints10.gridy = 2;
		gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(directorsCheckBox, gridBagConstraints10);
		
		producersCheckBox.setFont(new java.awt.Font("SansSerif", 0, 12));
		producersCheckBox.setText("Producer(s)?");
		producersCheckBox.setOpaque(false);
		GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		
		gridBagConstraints11.gridx = 1;
		gridBagConstraints11.gridy = 3;
		gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
		
		whatToSearchPanel.add(producersCheckBox, gridBagConstraints11);
		
		GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		
		gridBagConstraints12.gridx = 0;
		gridBagConstraints12.gridy = 1;
		gridBagConstraints12.gridheight = 2;
		gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints12.insets = new java.awt.Insets(10, 4, 2, 0);
		
		searchForPanel.add(whatToSearchPanel, gridBagConstraints12);
		
		searchRowPanel.setLayout(new java.awt.GridBagLayout());
		
		searchRowPanel.setOpaque(false);
		
		searchForLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		searchForLabel.setText("Search For");
		GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		
		gridBagConstraints13.gridx = 0;
		gridBagConstraints13.gridy = 0;
		gridBagConstraints13.anchor = GridBagConstraints.EAST;
		gridBagConstraints13.insets = new java.awt.Insets(0, 6, 0, 0);
		
		searchRowPanel.add(searchForLabel, gridBagConstraints13);
		
		
		searchCombo.setBackground(new java.awt.Color(235, 221, 193));
		
		searchCombo.setEditable(true);
		searchCombo.setFont(new java.awt.Font("SansSerif", 0, 12));
		
		// This listener is on the combo itself. initSearchOptions adds a second one on the editor
		// text field.
		searchCombo.addFocusListener(new FocusAdapter() {
				public void focusGained(FocusEvent evt) {
					onSearchFieldFocus(evt);
				}
			});
		
		
		GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		
		gridBagConstraints14.gridx = 1;
		gridBagConstraints14.gridy = 0;
		gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints14.weightx = 1.0;
		gridBagConstraints14.insets = new java.awt.Insets(0, 4, 0, 6);
		
		searchRowPanel.add(searchCombo, gridBagConstraints14);
		
		searchButton.setFont(new java.awt.Font("SansSerif", 0, 12));
		searchButton.setText("Search");
		searchButton.setOpaque(false);
		
		searchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					onSearchClicked(evt);
				}
			});
		
		
		GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		
		gridBagConstraints15.gridx = 2;
		gridBagConstraints15.gridy = 0;
		gridBagConstraints15.weighty = 1.0;
		gridBagConstraints15.insets = new java.awt.Insets(0, 4, 0, 6);
		
		searchRowPanel.add(searchButton, gridBagConstraints15);
		
		GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
		
		gridBagConstraints16.gridx = 0;
		gridBagConstraints16.gridy = 0;
		// Spanning five columns puts the search row above the options, the detail view and the
		// buttons.
		gridBagConstraints16.gridwidth = 5;
		gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints16.weightx = 1.0;
		
		searchForPanel.add(searchRowPanel, gridBagConstraints16);
		
		
		detailPanel.setBorder(new javax.swing.border.BevelBorder(1));
		GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		
		gridBagConstraints17.gridx = 2;
		gridBagConstraints17.gridy = 1;
		gridBagConstraints17.gridwidth = 3;
		gridBagConstraints17.fill = GridBagConstraints.BOTH;
		gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints17.weightx = 1.0;
		gridBagConstraints17.weighty = 1.0;
		gridBagConstraints17.insets = new java.awt.Insets(10, 8, 2, 0);
		
		searchForPanel.add(detailPanel, gridBagConstraints17);
		
		
		clearHistoryButton.setFont(new java.awt.Font("SansSerif", 0, 12));
		clearHistoryButton.setText("Clear History");
		clearHistoryButton.setMargin(new java.awt.Insets(2, 6, 2, 6));
		clearHistoryButton.setOpaque(false);
		
		clearHistoryButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					clearHistory(evt);
				}
			});
		
		
		GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		
		gridBagConstraints18.gridx = 4;
		gridBagConstraints18.gridy = 2;
		gridBagConstraints18.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints18.weightx = 1.0;
		gridBagConstraints18.insets = new java.awt.Insets(0, 4, 2, 6);
		
		searchForPanel.add(clearHistoryButton, gridBagConstraints18);
		
		
		findAllButton.setFont(new java.awt.Font("SansSerif", 0, 10));
		findAllButton.setText("Find All");
		findAllButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		// Stays disabled until valueChanged sees a selected row.
		findAllButton.setEnabled(false);
		findAllButton.setOpaque(false);
		
		findAllButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					onFindAllClicked(evt);
				}
			});
		
		
		GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		
		gridBagConstraints19.gridx = 2;
		gridBagConstraints19.gridy = 2;
		gridBagConstraints19.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints19.insets = new java.awt.Insets(0, 10, 2, 0);
		
		searchForPanel.add(findAllButton, gridBagConstraints19);
		
		
		scheduleButton.setFont(new java.awt.Font("SansSerif", 0, 10));
		scheduleButton.setText("Schedule ...");
		scheduleButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
		// Stays disabled until valueChanged sees a selected row and velneto.L.D.ɢ() returns true.
		scheduleButton.setEnabled(false);
		scheduleButton.setOpaque(false);
		
		scheduleButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					onScheduleClicked(evt);
				}
			});
		
		
		GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		
		gridBagConstraints20.gridx = 3;
		gridBagConstraints20.gridy = 2;
		gridBagConstraints20.anchor = GridBagConstraints.SOUTH;
		gridBagConstraints20.insets = new java.awt.Insets(0, 2, 2, 0);
		
		searchForPanel.add(scheduleButton, gridBagConstraints20);
		
		GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
		
		gridBagConstraints21.gridx = 0;
		gridBagConstraints21.gridy = 0;
		gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints21.weightx = 1.0;
		gridBagConstraints21.weighty = 1.0;
		gridBagConstraints21.insets = new java.awt.Insets(4, 4, 0, 4);
		
		outerPanel.add(searchForPanel, gridBagConstraints21);
		
		GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
		
		gridBagConstraints22.gridx = 0;
		gridBagConstraints22.gridy = 0;
		gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints22.weightx = 1.0;
		
		// Rows of the main panel: options at 0, status label at 1, results at 2. Only the results
		// row has weighty, so it takes all the extra height.
		add(outerPanel, gridBagConstraints22);
		
		resultsPanel.setLayout(new java.awt.BorderLayout());
		
		resultsPanel.setBackground(new java.awt.Color(235, 221, 193));
		
		resultsPanel.setOpaque(false);
		
		resultsScroll.setBackground(new java.awt.Color(235, 209, 154));
		
		resultsTable.setFont(new java.awt.Font("SansSerif", 1, 10));
		
		resultsTable.setModel(resultsModel);
		
		// Turned off before the column model is replaced, so the table keeps the columns from
		// resultsModel.ā() instead of rebuilding them from the table model on a structure change.
		resultsTable.setAutoCreateColumnsFromModel(false);
		resultsTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
		
		resultsTable.setColumnModel(resultsModel.ā());
		
		resultsTable.setGridColor(new java.awt.Color(0, 0, 0));
		
		resultsTable.setSelectionBackground(new java.awt.Color(255, 255, 153));
		
		resultsTable.setAutoscrolls(false);
		
		// Popups are checked on mouse press only. showPopupMenu ignores any press that is not the
		// popup trigger.
		resultsTable.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent evt) {
					showPopupMenu(evt);
				}
			});
		
		
		resultsScroll.setViewportView(resultsTable);
		
		resultsPanel.add(resultsScroll, java.awt.BorderLayout.CENTER);
		
		
		
		GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
		
		gridBagConstraints23.gridx = 0;
		gridBagConstraints23.gridy = 2;
		gridBagConstraints23.fill = GridBagConstraints.BOTH;
		gridBagConstraints23.weightx = 1.0;
		gridBagConstraints23.weighty = 1.0;
		gridBagConstraints23.insets = new java.awt.Insets(0, 6, 4, 6);
		
		add(resultsPanel, gridBagConstraints23);
		
		
		statusLabel.setBackground(new java.awt.Color(130, 29, 86));
		
		statusLabel.setFont(new java.awt.Font("SansSerif", 1, 12));
		statusLabel.setForeground(new java.awt.Color(255, 255, 204));
		statusLabel.setHorizontalAlignment(javax.swing.JLabel.CENTER);
		// A single space gives the label a text height before any status is set. An empty string
		// would give it none.
		statusLabel.setText(" ");
		statusLabel.setMaximumSize(new java.awt.Dimension(1000, 15));
		statusLabel.setMinimumSize(new java.awt.Dimension(195, 15));
		statusLabel.setOpaque(true);
		
		GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
		
		gridBagConstraints24.gridx = 0;
		gridBagConstraints24.gridy = 1;
		gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints24.ipady = 4;
		gridBagConstraints24.weightx = 1.0;
		gridBagConstraints24.insets = new java.awt.Insets(2, 6, 0, 6);
		
		add(statusLabel, gridBagConstraints24);
	
		}

private void jumpToListings(ActionEvent evt) {
	// The cast assumes the root frame is a dvaMainFrame. The view switch below happens only when
	// ŷ().Ą returns true for selectedShow.
	dvaMainFrame mframe = (dvaMainFrame)dvaMainFrame.getRootFrame();
	
	if (!mframe.ŷ().Ą(selectedShow)) {
		return;
	}
	
	mframe.đ(0x01);
}

    private void showRecordingDetails(ActionEvent evt) {
        // create the dialog if required
        if (recordingDialog == null) {
            // Built once with the root frame as owner, then reused. If no show is selected, the
            // call only creates the dialog.
            recordingDialog = new i(dvaMainFrame.getRootFrame());
        }
        
        // show the details of the current show
        if (selectedShow != null) {
            recordingDialog.ā(selectedShow);
        }
    }
    
    private void clearHistory(ActionEvent evt) {
        // Clears only the combo. The saved history changes the next time ā(velneto.M.B) rewrites
        // the settings.
        historyModel.removeAllElements();
    }
    
    /**
     * The button and popup handlers below share scheduleSelectedShow and findAllOfSelectedShow, so
     * both kinds act on the table's selected row.
     */
    private void onScheduleClicked(ActionEvent evt) {
        scheduleSelectedShow();
    }
    
    private void onFindAllClicked(ActionEvent evt) {
        findAllOfSelectedShow();
    }
    
    private void onScheduleMenuClicked(ActionEvent evt) {
        scheduleSelectedShow();
    }
    
    private void onFindAllMenuClicked(ActionEvent evt) {
        findAllOfSelectedShow();
    }
    
    private void showPopupMenu(MouseEvent evt) {
        // only in popups
        if (!evt.isPopupTrigger()) {
            return;
        }
        
        // make sure we have any data to deal with
        if (resultsModel.Ă() == null) {
            return;
        }
        
        // make sure it is in the table somewhere
        if (!(evt.getSource() instanceof JTable)) {
            return;
        }
        
        // make sure we are in a valid row
        Point pt = evt.getPoint();
        // rowAtPoint gives -1 for a point outside every row, such as the empty area below the last
        // row.
        int row = resultsTable.rowAtPoint(pt);
        
        if ( row == -1) {
            return;
        }
        
        // make sure we select the passed in row
        resultsTable.addRowSelectionInterval(row, row);
        
        scheduleMenuItem.setEnabled(velneto.L.D.ɢ());
        
        // Also set directly, so the item states below use the clicked row's show.
        selectedShow = resultsModel.ā(row);
        // Scheduling also requires the current time in milliseconds to be at or before the show's
        // Ł().getTime(). A current time one minute later than that disables the item.
        scheduleMenuItem.setEnabled(
        velneto.L.D.ɢ() &&
        System.currentTimeMillis() <= selectedShow.Ł().getTime());
        
        // Details are offered when ľ() is true or Ŀ() is nonzero.
        detailsMenuItem.setEnabled(
        selectedShow.ľ() ||
        selectedShow.Ŀ() != 0);
              
        evt.consume();
        // Opens at the click point, given in table coordinates.
        popupMenu.show(resultsTable, pt.x, pt.y);
    }
    
    private void onSearchFieldFocus(FocusEvent evt) {
        selectSearchText();
    }
    
    private void onSearchClicked(ActionEvent evt) {
        // Validation has to pass before startSearch queues anything. On failure an error has
        // already been shown and the text selected.
        if (readSearchOptions()) {
            startSearch();
        }
    }
    
    /**
     * Components created in initComponents. All of them are null until the constructor calls it.
     */
    private javax.swing.JButton clearHistoryButton;
    private javax.swing.JButton findAllButton;
    private javax.swing.JMenuItem findAllMenuItem;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel searchForLabel;
    private javax.swing.JSeparator menuSeparator;
    private javax.swing.JMenuItem jumpMenuItem;
    private javax.swing.JCheckBox actorsCheckBox;
    private javax.swing.JCheckBox summariesCheckBox;
    private javax.swing.JCheckBox directorsCheckBox;
    private javax.swing.JCheckBox episodeTitlesCheckBox;
    private javax.swing.JCheckBox guestsCheckBox;
    private javax.swing.JCheckBox producersCheckBox;
    private javax.swing.JCheckBox showTitlesCheckBox;
    private javax.swing.JMenuItem detailsMenuItem;
    private javax.swing.JButton scheduleButton;
    private javax.swing.JMenuItem scheduleMenuItem;
    private javax.swing.JButton searchButton;
    private javax.swing.JRadioButton exactMatchRadio;
    private javax.swing.JPanel searchForPanel;
    private javax.swing.JRadioButton fuzzyMatchRadio;
    private javax.swing.JRadioButton keywordMatchRadio;
    private javax.swing.JPanel outerPanel;
    private javax.swing.JPanel resultsPanel;
    private javax.swing.JScrollPane resultsScroll;
    private javax.swing.JTable resultsTable;
    private javax.swing.JComboBox searchCombo;
    private javax.swing.ButtonGroup searchTypeGroup;
    private javax.swing.JPopupMenu popupMenu;
    private javax.swing.JPanel detailPanel;
    private javax.swing.JPanel whatToSearchPanel;
    private javax.swing.JPanel searchRowPanel;
    private javax.swing.JPanel howToSearchPanel;
	
	/**
	 * Listens for key releases in the search combo box and tries to auto-fill the text from the combo box items.
	 */
	static class AutoCompleteListener extends KeyAdapter {
		protected JComboBox comboBox;
		protected JTextField textField;
		private final W owner;

		public AutoCompleteListener(W owner, JComboBox combo) {
			this.owner = owner;
			this.comboBox = combo;
			// Assumes the editable combo's editor component is a JTextField, the same cast W
			// makes.
			this.textField = (JTextField) combo.getEditor().getEditorComponent();

			// Registering here means that constructing the listener is enough to make it active.
			textField.addKeyListener(this);
		}
		
		public void keyReleased(KeyEvent ke) {
			char ch = ke.getKeyChar();
			
			// Keys with no character, such as arrows or Shift, are ignored.
			if (ch == KeyEvent.CHAR_UNDEFINED) {
				return;
			}
			
			// Control characters such as Backspace and Enter are ignored, so deleting text does
			// not immediately fill it back in.
			if (Character.isISOControl(ch)) {
				return;
			}
			
			// The caret is saved before the text is replaced, because setText moves it.
			int caretPos = textField.getCaretPosition();
			String str = textField.getText();
			
			// no text yet, so slide out
			if (str.length() == 0) {
				return;
			}
			
			// The first item in combo order wins. When the items come from addSearchHistory, that
			// is the newest matching entry.
			for (int i = 0; i < comboBox.getItemCount(); i++) {
				String listItem = comboBox.getItemAt(i).toString();

				// An item matches when velneto.TVGuide.G.ā returns 0 for it against the typed
				// text.
				if (velneto.TVGuide.G.ā(listItem, str) == 0) {
					
					textField.setText(listItem);
					textField.setCaretPosition(listItem.length());
					// Example: typed "eve" with the caret at 3 and item "evening news" of length
					// 12. The text becomes the item, the caret goes to 12, and moving it back to 3
					// selects "ning news", so the next typed key replaces the suggested tail.
					textField.moveCaretPosition(caretPos);
					break;
				}
			}
		}
	}
}
