/*
 * Modal singleton dialog that collects a recording request (date, time, channel, days, title,
 * length, quality, category, padding and run options), validates it and submits it through the G
 * object for one listed DVR or for each of them. Each public show method first refills the form
 * through a fill method, which runs loadSettings, loadDvrs, loadCategories and loadChannels in
 * that order. The show method then blocks in setVisible(true) until a button or the window close
 * hides the dialog, and saves the form settings afterwards. Pressing Schedule runs validateForm
 * and then submitRequest, which gathers candidate entries from every DVR in range. One candidate,
 * or exactly one on the chosen channel, is scheduled at once; otherwise the "dups" card lists them
 * for the user to pick. Each successful schedule queues RefreshTask, and form defaults persist in
 * the settings object stored under "SCHEDULE_UI", including a seven-bit day mask.
 */
package velneto.ReplayUI.I;

import velneto.L.D;
import velneto.L.G;
import velneto.M.E;
import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.TVGuide.H;
import velneto.TVGuide.I;
import velneto.TVGuide.J;
import velneto.TVGuide.N;
import velneto.velneTo;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog that builds a recording request and schedules it on one
 * (or every) remotely schedulable DVR.  When several candidate entries
 * match, the user picks one from a list.
 *
 * <p> This class is a singleton and it has no public constructors.
 */
public class C extends JDialog
	implements ListSelectionListener
{
	/**
	 * Created lazily by Ą() and then kept, so fields such as settings, refreshTask and
	 * resultsModel carry over from one use of the dialog to the next.
	 */
	private static C instance = null;

	/**
	 * Returns the single dialog, building it on the first call with dvaMainFrame.getRootFrame() as
	 * its modal owner; later calls hand back the same object, whose form is refilled by whichever
	 * show method runs next.
	 */
	public static C Ą()
	{
		if (instance == null)
			instance = new C(dvaMainFrame.getRootFrame());
		return instance;
	}

	/**
	 * Owner used to centre the dialog and to parent the "No Schedulable DVRs" error, which appears
	 * before the dialog itself is made visible.
	 */
	JFrame parentFrame = null;
	/**
	 * Read after the modal setVisible(true) returns, to decide whether settings are saved and what
	 * the show methods return; every assignment in this class stores false, so both happen
	 * whenever the dialog was shown.
	 */
	boolean finished = false;
	/**
	 * Fetched on first use by loadSettings or saveSettings and reused afterwards; both methods
	 * work with the same set of keys.
	 */
	E settings = null;
	/**
	 * Taken from cardPanel after initComponents; it switches between the "request" card and the
	 * "dups" chooser card by those exact names.
	 */
	CardLayout cards = null;
	/**
	 * Installed as the dupTable model in the constructor, filled with the candidate list by
	 * submitRequest, and read by row index in onDupSchedule.
	 */
	A resultsModel = new A();
	/**
	 * Pattern M/d/yyyy formats without leading zeros, so March 7 2030 becomes "3/7/2030", while
	 * parsing also accepts "03/07/2030".
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/yyyy");
	/**
	 * Pattern hh:mm a gives a two-digit 12-hour clock, so 21:05 is shown as "09:05 PM";
	 * validateForm rewrites user text into this form.
	 */
	SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
	/**
	 * Created on the first scheduleRefresh call and then handed over again for every later refresh
	 * request.
	 */
	RefreshTask refreshTask = null;

	/**
	 * Set only by fillFromRecording, while editingShow is set only by fillFromShow; every fill
	 * method clears the other one, so at most one of the two is non-null after a fill.
	 */
	V editingRecording = null;
	I editingShow = null;

	/**
	 * Wraps a D as a combo box entry so dvrBox displays device.ə() through toString, while
	 * submitRequest, fillFromRecording and fillManual can still reach the device itself.
	 */
	class DvrItem
	{
		D device = null;

		DvrItem(D whichDevice)
		{
			device = whichDevice;
		}

		/**
		 * JComboBox renders entries through toString, so this string is what the user sees in the
		 * Record On list.
		 */
		public String toString()
		{
			return device.ə();
		}
	}

	/**
	 * This constructor is package-private; other code obtains the dialog through Ą().
	 */
	C(JFrame parent)
	{
		// The true argument makes the dialog modal, so the setVisible(true) calls in the show
		// methods block until the dialog is hidden.
		super(parent, true);
		parentFrame = parent;
		// Must run first, because it creates cardPanel and dupTable, which the following lines
		// dereference.
		initComponents();
		cards = (CardLayout)cardPanel.getLayout();
		// Replaces the four-column placeholder model built in initComponents; since initComponents
		// turned off automatic column creation, the column model set on the next line is the one
		// that stays in use.
		dupTable.setModel(resultsModel);
		dupTable.setColumnModel(resultsModel.Ă());
		// The dialog itself listens, so valueChanged can enable the chooser's Schedule button only
		// while a row is selected.
		dupTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Copies stored defaults into the request controls; each fill method calls it before writing
	 * date, time, title and length, and fillFromRecording later overrides quality as well.
	 */
	void loadSettings()
	{
		if (settings == null)
			settings = N.Ĝ().Ċ().Ć("SCHEDULE_UI");
		// Defaults to true when nothing is stored, giving a one-time request on first use.
		oneTimeShowBox.setSelected(settings.Ă("ONE_TIME_SHOW", true));
		episodesField.setText(settings.ā("KEEP_EPISODE_COUNT", "2"));

		// Mirrors oneTimeToggled: the episode count and day boxes are editable only for a
		// repeating request, so keep the two blocks in step when changing either.
		if (oneTimeShowBox.isSelected() == false)
		{
			episodesField.setEnabled(true);
			sunBox.setEnabled(true);
			monBox.setEnabled(true);
			tueBox.setEnabled(true);
			wedBox.setEnabled(true);
			thuBox.setEnabled(true);
			friBox.setEnabled(true);
			satBox.setEnabled(true);
		}
		else
		{
			// A one-time request forces the episode count to "1", replacing the stored value
			// loaded just above.
			episodesField.setEnabled(false); episodesField.setText("1");
			sunBox.setEnabled(false);
			monBox.setEnabled(false);
			tueBox.setEnabled(false);
			wedBox.setEnabled(false);
			thuBox.setEnabled(false);
			friBox.setEnabled(false);
			satBox.setEnabled(false);
		}
		// The stored integer is used as an index into the three entries High, Medium and
		// Low/Standard, so it must lie between 0 and 2.
		qualityBox.setSelectedIndex(settings.ă("RECORD_QUALITY"));
		beforePaddingField.setText(settings.ā("BEFORE_PADDING", "0"));
		afterPaddingField.setText(settings.ā("AFTER_PADDING", "0"));
		firstRunOnlyBox.setSelected(settings.Ă("FIRST_RUN_ONLY", true));
		keepUntilDeleteBox.setSelected(settings.Ă("GUARANTEED", false));
		// Bit 0 is Sunday up to bit 6 Saturday; the default 0x7F has all seven bits set, so every
		// day box starts checked.
		int dayBits = settings.Ă("DAYS_OF_WEEK", 0x7F);
		sunBox.setSelected((dayBits & 1) != 0);
		monBox.setSelected((dayBits & 2) != 0);
		tueBox.setSelected((dayBits & 4) != 0);
		wedBox.setSelected((dayBits & 8) != 0);
		thuBox.setSelected((dayBits & 0x10) != 0);
		friBox.setSelected((dayBits & 0x20) != 0);
		satBox.setSelected((dayBits & 0x40) != 0);
	}

	/**
	 * Called by each show method after the modal dialog closes, whether the request was scheduled
	 * or cancelled, so the next loadSettings restores this form state.
	 */
	void saveSettings()
	{
		if (settings == null)
			settings = N.Ĝ().Ċ().Ć("SCHEDULE_UI");
		// Stored as typed, without the trim applied to the padding fields below.
		settings.Ă("KEEP_EPISODE_COUNT", episodesField.getText());
		settings.ā("RECORD_QUALITY", qualityBox.getSelectedIndex());
		settings.Ă("BEFORE_PADDING", beforePaddingField.getText().trim());
		settings.Ă("AFTER_PADDING", afterPaddingField.getText().trim());
		settings.ā("FIRST_RUN_ONLY", firstRunOnlyBox.isSelected());
		settings.ā("ONE_TIME_SHOW", oneTimeShowBox.isSelected());
		settings.ā("GUARANTEED", keepUntilDeleteBox.isSelected());
		// Rebuilds the mask in the same bit order loadSettings reads; for example, Monday,
		// Wednesday and Friday give 0x02|0x08|0x20 = 0x2A (42).
		int dayBits = 0;
		if (sunBox.isSelected()) dayBits |= 0x01;
		if (monBox.isSelected()) dayBits |= 0x02;
		if (tueBox.isSelected()) dayBits |= 0x04;
		if (wedBox.isSelected()) dayBits |= 0x08;
		if (thuBox.isSelected()) dayBits |= 0x10;
		if (friBox.isSelected()) dayBits |= 0x20;
		if (satBox.isSelected()) dayBits |= 0x40;
		settings.ā("DAYS_OF_WEEK", dayBits);
	}

	/**
	 * Rebuilds the DVR list into one of three shapes: a single disabled placeholder string, a
	 * single DvrItem, or "Any DVR" followed by two or more DvrItems; submitRequest and
	 * loadCategories depend on that shape.
	 */
	void loadDvrs()
	{
		DefaultComboBoxModel model = (DefaultComboBoxModel)dvrBox.getModel();
		model.removeAllElements();
		// Walks devices 0 to D.ɓ()-1, fetching each through D.ģ(i).
		int count = D.ɓ();
		for (int i = 0;  i < count;  ++i)
		{
			D device = D.ģ(i);
			// A device is listed only if G.ă returns a client for it, velneto.F.B.ā accepts its
			// ɨ() value, and its ɬ().Ă() is at least 2.
			if (G.ă(device) == null)
				continue;
			if (! velneto.F.B.ā(device.ɨ()))
				continue;
			if (device.ɬ().Ă() < 2)
				continue;
			DvrItem item = new DvrItem(device);
			model.addElement(item);
		}
		// With nothing listed, the placeholder is selected and both the list and the Schedule
		// button are disabled; the show methods test dvrBox.isEnabled() to report that no DVR can
		// be scheduled.
		if (model.getSize() == 0)
		{
			model.addElement("NO Available DVRs");
			dvrBox.setSelectedIndex(0);
			dvrBox.setEnabled(false);
			scheduleButton.setEnabled(false);
		}
		else
		{
			// "Any DVR" is added only when there are at least two real entries; two devices give
			// three entries with "Any DVR" at index 0, while a single device stays at index 0
			// itself.
			if (model.getSize() > 1)
				model.insertElementAt("Any DVR", 0);
			dvrBox.setSelectedIndex(0);
			dvrBox.setEnabled(true);
			scheduleButton.setEnabled(true);
		}
	}

	/**
	 * Fills the category list for the selected DVR; the fill methods call it directly, and
	 * onDvrChanged calls it on each action event from dvrBox.
	 */
	void loadCategories()
	{
		DefaultComboBoxModel model = (DefaultComboBoxModel)categoryBox.getModel();
		model.removeAllElements();

		// An empty DVR list leaves the category list empty as well.
		if (dvrBox.getSelectedIndex() == -1)
			return;

		// If "any dvr" is selected or if there are multiple DVRs shown,
		// then we don't know which one to query.  Just give them all
		// shows.

		Object selObject = dvrBox.getSelectedItem();
		// A String at index 0 is either "Any DVR" or the no-DVR placeholder, and with more than
		// one entry index 0 is always "Any DVR"; only a lone listed DVR or a later index reaches
		// the else branch.
		if ((dvrBox.getSelectedIndex() == 0) && (selObject instanceof java.lang.String
				|| dvrBox.getItemCount() > 1))
		{
			model.addElement("All Shows");
			categoryBox.setSelectedIndex(0);
			// Disabled so that index 0 stays selected, which submitRequest turns into category -1.
			categoryBox.setEnabled(false);
		}
		else
		{
			// The branch condition leaves only DvrItem entries here, so the cast holds.
			DvrItem item = (DvrItem)selObject;
			G sOps = G.Ă(item.device);
			// Categories are read afresh from G.Ă(item.device).Ć() each time this branch runs, so
			// they follow the selected device.
			R ccRoot = sOps.Ć();

			// build a fresh model from the DVR's categories, dropping the
			// one with ID 0, and swap it in
			DefaultComboBoxModel newModel = new DefaultComboBoxModel(ccRoot.ă());
			int newCount = newModel.getSize();
			// Only the first entry whose ID is 0 is removed, and the break ends the loop before
			// the shifted indexes could be read.
			for (int i = 0;  i < newCount;  ++i)
			{
				CategoryI cat = (CategoryI)newModel.getElementAt(i);
				if (cat.getID() == 0)
				{
					newModel.removeElementAt(i);
					break;
				}
			}
			// "All Shows" at index 0 means no particular category to submitRequest;
			// fillFromRecording's name match skips it because it is not a CategoryI.
			newModel.insertElementAt("All Shows", 0);
			categoryBox.setModel(newModel);
			categoryBox.setSelectedIndex(0);
			categoryBox.setEnabled(true);
		}
	}

	/**
	 * Rebuilt on every fill from N.Ĝ().Ģ().Ć(), with "Any Channel" at index 0; submitRequest sends
	 * channel 0 whenever a non-J entry is selected.
	 */
	void loadChannels()
	{
		H guide = N.Ĝ().Ģ();
		DefaultComboBoxModel model = new DefaultComboBoxModel(guide.Ć());
		model.insertElementAt("Any Channel", 0);
		channelBox.setModel(model);
	}

	/**
	 *  Prepare the dialog to work on schedule an entry from the upcoming tv
	 *  list.
	 */
	void fillFromShow(I show)
	{
		editingRecording = null;
		editingShow = show;
		loadSettings();
		loadDvrs();
		loadCategories();
		loadChannels();
		// For a non-editable JComboBox, setSelectedItem leaves the current selection unchanged
		// when show.Ļ() is not in the list.
		channelBox.setSelectedItem(show.Ļ());
		dateField.setText(dateFormat.format(show.Ł()));
		timeField.setText(timeFormat.format(show.Ł()));
		titleField.setText(show.Ě());
		// show.ķ() is written unchanged into the minutes field, where validateForm later requires
		// 1 to 1440.
		lengthField.setText(String.valueOf(show.ķ()));
		dateField.setEnabled(false);
		timeField.setEnabled(false);
		titleField.setEnabled(false);
		lengthField.setEnabled(false);
	}

	/**
	 *  Prepare the dialog to work on schedule an entry from the list of
	 *  recordings.
	 */
	void fillFromRecording(D dv, V recording)
	{
		editingRecording = recording;
		editingShow = null;
		loadSettings();
		loadDvrs();
		loadCategories();
		loadChannels();
		// A null dv keeps loadDvrs' choice at index 0; the loop compares devices by identity and,
		// on a hit, reloads categories so the category match below searches that DVR's list.
		if (dv != null)
		{
			int dvrCount = dvrBox.getItemCount();
			for (int i = 0;  i < dvrCount;  ++i)
			{
				Object dvrObject = dvrBox.getItemAt(i);
				if (dvrObject instanceof DvrItem)
				{
					DvrItem dvrItem = (DvrItem)dvrObject;
					if (dvrItem.device != dv)
						continue;
					dvrBox.setSelectedIndex(i);
					loadCategories();
					break;
				}
			}
		}
		// Channels are matched by comparing J.Ĕ() with recording.Ĥ(); without a match, index 0
		// ("Any Channel") is selected, which submitRequest sends as channel 0.
		int chanCount = channelBox.getItemCount();
		boolean chanSelected = false;
		for (int j = 0;  j < chanCount;  ++j)
		{
			Object chanObject = channelBox.getItemAt(j);
			if (chanObject instanceof J)
			{
				J channel = (J)chanObject;
				if (channel.Ĕ() != recording.Ĥ())
					continue;
				channelBox.setSelectedIndex(j);
				chanSelected = true;
				break;
			}
		}
		if (! chanSelected)
			channelBox.setSelectedIndex(0);

		// Today's date is combined with the recording's time, so validateForm rejects the request
		// if that time of day has already passed today.
		dateField.setText(dateFormat.format(new Date()));
		timeField.setText(timeFormat.format(recording.Č()));
		titleField.setText(recording.Ě());
		// Replaces the quality loaded from settings with the recording's own value, used as an
		// index into the three quality entries.
		qualityBox.setSelectedIndex(recording.Ę());
		int catCount = categoryBox.getItemCount();
		// Compared case-insensitively by name; if no CategoryI matches, the selection left by
		// loadCategories, "All Shows", remains.
		String myCatStr = recording.ė().getCategory().getName();
		for (int m = 0;  m < catCount;  ++m)
		{
			Object catObject = categoryBox.getItemAt(m);
			if (catObject instanceof CategoryI)
			{
				CategoryI cat = (CategoryI)catObject;
				if (! cat.getName().equalsIgnoreCase(myCatStr))
					continue;
				categoryBox.setSelectedIndex(m);
				break;
			}
		}
		// Rounds recording.ĉ() up to a whole multiple of 60: 1800 gives 30, while 1830 gives 30
		// with remainder 30 and so 31.
		int length = recording.ĉ() / 60;
		if ((recording.ĉ() % 60) != 0)
			++length;
		lengthField.setText(String.valueOf(length));
		dateField.setEnabled(true);
		timeField.setEnabled(true);
		titleField.setEnabled(true);
		lengthField.setEnabled(true);
	}
		
	/**
	 *  Prepare the dialog to collect all required data without filling in
	 *  any existing values.
	 */
	void fillManual(D dv)
	{
		editingRecording = null;
		editingShow = null;
		loadSettings();
		loadDvrs();
		loadCategories();
		loadChannels();
		if (dv != null)
		{
			int dvrCount = dvrBox.getItemCount();
			for (int i = 0;  i < dvrCount;  ++i)
			{
				Object dvrObject = dvrBox.getItemAt(i);
				if (dvrObject instanceof DvrItem)
				{
					DvrItem dvrItem = (DvrItem)dvrObject;
					if (dvrItem.device != dv)
						continue;
					dvrBox.setSelectedIndex(i);
					loadCategories();
					break;
				}
			}
		}
		dateField.setText(dateFormat.format(new Date()));
		timeField.setText(timeFormat.format(new Date()));
		titleField.setText("");
		lengthField.setText("30");
		dateField.setEnabled(true);
		timeField.setEnabled(true);
		titleField.setEnabled(true);
		lengthField.setEnabled(true);
	}

	/**
	 * Parses an integer within low..high inclusive; on an empty, non-numeric or out-of-range entry
	 * it shows one error and returns low-1, which callers detect as any value below low.
	 */
	private int parseRange(String entry, int low, int high, String name)
	{
		int number = 0;

		if (entry.length() == 0)
		{
			UIUtils.showError(this,
		  	      "Please enter a valid number for" + name,
			      "Missing number");
				  // With low 1 the sentinel is 0, and with low 0 it is -1; the range check never
				  // lets either through as a valid value.
				  return (low - 1);
		}
		try
		{
			number = Integer.parseInt(entry);
		}
		catch (NumberFormatException e)
		{
			UIUtils.showError(this,
							  "Please enter a valid number for " + name,
							  "Invalid/illegal number found");
			return (low - 1);
		}
		if ((number < low) || (number > high))
		{
			UIUtils.showError(this,
		   						 "Please enter a valid number between " + low
									+ " and " + high + " for "
									+ name,
								 "Invalid/out of range number found");
			return (low - 1);
		}
		return number;
	}

	/**
	 * Overload that trims the field text first, so " 30 " is accepted as 30.
	 */
	private int parseRange(JTextField field, int low, int high, String name)
	{
		return parseRange(field.getText().trim(), low, high, name);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, each after a single error dialog;
	 * onScheduleRequest calls submitRequest only when this returns true.
	 */
	boolean validateForm()
	{
		// Makes sure the date/time lie in the future and the other fields
		// hold usable values.
		if ((dateField.getText().trim().length() == 0) 
				|| (timeField.getText().trim().length() == 0))
		{
			UIUtils.showError(this,
							  "The Date and Time fields are required to be filled in",
							  "Missing Date or Time");
			return false;
		}
		Date date = null;
		Date time = null;
		try
		{
			date = dateFormat.parse(dateField.getText().trim());
			// Writing the parsed value back normalises the text, so "03/07/2030" becomes
			// "3/7/2030", and submitRequest then reparses this canonical form.
			dateField.setText(dateFormat.format(date));
		}
		catch (ParseException probEx)
		{
			UIUtils.showError(this,
					"Unable to understand the scheduled date - dates must be in M/D/Y format",
					"Badly formatted date");
			return false;
		}
		try
		{
			time = timeFormat.parse(timeField.getText().trim());
			timeField.setText(timeFormat.format(time));
		}
		catch (ParseException probEx)
		{
			UIUtils.showError(this,
					"Unable to understand the scheduled time - times must be in h:m am/pm format",
					"Badly formatted time");
			return false;
		}
		// Date and time are parsed separately and joined by velneto.TVGuide.G.ā; a start equal to
		// the current millisecond already counts as past.
		Date target = velneto.TVGuide.G.ā(date, time);
		if (target.getTime() <= System.currentTimeMillis())
		{
			UIUtils.showError(this,
		        "Your scheduled date/time for this recording has alreday passed",
				"Scheduled Event Already Past");
			return false;
		}
		if (titleField.getText().trim().length() == 0)
		{
			UIUtils.showError(this,
											"Show title must be filled in",
											"Missing show title");
			return false;
		}
		// The limits are: episodes 1 to 254, length 1 to 1440 (24*60), and each padding 0 to 240
		// (4*60); each test compares against that range's low-1 sentinel. The episode field is
		// checked even when it is disabled and holds "1".
		if (parseRange(episodesField, 1, 254, "Episodes to keep") < 1)
			return false;
		if (parseRange(lengthField, 1, 24 * 60, "Show Length") < 1)
			return false;
		if (parseRange(beforePaddingField, 0, 4 * 60, "Before Show Padding") < 0)
			return false;
		if (parseRange(afterPaddingField, 0, 4 * 60, "After Show Padding") < 0)
			return false;

		return true;
	}

	/**
	 *  Queues a delayed update of the upcoming TV data.
	 */
	public void scheduleRefresh()
	{
		// Hands the single RefreshTask to velneTo.getVelneTo().ā together with a label, so each
		// successful schedule passes that same instance again.
		if (refreshTask == null)
			refreshTask = new RefreshTask();
		// The same RefreshTask instance is reused for every request and is handed to velneTo.ā
		// with a label.
		velneTo.getVelneTo().ā(refreshTask,
					   					   				 "Upcoming TV update (delayed)");
	}

	/**
	 * Waits 15 seconds and then calls velneto.N.D.Ǒ().Ǐ(); any exception from the sleep, including
	 * an interrupt, is swallowed, so the call still happens.
	 */
	class RefreshTask implements Runnable
	{
		public void run()
		{
			try
			{
				// 15 * 1000L is 15000 milliseconds.
				Thread.sleep(15 * 1000L);
			}
			catch (Exception ignore)
			{
			}
			velneto.N.D.Ǒ().Ǐ();
		}
	}

	/**
	 * Sends one chosen entry: the quality is written onto it, the G for its device Đ() is asked to
	 * take it, and the user sees an error or a success message; only success queues the refresh
	 * and returns true.
	 */
	boolean scheduleRequest(velneto.I.A result)
	{
		// The entry handed in comes back from a DVR rather than from the form, so the current
		// quality selection is written onto it before sending.
		result.ă(qualityBox.getSelectedIndex());
		G smartClient = G.Ă(result.Đ());
		if (smartClient.ā(result) == false)
		{
			UIUtils.showError(this,
					      "Unable to schedule this show on DVR " + result.Đ().ə(),
					      "Error Scheduling Show");
			return false;
		}
		UIUtils.ā(this,
				    "Show " + titleField.getText()
						  + " scheduled on DVR " + result.Đ().ə(),
				    "Show Successfully Scheduled");
		scheduleRefresh();
		return true;
	}

	/**
	 * Builds the request, asks the selected DVR (or each listed one) for matching entries, then
	 * either schedules one entry directly or switches to the chooser card; it returns true only
	 * when something was scheduled and the dialog was hidden.
	 */
	boolean submitRequest()
	{
		velneto.I.A request = new velneto.I.A();
		// Any exception while parsing fields or filling the request lands in the catch below with
		// one error dialog; the stack trace is printed only when velneTo.Ė() is true.
		try
		{
			// combine the date and time controls into one start time
			request.ā(velneto.TVGuide.G.ā(dateFormat.parse(dateField.getText().trim()),
						                      	 timeFormat.parse(timeField.getText().trim())));
			// no selection or "Any Channel" is sent as channel 0
			if (! (channelBox.getSelectedItem() instanceof J))
				request.ą(0);
			else
				request.ą(((J)channelBox.getSelectedItem()).Ĕ());
			// A one-time request always sends all seven day bits (0x7F) and ignores the disabled
			// day boxes; a repeating one sends the checked days, so Saturday and Sunday give
			// 0x40|0x01 = 0x41.
			int daysOfWeek = 0;
			if (oneTimeShowBox.isSelected())
				daysOfWeek = 0x7F;
			else
			{
				if (sunBox.isSelected())
					daysOfWeek |= 0x01;
				if (monBox.isSelected())
					daysOfWeek |= 0x02;
				if (tueBox.isSelected())
					daysOfWeek |= 0x04;
				if (wedBox.isSelected())
					daysOfWeek |= 0x08;
				if (thuBox.isSelected())
					daysOfWeek |= 0x10;
				if (friBox.isSelected())
					daysOfWeek |= 0x20;
				if (satBox.isSelected())
					daysOfWeek |= 0x40;
			}
			request.Ă(daysOfWeek);
			request.Ă(titleField.getText().trim());
			request.ĉ(Integer.parseInt(episodesField.getText().trim()));
			request.Ą(Integer.parseInt(lengthField.getText().trim()));
			request.ă(qualityBox.getSelectedIndex());
			// Index 0 is "All Shows", sent as -1; any other index holds a CategoryI from
			// loadCategories.
			if (categoryBox.getSelectedIndex() == 0)
				request.Ć(-1);
			else
				request.ā((CategoryI)categoryBox.getSelectedItem());
			request.Ą(firstRunOnlyBox.isSelected());
			request.Ă(keepUntilDeleteBox.isSelected());
			// true means repeating, the inverse of the one-time box.
			request.ă(oneTimeShowBox.isSelected() == false);
			request.ā(Integer.parseInt(beforePaddingField.getText().trim()));
			request.ć(Integer.parseInt(afterPaddingField.getText().trim()));
		}
		catch (Exception setupProb)
		{
			UIUtils.showError(this,
			  "Unexpected error when preparing scheduling request -- "
			  + setupProb.getMessage(),
					      "Error setting up request");
			if (velneTo.Ė())
				setupProb.printStackTrace();
			return false;
		}

		G smartClient = null;
		int start, end;
		Vector conflicts = null;

		// If "any dvr" is selected and there is more than one, set up to
		// process all of them.
		if (((start = dvrBox.getSelectedIndex()) == 0)
				&& (dvrBox.getItemCount() > 1))
		{
			start = 1;
			end = dvrBox.getItemCount() - 1;
		}
		else
			end = start;
		for (int i = start;  i <= end;  ++i)
		{
			// Devices for which G.ă now returns null are skipped without an error message.
			if ((smartClient = G.ă(((DvrItem)dvrBox.getItemAt(i)).device)) == null)
				continue;

			// ask each DVR which schedule entries this request produces
			velneto.I.A [] buckets = smartClient.Ă(request);
			// A null answer adds nothing, so conflicts stays null only when no DVR in range
			// returned an array.
			if (buckets == null)
				continue;
			if (conflicts == null)
				conflicts = new Vector();
			for (int j = 0;  j < buckets.length;  ++j)
				conflicts.add(buckets[j]);
		}

		// See if there was any scheduling to do.  If there wasn't, then we have a
		// problem that the user needs to be informed about.

		if (conflicts == null)
		{
			UIUtils.showError(this,
					"This show cannot be scheduled on the selected DVR(s) without conflicts",
					"Unschedulable Show");
			return false;
		}
		else if (conflicts.size() == 1)
		{
			if (scheduleRequest((velneto.I.A)conflicts.elementAt(0)))
			{
				finished = false;
				this.setVisible(false);
				return true;
			}
			return false;
		}

		// Several candidates: if exactly one of them is on the selected
		// channel, schedule that one.

		boolean doItem = false;
		boolean multiFringe = false;
		velneto.I.A selected = null;
		J channelItem = null;

		// Only a real channel can narrow the choice; with "Any Channel" selected, the list goes
		// straight to the chooser.
		if (channelBox.getSelectedItem() instanceof J)
			channelItem = (J)channelBox.getSelectedItem();
		if ((conflicts.size() > 1) && (channelItem != null))
		{
			// Looks for exactly one entry whose ď() equals the selected channel's Ĕ(); a second
			// hit sets multiFringe and stops the scan. With entries on channels 4, 7 and 4 and
			// channel 7 selected, the middle one is scheduled; with 4 selected, both match and the
			// chooser opens.
			for (int k = 0;  k < conflicts.size();  ++k)
			{
				velneto.I.A item = (velneto.I.A)conflicts.elementAt(k);
				if (item.ď() != channelItem.Ĕ())
					continue;
				if (doItem)
				{
					multiFringe = true;
					break;
				}
				doItem = true;
				selected = item;
			}
			// If the single match fails to schedule, execution falls through and the full list is
			// still offered.
			if (doItem && (! multiFringe)
					   && scheduleRequest(selected))
			{
				finished = false;
				this.setVisible(false);
				return true;
			}
		}

		// Otherwise let the user pick one of the candidates.

		resultsModel.ā(conflicts);
		dupScheduleButton.setEnabled(false);
		cards.show(cardPanel, "dups");
		return false;
	}

	/**
	 * Hides the dialog, which releases the blocked setVisible(true) in the show method; that
	 * method then saves the settings.
	 */
	void cancel()
	{
		finished = false;
		this.setVisible(false);
	}

	/**
	 * Entry point for an upcoming-list entry: fills the form from show, reports the problem and
	 * returns false when no DVR is listed, and otherwise blocks in the modal dialog, saves
	 * settings and returns !finished.
	 */
	public boolean ā(I show)
	{
		finished = false;
		fillFromShow(show);
		if (dvrBox.isEnabled() == false)
		{
			UIUtils.showError(parentFrame,
 						      "There are no DVRs capable of being remotely scheduled",
						      "No Schedulable DVRs");
			return false;
		}

		cards.show(cardPanel, "request");
		setTitle("Schedule \"" + show.Ě() + "\"");
		pack();
		setLocationRelativeTo(parentFrame);
		setVisible(true);
		if (finished == false)
			saveSettings();
		// Because finished is only ever assigned false in this class, this returns true whenever
		// the dialog was shown.
		return ! finished;
	}

	/**
	 * Follows the same sequence as ā, but fills the form from the recording V, preselects dv when
	 * it is listed, and builds the title from recording.Ě().
	 */
	public boolean showForRecording(D dv, V recording)
	{
		finished = false;
		fillFromRecording(dv, recording);
		if (dvrBox.isEnabled() == false)
		{
			UIUtils.showError(parentFrame,
 						              "There are no DVRs capable of being remotely scheduled",
						              "No Schedulable DVRs");
			return false;
		}

		cards.show(cardPanel, "request");
		setTitle("Schedule \"" + recording.Ě() + "\"");
		pack();
		setLocationRelativeTo(parentFrame);
		setVisible(true);
		if (finished == false)
			saveSettings();
		return ! finished;
	}
		
	/**
	 * Follows the same sequence with an empty form, preselecting dv when it is listed.
	 */
	public boolean showManual(D dv)
	{
		finished = false;
		fillManual(dv);
		if (dvrBox.isEnabled() == false)
		{
			UIUtils.showError(parentFrame,
 						              "There are no DVRs capable of being remotely scheduled",
						              "No Schedulable DVRs");
			return false;
		}

		cards.show(cardPanel, "request");
		setTitle("Manually Schedule a ReplayTV Recording");
		pack();
		setLocationRelativeTo(parentFrame);
		setVisible(true);
		if (finished == false)
			saveSettings();
		return ! finished;
	}
		
	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	private void initComponents()
	{
		cardPanel = new JPanel();
		requestPanel = new JPanel();
		showPanel = new JPanel();
		showLabel = new JLabel();
		episodesLabel = new JLabel();
		episodesField = new JTextField();
		titleField = new JTextField();
		lengthField = new JTextField();
		lengthLabel = new JLabel();
		oneTimeShowBox = new JCheckBox();
		recordingOptionsPanel = new JPanel();
		qualityBox = new JComboBox();
		categoryBox = new JComboBox();
		qualityLabel = new JLabel();
		categoryLabel = new JLabel();
		paddingPanel = new JPanel();
		startLabel = new JLabel();
		beforePaddingField = new JTextField();
		earlyLabel = new JLabel();
		afterPaddingField = new JTextField();
		afterLabel = new JLabel();
		runPanel = new JPanel();
		firstRunOnlyBox = new JCheckBox();
		keepUntilDeleteBox = new JCheckBox();
		requestButtonPanel = new JPanel();
		scheduleButton = new JButton();
		cancelButton = new JButton();
		dateTimePanel = new JPanel();
		dateLabel = new JLabel();
		dateField = new JTextField();
		timeLabel = new JLabel();
		timeField = new JTextField();
		dvrBox = new JComboBox();
		recordOnLabel = new JLabel();
		daysPanel = new JPanel();
		monBox = new JCheckBox();
		tueBox = new JCheckBox();
		wedBox = new JCheckBox();
		thuBox = new JCheckBox();
		friBox = new JCheckBox();
		satBox = new JCheckBox();
		sunBox = new JCheckBox();
		channelLabel = new JLabel();
		channelBox = new JComboBox();
		dupPanel = new JPanel();
		dupMessageLabel = new JLabel();
		dupScrollPane = new JScrollPane();
		dupTable = new JTable();
		dupButtonPanel = new JPanel();
		backButton = new JButton();
		dupScheduleButton = new JButton();
		dupCancelButton = new JButton();
		dupTitleLabel = new JLabel();

		//======== this ========
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// DO_NOTHING_ON_CLOSE hands closing to this listener, so the title-bar close goes through
		// cancel like the Cancel buttons.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				onWindowClosing(e);
			}
		});

		//======== cardPanel ========
		{
			cardPanel.setLayout(new CardLayout());
			cardPanel.setBackground(new Color(235, 221, 193));
			cardPanel.setMinimumSize(new Dimension(650, 360));
			cardPanel.setPreferredSize(new Dimension(650, 360));

			//======== requestPanel ========
			{
				requestPanel.setLayout(new GridBagLayout());
				requestPanel.setOpaque(false);

				//======== showPanel ========
				{
					showPanel.setLayout(new GridBagLayout());
					showPanel.setBorder(new TitledBorder(null, "Show To Record",
						TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
						new Font("SansSerif", Font.BOLD, 11)));
					showPanel.setOpaque(false);

					//---- showLabel ----
					showLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					showLabel.setText("Show To Record");
					showPanel.add(showLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(6, 6, 0, 0), 0, 0));

					//---- episodesLabel ----
					episodesLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					episodesLabel.setText("# Episodes to Keep");
					showPanel.add(episodesLabel, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 6, 0, 0), 0, 0));

					//---- episodesField ----
					episodesField.setFont(new Font("SansSerif", Font.PLAIN, 12));
					// Placeholder only; loadSettings replaces it before the dialog is shown.
					episodesField.setText("4");
					episodesField.setMinimumSize(new Dimension(70, 21));
					episodesField.setPreferredSize(new Dimension(70, 21));
					showPanel.add(episodesField, new GridBagConstraints(3, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 4, 0, 0), 0, 0));

					//---- titleField ----
					titleField.setFont(new Font("SansSerif", Font.PLAIN, 12));
					titleField.setMinimumSize(new Dimension(100, 21));
					titleField.setPreferredSize(new Dimension(100, 21));
					showPanel.add(titleField, new GridBagConstraints(1, 0, 5, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(6, 4, 0, 4), 0, 0));

					//---- lengthField ----
					lengthField.setFont(new Font("SansSerif", Font.PLAIN, 12));
					lengthField.setText("30");
					lengthField.setMinimumSize(new Dimension(70, 21));
					lengthField.setPreferredSize(new Dimension(70, 21));
					showPanel.add(lengthField, new GridBagConstraints(5, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 4), 0, 0));

					//---- lengthLabel ----
					lengthLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					lengthLabel.setText("Show Length in Minutes");
					showPanel.add(lengthLabel, new GridBagConstraints(4, 1, 1, 1, 1.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 10, 0, 0), 0, 0));

					//---- oneTimeShowBox ----
					oneTimeShowBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
					oneTimeShowBox.setSelected(true);
					oneTimeShowBox.setText("This Show/Episode Only?");
					oneTimeShowBox.setOpaque(false);
					oneTimeShowBox.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							oneTimeToggled(e);
						}
					});
					showPanel.add(oneTimeShowBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 6, 0, 6), 0, 0));
				}
				requestPanel.add(showPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(4, 6, 0, 6), 0, 0));

				//======== recordingOptionsPanel ========
				{
					recordingOptionsPanel.setLayout(new GridBagLayout());
					recordingOptionsPanel.setBorder(new TitledBorder(null, "Recording Options",
						TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
						new Font("SansSerif", Font.BOLD, 11)));
					recordingOptionsPanel.setOpaque(false);

					//---- qualityBox ----
					qualityBox.setBackground(new Color(235, 221, 193));
					qualityBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
					qualityBox.setMaximumRowCount(3);
					// Entry order matters, because the selected index is what gets stored, sent
					// with requests and read back from recordings.
					qualityBox.setModel(new DefaultComboBoxModel(new String[] {
						"High",
						"Medium",
						"Low/Standard"
					}));
					qualityBox.setMinimumSize(new Dimension(120, 24));
					qualityBox.setPreferredSize(new Dimension(120, 24));
					qualityBox.setOpaque(false);
					recordingOptionsPanel.add(qualityBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(0, 4, 0, 0), 0, 0));

					//---- categoryBox ----
					categoryBox.setBackground(new Color(235, 221, 193));
					categoryBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
					categoryBox.setMinimumSize(new Dimension(200, 24));
					categoryBox.setPreferredSize(new Dimension(200, 24));
					categoryBox.setOpaque(false);
					recordingOptionsPanel.add(categoryBox, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(2, 4, 0, 0), 0, 0));

					//---- qualityLabel ----
					qualityLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					qualityLabel.setText("Recording Quality ");
					recordingOptionsPanel.add(qualityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(0, 6, 0, 0), 0, 0));

					//---- categoryLabel ----
					categoryLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					categoryLabel.setText("Save In Category ");
					recordingOptionsPanel.add(categoryLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(2, 6, 0, 0), 0, 0));

					//======== paddingPanel ========
					{
						paddingPanel.setLayout(new GridBagLayout());
						paddingPanel.setOpaque(false);

						//---- startLabel ----
						startLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
						startLabel.setText("Start");
						paddingPanel.add(startLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.NONE,
							new Insets(2, 6, 2, 0), 0, 0));

						//---- beforePaddingField ----
						beforePaddingField.setFont(new Font("SansSerif", Font.PLAIN, 12));
						beforePaddingField.setMinimumSize(new Dimension(70, 19));
						beforePaddingField.setPreferredSize(new Dimension(70, 19));
						paddingPanel.add(beforePaddingField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 0), 0, 0));

						//---- earlyLabel ----
						earlyLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
						earlyLabel.setText("minutes early and keep recording");
						paddingPanel.add(earlyLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.CENTER, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 0), 0, 0));

						//---- afterPaddingField ----
						afterPaddingField.setFont(new Font("SansSerif", Font.PLAIN, 12));
						afterPaddingField.setMinimumSize(new Dimension(70, 19));
						afterPaddingField.setPreferredSize(new Dimension(70, 19));
						paddingPanel.add(afterPaddingField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 0), 0, 0));

						//---- afterLabel ----
						afterLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
						afterLabel.setText("minutes after ending");
						paddingPanel.add(afterLabel, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 6), 0, 0));
					}
					recordingOptionsPanel.add(paddingPanel, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(8, 6, 4, 0), 0, 0));

					//======== runPanel ========
					{
						runPanel.setLayout(new GridBagLayout());
						runPanel.setOpaque(false);

						//---- firstRunOnlyBox ----
						firstRunOnlyBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						firstRunOnlyBox.setText("First Run Only?");
						firstRunOnlyBox.setOpaque(false);
						runPanel.add(firstRunOnlyBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 6, 0, 6), 0, 0));

						//---- keepUntilDeleteBox ----
						keepUntilDeleteBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						keepUntilDeleteBox.setText("Keep Until You Delete?");
						keepUntilDeleteBox.setOpaque(false);
						runPanel.add(keepUntilDeleteBox, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
							new Insets(2, 6, 0, 6), 0, 0));
					}
					recordingOptionsPanel.add(runPanel, new GridBagConstraints(2, 0, 1, 3, 0.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
						new Insets(0, 0, 4, 6), 0, 0));
				}
				requestPanel.add(recordingOptionsPanel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(4, 6, 0, 6), 0, 0));

				//======== requestButtonPanel ========
				{
					requestButtonPanel.setOpaque(false);

					//---- scheduleButton ----
					scheduleButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
					scheduleButton.setText("Schedule");
					scheduleButton.setOpaque(false);
					scheduleButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onScheduleRequest(e);
						}
					});
					requestButtonPanel.add(scheduleButton);

					//---- cancelButton ----
					cancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
					cancelButton.setText("Cancel");
					cancelButton.setOpaque(false);
					cancelButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onCancelRequest(e);
						}
					});
					requestButtonPanel.add(cancelButton);
				}
				requestPanel.add(requestButtonPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(10, 6, 4, 6), 0, 0));

				//======== dateTimePanel ========
				{
					dateTimePanel.setLayout(new GridBagLayout());
					dateTimePanel.setBorder(new TitledBorder(null, "Date/Time & Channel",
						TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
						new Font("SansSerif", Font.BOLD, 11)));
					dateTimePanel.setOpaque(false);

					//---- dateLabel ----
					dateLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					dateLabel.setText("Date");
					dateTimePanel.add(dateLabel, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(4, 12, 0, 0), 0, 0));

					//---- dateField ----
					dateField.setFont(new Font("SansSerif", Font.PLAIN, 12));
					dateField.setMinimumSize(new Dimension(90, 21));
					dateField.setPreferredSize(new Dimension(90, 21));
					dateTimePanel.add(dateField, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));

					//---- timeLabel ----
					timeLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					timeLabel.setText("Time");
					dateTimePanel.add(timeLabel, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(4, 6, 0, 0), 0, 0));

					//---- timeField ----
					timeField.setFont(new Font("SansSerif", Font.PLAIN, 12));
					timeField.setMinimumSize(new Dimension(90, 21));
					timeField.setPreferredSize(new Dimension(90, 21));
					dateTimePanel.add(timeField, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));

					//---- dvrBox ----
					dvrBox.setBackground(new Color(235, 221, 193));
					dvrBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
					dvrBox.setMinimumSize(new Dimension(200, 24));
					dvrBox.setPreferredSize(new Dimension(200, 24));
					dvrBox.setOpaque(false);
					dvrBox.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onDvrChanged(e);
						}
					});
					dateTimePanel.add(dvrBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE,
						new Insets(4, 4, 0, 0), 0, 0));

					//---- recordOnLabel ----
					recordOnLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
					recordOnLabel.setText("Record On");
					dateTimePanel.add(recordOnLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(4, 12, 0, 0), 0, 0));

					//======== daysPanel ========
					{
						daysPanel.setLayout(new GridBagLayout());
						daysPanel.setOpaque(false);

						//---- monBox ----
						monBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						monBox.setSelected(true);
						monBox.setText("Mon");
						monBox.setOpaque(false);
						daysPanel.add(monBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- tueBox ----
						tueBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						tueBox.setSelected(true);
						tueBox.setText("Tue");
						tueBox.setOpaque(false);
						daysPanel.add(tueBox, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- wedBox ----
						wedBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						wedBox.setSelected(true);
						wedBox.setText("Wed");
						wedBox.setOpaque(false);
						daysPanel.add(wedBox, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- thuBox ----
						thuBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						thuBox.setSelected(true);
						thuBox.setText("Thur");
						thuBox.setOpaque(false);
						daysPanel.add(thuBox, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- friBox ----
						friBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						friBox.setSelected(true);
						friBox.setText("Fri");
						friBox.setOpaque(false);
						daysPanel.add(friBox, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- satBox ----
						satBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						satBox.setSelected(true);
						satBox.setText("Sat");
						satBox.setOpaque(false);
						daysPanel.add(satBox, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- sunBox ----
						sunBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						sunBox.setSelected(true);
						sunBox.setText("Sun");
						sunBox.setOpaque(false);
						// Sunday sits in column 0 before Monday, matching bit 0 of the day mask.
						daysPanel.add(sunBox, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.WEST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));

						//---- channelLabel ----
						channelLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
						channelLabel.setText("From Channel");
						daysPanel.add(channelLabel, new GridBagConstraints(7, 0, 1, 1, 1.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.NONE,
							new Insets(2, 0, 2, 0), 0, 0));

						//---- channelBox ----
						channelBox.setBackground(new Color(235, 221, 193));
						channelBox.setFont(new Font("SansSerif", Font.PLAIN, 12));
						channelBox.setMinimumSize(new Dimension(140, 24));
						channelBox.setPreferredSize(new Dimension(140, 24));
						channelBox.setOpaque(false);
						daysPanel.add(channelBox, new GridBagConstraints(8, 0, 1, 1, 0.0, 0.0,
							GridBagConstraints.EAST, GridBagConstraints.NONE,
							new Insets(2, 4, 2, 4), 0, 0));
					}
					dateTimePanel.add(daysPanel, new GridBagConstraints(0, 1, 6, 1, 1.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						new Insets(0, 0, 0, 0), 0, 0));
				}
				// dateTimePanel takes row 0, above showPanel (row 1), the options (row 2) and the
				// buttons (row 3), even though it is built last.
				requestPanel.add(dateTimePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(4, 6, 0, 6), 0, 0));
			}
			// "request" is the card name that every show method and onBackToRequest pass to
			// cards.show.
			cardPanel.add(requestPanel, "request");

			//======== dupPanel ========
			{
				dupPanel.setLayout(new GridBagLayout());
				dupPanel.setBackground(new Color(186, 166, 122));

				//---- dupMessageLabel ----
				dupMessageLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
				dupMessageLabel.setText("<html>More than one show matched the request you just made.  Each possible match is listed below.  Please select one of them to schedule from the list and press the <B>Schedule</> button.  If you want to change the request, use the <B>Back to Request</B> button</htm>");
				dupMessageLabel.setMinimumSize(new Dimension(200, 40));
				dupMessageLabel.setPreferredSize(new Dimension(300, 48));
				dupPanel.add(dupMessageLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
					new Insets(6, 6, 0, 6), 0, 0));

				//======== dupScrollPane ========
				{

					//---- dupTable ----
					dupTable.setModel(new DefaultTableModel(
						new Object[][] {
							{null, null, null, null},
							{null, null, null, null},
							{null, null, null, null},
							{null, null, null, null},
						},
						new String[] {
							"Title 1", "Title 2", "Title 3", "Title 4"
						}
					));
					// Keeps the column model set in the constructor from being rebuilt when
					// resultsModel replaces this placeholder model.
					dupTable.setAutoCreateColumnsFromModel(false);
					dupTable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
					dupScrollPane.setViewportView(dupTable);
				}
				dupPanel.add(dupScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
					GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
					new Insets(12, 6, 0, 6), 0, 0));

				//======== dupButtonPanel ========
				{
					dupButtonPanel.setOpaque(false);

					//---- backButton ----
					backButton.setBackground(new Color(186, 166, 122));
					backButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
					backButton.setText("Back to Request");
					backButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onBackToRequest(e);
						}
					});
					dupButtonPanel.add(backButton);

					//---- dupScheduleButton ----
					dupScheduleButton.setBackground(new Color(186, 166, 122));
					dupScheduleButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
					dupScheduleButton.setText("Schedule");
					dupScheduleButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onDupSchedule(e);
						}
					});
					dupButtonPanel.add(dupScheduleButton);

					//---- dupCancelButton ----
					dupCancelButton.setBackground(new Color(186, 166, 122));
					dupCancelButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
					dupCancelButton.setText("Cancel");
					dupCancelButton.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							onDupCancel(e);
						}
					});
					dupButtonPanel.add(dupCancelButton);
				}
				dupPanel.add(dupButtonPanel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
					new Insets(8, 6, 4, 6), 0, 0));

				//---- dupTitleLabel ----
				dupTitleLabel.setFont(new Font("SansSerif", Font.BOLD, 24));
				dupTitleLabel.setText("Multiple Matching Shows");
				dupPanel.add(dupTitleLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
					GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
					new Insets(6, 6, 0, 6), 0, 0));
			}
			// "dups" is the card name that submitRequest shows when several candidates remain.
			cardPanel.add(dupPanel, "dups");
		}
		getContentPane().add(cardPanel, "Center");
	}

	/**
	 * Applies the same enable logic as loadSettings; switching to one-time also resets episodes to
	 * "1", and switching back leaves that "1" for the user to change.
	 */
	private void oneTimeToggled(ActionEvent e)
	{
		if (oneTimeShowBox.isSelected() == false)
		{
			episodesField.setEnabled(true);
			sunBox.setEnabled(true);
			monBox.setEnabled(true);
			tueBox.setEnabled(true);
			wedBox.setEnabled(true);
			thuBox.setEnabled(true);
			friBox.setEnabled(true);
			satBox.setEnabled(true);
		}
		else
		{
			episodesField.setEnabled(false); episodesField.setText("1");
			sunBox.setEnabled(false);
			monBox.setEnabled(false);
			tueBox.setEnabled(false);
			wedBox.setEnabled(false);
			thuBox.setEnabled(false);
			friBox.setEnabled(false);
			satBox.setEnabled(false);
		}
	}

	/**
	 * Schedules the selected chooser row through resultsModel.ā(index); on failure the chooser
	 * stays open so another row can be tried.
	 */
	private void onDupSchedule(ActionEvent e)
	{
		int index = dupTable.getSelectedRow();
		if (index == -1)
		{
			UIUtils.showError(this, "You must first select a show before it can be scheduled",
							  "Select show first");
			return;
		}
		if (scheduleRequest(resultsModel.ā(index)))
		{
			finished = false;
			this.setVisible(false);
			return;
		}
	}

	/**
	 * Returns to the request card with the fields as the user left them; pressing Schedule there
	 * builds a new candidate list.
	 */
	private void onBackToRequest(ActionEvent e)
	{
		cards.show(cardPanel, "request");
	}

	private void onDupCancel(ActionEvent e)
	{
		cancel();
	}

	/**
	 * Validation gates submission; submitRequest hides the dialog itself on success, so its result
	 * is not needed here.
	 */
	private void onScheduleRequest(ActionEvent e)
	{
		if (validateForm() == false)
			return;
		submitRequest();
	}

	private void onCancelRequest(ActionEvent e)
	{
		cancel();
	}

	/**
	 * Runs on each dvrBox action event; JComboBox also fires these for the setSelectedIndex calls
	 * in loadDvrs and the fill methods.
	 */
	private void onDvrChanged(ActionEvent e)
	{
		loadCategories();
	}

	/**
	 * Closing the window is treated the same as Cancel.
	 */
	private void onWindowClosing(WindowEvent e)
	{
		cancel();
	}

	/**
	 * Keeps the chooser's Schedule button enabled exactly while a row is selected.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		int row = dupTable.getSelectedRow();
		dupScheduleButton.setEnabled(row != -1);
	}

	private JPanel cardPanel;
	private JPanel requestPanel;
	private JPanel showPanel;
	private JLabel showLabel;
	private JTextField titleField;
	private JCheckBox oneTimeShowBox;
	private JPanel recordingOptionsPanel;
	private JComboBox qualityBox;
	/**
	 * After loadCategories, index 0 holds "All Shows" in both branches, which submitRequest maps
	 * to category -1.
	 */
	private JComboBox categoryBox;
	private JLabel qualityLabel;
	private JLabel categoryLabel;
	private JPanel paddingPanel;
	private JLabel startLabel;
	private JTextField beforePaddingField;
	private JLabel earlyLabel;
	private JTextField afterPaddingField;
	private JLabel afterLabel;
	private JPanel runPanel;
	private JCheckBox firstRunOnlyBox;
	private JCheckBox keepUntilDeleteBox;
	private JPanel requestButtonPanel;
	private JButton scheduleButton;
	private JButton cancelButton;
	private JPanel dupPanel;
	private JLabel dupTitleLabel;
	private JLabel dupMessageLabel;
	private JScrollPane dupScrollPane;
	/**
	 * Shows resultsModel rows; its selected row index is passed to resultsModel.ā to get the entry
	 * to schedule.
	 */
	private JTable dupTable;
	private JPanel dupButtonPanel;
	private JButton backButton;
	private JButton dupScheduleButton;
	private JButton dupCancelButton;
	private JPanel dateTimePanel;
	private JLabel dateLabel;
	private JTextField dateField;
	private JLabel timeLabel;
	private JTextField timeField;
	/**
	 * Holds DvrItem entries, preceded by "Any DVR" when there are two or more, or only the "NO
	 * Available DVRs" string; see loadDvrs.
	 */
	private JComboBox dvrBox;
	private JLabel recordOnLabel;
	private JPanel daysPanel;
	private JCheckBox monBox;
	private JCheckBox tueBox;
	private JCheckBox wedBox;
	private JCheckBox thuBox;
	private JCheckBox friBox;
	private JCheckBox satBox;
	private JCheckBox sunBox;
	private JLabel channelLabel;
	/**
	 * Holds "Any Channel" followed by the J entries from the guide, rebuilt by loadChannels.
	 */
	private JComboBox channelBox;
	/**
	 * Editable only for repeating requests, and validated to 1 through 254.
	 */
	private JTextField episodesField;
	private JLabel episodesLabel;
	private JTextField lengthField;
	private JLabel lengthLabel;
}
