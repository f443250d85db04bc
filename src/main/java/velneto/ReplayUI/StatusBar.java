/*
 * Builds a status-bar panel with a stretching message label in column 0 and named components in
 * later grid columns: memory monitor, disk-used label, show-count label, a panel holding the
 * scheduler and server icons, and a filler. It registers as a listener with the disk monitor,
 * scheduler, server, tree and selection sources, and with the current show list. Each handler
 * writes shared fields (diskUsedBytes, showCount, visibleCount, selectedCount, selectedShow) and
 * calls Ƈ only when a value changed. Ƈ hands the StatusUpdater to velneTo.ā, and the updater
 * compares those fields with what it last rendered, redrawing only the parts that differ.
 */
package velneto.ReplayUI;

import velneto.B.H;
import velneto.O.G;
import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.ChannelI;
import velneto.ReplayGuide.E;
import velneto.ReplayGuide.I;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.h;
import velneto.ReplayGuide.p;
import velneto.ReplayGuide.s;
import velneto.ReplayGuide.u;
import velneto.ReplayUI.C.J;
import velneto.Scheduler.queue.C;
import velneto.Scheduler.queue.D;
import velneto.velneTo;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Status bar showing the message line, memory and disk usage, show counts
 * and the scheduler/server indicators.
 */
public class StatusBar
	extends JPanel
	implements J, velneto.ReplayUI.C.A, C,velneto.B.C,h,velneto.O.C
{
	/**
	 * 2^30 = 1,073,741,824 bytes; used both for the whole-gigabyte division and for the half-way
	 * rounding test in toGigabytes.
	 */
	static final long GB_BYTES = 1024L * 1024L * 1024L;
	/**
	 * Registered with in the constructor; its Ĉ() byte count is re-read on every disk event.
	 */
	private G diskMonitor = E.ĉ();
	private StatusUpdater updater = null;
	private Icon goIcon = null;
	private Icon stopIcon = null;
	private Icon amberIcon = null;

	private JLabel diskUsedLabel = null;
	private JLabel showCountLabel = null;
	private JLabel spareLabel = null;
	private JLabel spareLabel2 = null;
	private JLabel serverLabel = null;
	private JLabel schedulerLabel = null;


	/**
	 * Starts at 1 because initLayout puts the message label in column 0, so initLayout must run
	 * before any addComponent call.
	 */
	private int nextColumn = 1;

	/**
	 * -1 matches the updater's initial last* values, so a count is not rendered until a handler
	 * stores a different value.
	 */
	private long diskUsedBytes = -1;
	private int showCount = -1;
	private int visibleCount = -1;
	private int selectedCount = -1;

	/**
	 * Assigned by the StatusUpdater constructor, which takes them from the archive; the mouse
	 * listeners and the updater read them.
	 */
	D scheduler = null;
	H server = null;

	private velneto.L.D source = null;
	private velneto.ReplayGuide.R showList = null;
	private CategoryI category = null;
	private ChannelI channel = null;
	private V selectedShow = null;
	/**
	 * Latest text from ċ; TextUpdater reads it when it runs, so a queued run shows the newest text
	 * rather than the one current when it was queued.
	 */
	private String pendingText = null;

  	/**
  	 * Name-to-component registry filled by addComponent and read by Ċ and Ɔ.
  	 */
  	private Hashtable components = new Hashtable();
	private JLabel messageLabel;

	class TextUpdater implements Runnable
	{

		public void run()
		{
			// A null text leaves the current message unchanged.
			if (pendingText != null)
			{
				messageLabel.setText(pendingText);
			}

		}

	}

	private TextUpdater textUpdater = new TextUpdater();

	/**
	 * Pushes changed state into the labels; only parts that differ from
	 * the last run are updated.
	 */
	class StatusUpdater implements Runnable
	{
		/**
		 * The last* fields hold what was last drawn; -1 or null means nothing is drawn yet, so the
		 * next run redraws that part.
		 */
		velneTo archive = null;
		V lastShow = null;
		long lastDiskUsed = -1;
		int lastShowCount = -1;
		int lastVisible = -1;
		int lastSelected = -1;
		int lastServerState = -1;
		int lastSchedulerState = -1;
		int schedulerState = -1;

		/**
		 * Also fills the outer server and scheduler fields, so the updater has to be built before
		 * anything reads them.
		 */
		public StatusUpdater(velneTo a)
		{
			archive = a;
			server = a.ă();
			scheduler = a.Ę();
		}

		/**
		 * After this, the next run redraws every part except the message line when no show is
		 * selected, since a null selectedShow then equals the null lastShow.
		 */
		public void reset()
		{
			lastShow = null;
			lastDiskUsed = -1;
			lastServerState = -1;
			lastSchedulerState = -1;
			lastShowCount = -1;
			lastVisible = -1;
			lastSelected = -1;
		}


		public void run()
		{
			// Icon and tooltip change only on a transition; lastServerState 0 means shown as not
			// running, 1 as running.
			if (!server.Ć() && lastServerState != 0)
			{
				serverLabel.setIcon(dvaMainFrame.Ź());
				serverLabel.setToolTipText("VelneTo Server NOT Running");
				lastServerState = 0;
			}

			if (server.Ć() && lastServerState != 1)
			{
				serverLabel.setIcon(dvaMainFrame.ų());
				serverLabel.setToolTipText("VelneTo Server Running");
				lastServerState = 1;
			}


			// Every state other than 1 is shown as paused, and the log line is written once per
			// change, including the first run after a reset.
			schedulerState = scheduler.Ƿ();

			if (schedulerState != lastSchedulerState)
			{
				if (schedulerState != 1)
				{
					schedulerLabel.setIcon(dvaMainFrame.Ż());
					schedulerLabel.setToolTipText("Task Scheduler is PAUSED");

					velneto.Logger.A.Ć("Scheduler now Paused ");
				}
				else
				{
					schedulerLabel.setIcon(dvaMainFrame.ų());
					schedulerLabel.setToolTipText("Task Scheduler is Running");

					velneto.Logger.A.Ć("Scheduler Now Running");
				}

				lastSchedulerState = schedulerState;
			}

			if (diskUsedBytes != lastDiskUsed)
			{
				// Zero bytes shows " Empty "; otherwise rounded, e.g. 1.6 GB shows " 2GB " and 0.3
				// GB shows " <1GB ".
				if (diskUsedBytes == 0)
				{
					diskUsedLabel.setText(" Empty ");
				}
				else
				{
					diskUsedLabel.setText(" "+formatGigabytes(diskUsedBytes)+" ");
				}
				lastDiskUsed = diskUsedBytes;
			}
			if ( showCount != lastShowCount || visibleCount != lastVisible
				|| selectedCount != lastSelected)
			{
				// Only the selected count is clamped; -1 before any selection event is shown as 0.
				showCountLabel.setText(
					" "+showCount+" Shows, "+visibleCount+" visible, "
						+ (selectedCount < 0 ? 0 : selectedCount)+" selected "
				);
				lastShowCount = showCount;
				lastVisible = visibleCount;
				lastSelected = selectedCount;
			}
			// Compared by reference, so only a different show object rewrites the message.
			if (selectedShow != lastShow)
			{
				if (selectedShow == null)
				{
					ċ("");
					lastShow = null;
				}
				else
				{
					if (source instanceof velneto.L.E && selectedShow instanceof I)
					{
						File f = E.Ć(selectedShow.ē());
						if (f != null)
						{
							ċ(f.getAbsolutePath());
						}
						else
						{
							ċ("CANNOT FIND SHOWS FILE !!");
						}
					}
					else
					{
						ċ(selectedShow.ē());
					}
					lastShow = selectedShow;
				}
			}

		}

	}

	public StatusBar(velneTo archive)
	{
		super();
		initLayout();
		// Icons are loaded relative to the archive's class, so the gif files must sit in an icons
		// folder beside it.
		goIcon = new ImageIcon(archive.getClass().getResource("icons/go.gif"));
		stopIcon = new ImageIcon(archive.getClass().getResource("icons/stop.gif"));
		amberIcon = new ImageIcon(archive.getClass().getResource("icons/amber.gif"));

		MemoryMonitor spaceLabel = new MemoryMonitor();
		addBorder(spaceLabel);
		addComponent("memoryUsed", spaceLabel);
		spaceLabel.setToolTipText("Total RAM VelneTo is using and how is available to DVA");

		diskUsedLabel = createBorderedLabel("guideSpaceUsed", " 999GB ");
		diskUsedLabel.setToolTipText("Total Disk Space used by DVArchived Shows");

		showCountLabel = createBorderedLabel("showcount", " 0 Shows , 0 visible, 0 selected ");
		showCountLabel.setToolTipText("Total # of shows on selected DVR, the # visible in the list and # actually selected");

		schedulerLabel = createLabel(" Scheduler ", false);
		// clicking toggles the scheduler between running (1) and paused (2)
		schedulerLabel.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// Any state other than 1 or 2 ignores the click.
				if (scheduler.Ƿ() == 1)
				{
					scheduler.Ĝ(true);
				}
				else if (scheduler.Ƿ() == 2)
				{
					scheduler.Ĝ(false);
				}

			}

		});




		serverLabel = createLabel(" Server ", false);
		serverLabel.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent ev)
			{
				// Running server: the click calls Č on the global instance; otherwise it calls ě.
				if (server.Ć())
				{
					velneTo.getVelneTo().Č();
				}
				else
				{
					velneTo.getVelneTo().ě();
				}
			}
		});

		JPanel ledPanel = new JPanel();
		ledPanel.setLayout(new GridBagLayout());
		// Both icons share one bevelled border inside a single status-bar column.
		ledPanel.add(schedulerLabel, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,2,0,0), 0,0));
		ledPanel.add(serverLabel, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0,2,0,2), 0,0));

		addBorder(ledPanel);
		addComponent("ledPanel", ledPanel);
		JLabel filler = new JLabel();
		// Setting preferred, minimum and maximum size pins the trailing column at 18x5 whatever
		// the layout decides.
		Dimension sz = new Dimension(18,5);
		filler.setPreferredSize(sz);
		filler.setMinimumSize(sz);
		filler.setMaximumSize(sz);
		filler.setSize(sz);
		addComponent("filler", filler);
		// Built before the listener registrations below, because their handlers call Ƈ, which
		// passes this updater to velneTo.ā.
		updater = new StatusUpdater(archive);

		diskMonitor.Ă(this);
		// Read after registering so that a change reported from then on is not missed.
		diskUsedBytes = diskMonitor.Ĉ();

		archive.Ę().Ă((C)this);
		archive.ă().Ă((velneto.B.C)this);

	}

	/**
	 * Returns null for a name that was never registered.
	 */
	public JLabel Ċ(String name)
	{
		return (JLabel) components.get(name);
	}



	public Enumeration Ɔ()
	{
		return components.keys();
	}

  	/**
  	 * Does not register the label; the scheduler and server labels use it because they go into the
  	 * LED panel instead.
  	 */
  	JLabel createLabel(String text, boolean goldBorder)
  	{
 	    JLabel l = new JLabel();

		l.setText(text);
		l.setFont(new java.awt.Font("Sans Serif", 0, 10));

		if (goldBorder) addBorder(l);

		return l;
  	}


  	JLabel createNamedLabel(String name, String text, boolean goldBorder)
  	{
		JLabel l = createLabel(text, goldBorder);
		addComponent(name, l);
		return l;
  	}

  	JLabel createBorderedLabel(String name, String text)
  	{
  		return createNamedLabel(name, text, true);
	}


  	void addBorder(JComponent c)
  	{
		c.setBorder(new BevelBorder(BevelBorder.LOWERED));
  	}

  	/**
   	* Registers the component under the name and adds it in the next column.
   	*/
  	void addComponent(String name, JComponent c)
  	{
  		components.put(name, c);
  		// Zero weights keep these columns at their preferred width, so the message label's weightx
  		// 1.0 takes all the spare space.
  		add(c, new GridBagConstraints(nextColumn++, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
			GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Sets the message line text, on the event dispatch thread.
	 */
	public void ċ(String text)
	{
		// Stored before dispatch so the runnable always sees this call's text.
		pendingText = text;
		if (java.awt.EventQueue.isDispatchThread())
		{
			textUpdater.run();
		}
		else
		{
			velneTo.ā(textUpdater);
		}
	}


	/**
	 * Converts bytes to gigabytes, rounded to the nearest whole gigabyte.
	 */
	long toGigabytes(long bytes)
	{
		// Whole gigabytes by division, then round half up: 1,610,612,736 bytes gives 1 with
		// remainder 536,870,912 = GB_BYTES / 2, so 2.
		int gigs = (int) (bytes / GB_BYTES);
		if (bytes % GB_BYTES >= GB_BYTES / 2) gigs++;
		return gigs;
	}

	String formatGigabytes(long bytes)
	{
		long gigs = toGigabytes(bytes);
		// Under half a gigabyte rounds to 0, shown as "<1GB" instead of "0GB"; exactly 0 bytes
		// yields "0GB" here, though run shows " Empty " for that case.
		if (gigs == 0 && bytes > 0) return "<1GB";

		return gigs+"GB";
	}

	public void Ƈ()
	{
		velneTo.ā(updater);
	}

	/**
	 * Forces a full redraw on the next updater run.
	 */
	public void ƈ()
	{
		updater.reset();
		Ƈ();
	}

	public void ā(velneto.Scheduler.queue.G s)
	{
		Ƈ();
	}

	public void ā(velneto.B.D event)
	{
		Ƈ();
	}


	/**
	 * Visible count comes from the channel if one is set, else the category, else the total;
	 * returns true only if a count changed.
	 */
	boolean refreshCounts()
	{
		int realShows = 0;
		int visShows = 0;
		boolean needUpdate = false;

		if (showList == null)
		{
			if (showCount != 0) {showCount = 0;needUpdate = true;}
			if (visibleCount != 0) {visibleCount = 0;needUpdate = true;}
		}
		else
		{
			realShows = showList.Ă();

			if (realShows != showCount)
			{
				showCount = realShows;
				needUpdate = true;
			}

			if (category == null)
			{
				visShows = realShows;
			}
			else if (channel == null)
			{
				visShows = category.getShowCount();
			}
			else
			{
				visShows = channel.getShowCount();
			}

			if (visibleCount != visShows)
			{
				visibleCount = visShows;
				needUpdate = true;
			}
		}

		return needUpdate;
	}

	/**
	 * On a new list, moves this listener from the old list to the new one and clears category and
	 * channel, which belonged to the old list. Returns true only when showCount changed; callers
	 * set visibleCount.
	 */
	boolean updateSource(velneto.L.D root, velneto.ReplayGuide.R list)
	{
		if (showList != list)
		{
			if (showList != null) showList.Ă(this);
			showList = list;
			source = root;
			category = null;
			channel = null;

			if (showList != null) showList.ā(this);
		}

		int newCount = 0;
		if (showList != null) newCount = showList.Ă();
		if (newCount != showCount)
		{
			showCount = newCount;
			return true;
		}
		return false;
	}

	/**
	 * Whole-node selection: no category or channel, so every show is visible.
	 */
	public void ā(velneto.ReplayUI.C.Q ev)
	{
		velneto.ReplayUI.C.a n = ev.ą();
		boolean needUpdate = false;
		if (n != null)
		{
			needUpdate = updateSource(n.Ą(), n.Ć());
		}
		else
		{
			needUpdate = updateSource(null, null);
		}

		category = null;
		channel = null;
		if (visibleCount != showCount)
		{
			visibleCount= showCount;
			needUpdate = true;
		}
		if (needUpdate) Ƈ();
	}

	/**
	 * Category selection: a null category gives a visible count of 0.
	 */
	public void ă(velneto.ReplayUI.C.Q ev)
	{
		velneto.ReplayUI.C.a n = ev.ą();
		boolean needUpdate = false;
		if (n != null)
		{
			needUpdate = updateSource(n.Ą(), n.Ć());
		}
		else
		{
			needUpdate = updateSource(null, null);
		}
		int count = 0;
		CategoryI cat = ev.Ą();
		if (cat != null)
		{
			count = cat.getShowCount();
		}
		category = cat;
		channel = null;
		if (count != visibleCount)
		{
			visibleCount = count;
			needUpdate = true;
		}
		if (needUpdate) Ƈ();
	}

	public void Ą(velneto.ReplayUI.C.Q ev)
	{
		velneto.ReplayUI.C.a n = ev.ą();
		boolean needUpdate = false;

		if (n != null)
		{
			needUpdate = updateSource(n.Ą(), n.Ć());
		}
		else
		{
			needUpdate = updateSource(null, null);
		}
		int count = 0;
		ChannelI cat = ev.Ă();

		if (cat != null && cat != channel)
		{
			count = cat.getShowCount();
		}
		// The category follows from the channel, so refreshCounts later reads the channel's count.
		if (cat != null)
		{
			category = cat.getCategory();
		}
		else
		{
			category = null;
		}

		channel = cat;
		if (count != visibleCount)
		{
			visibleCount = count;
			needUpdate = true;
		}
		if (needUpdate) Ƈ();
	}

	/**
	 * Accepts these events without any effect.
	 */
	public void ą(velneto.ReplayUI.C.Q node) {}

	public void Ă(velneto.ReplayUI.C.Q node) {}

	/**
	 * A null array counts as nothing selected; selectedShow is kept only for exactly one
	 * selection, so the message line names a single show.
	 */
	public void ā(velneto.ReplayUI.C.S sev)
	{
		boolean needUpdate = false;
		if (sev.ą() == null)
		{
			if (selectedCount != 0)
			{
				selectedCount = 0;
				selectedShow = null;
				needUpdate = true;
			}
		}
		else
		{
			int count = sev.ą().length;
			if (selectedCount != count)
			{
				selectedCount = count;
				needUpdate = true;
			}
			if (count != 1)
			{
				if (selectedShow != null)
				{
					selectedShow = null;
					needUpdate = true;
				}
			}
			else
			{
				if (selectedShow != sev.ą()[0])
				{
					selectedShow = sev.ą()[0];
					needUpdate = true;
				}
			}
		}
 		 if (needUpdate) Ƈ();
	}

	/**
	 * The message label fills both axes with weights 1.0, and the single-space text keeps a
	 * text-line height before any message.
	 */
	private void initLayout()
	{
		messageLabel = new javax.swing.JLabel();
		setLayout(new java.awt.GridBagLayout());

		messageLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
		messageLabel.setText(" ");
		messageLabel.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED));
		java.awt.GridBagConstraints constraintsmessageLabel = new java.awt.GridBagConstraints();
		constraintsmessageLabel.gridx = 0; constraintsmessageLabel.gridy = 0;
		constraintsmessageLabel.fill = java.awt.GridBagConstraints.BOTH;
		constraintsmessageLabel.anchor = java.awt.GridBagConstraints.WEST;
		constraintsmessageLabel.weightx = 1.0;
		constraintsmessageLabel.weighty = 1.0;
		add(messageLabel, constraintsmessageLabel);

	}

		/**
		 * Event kinds 2–4 from the current show list trigger a recount; other kinds and other
		 * lists are ignored.
		 */
		public void ā(u ev)
		{
			switch (ev.ĉ())
			{
				case 2 :
				case 3 :
				case 4 :
					if (ev.Ą() == showList)
					{
						if (refreshCounts()) Ƈ();
					}
					;
					break;
				default :
					break;
			}
		}

		/**
		 * Only kinds 2 and 3 from the current list trigger a recount.
		 */
		public void ā(p ev)
		{
			switch (ev.ă())
			{
				case 2:
				case 3:
					if (ev.Ą() == showList)
					{
						if (refreshCounts()) Ƈ();
					}
					break;
				default:
					break;
			}
		}

		public void ā(velneto.ReplayGuide.G ev)
		{
			switch (ev.ċ())
			{
				case 2:
				case 3:
				case 4:
					if (ev.Ą() == showList)
					{
						if (refreshCounts()) Ƈ();
					}
					break;
				default:
					break;
			}

		}

		/**
		 * Only kind 2 from the current list triggers a recount.
		 */
		public void ā(s ev)
		{
			switch (ev.ā())
			{
				case 2:
					if (ev.Ă() == showList)
					{
						if (refreshCounts()) Ƈ();
					}
					;
					break;
				default:
					break;
			}
		}

		/**
		 * The byte count is read from the monitor, not from the event, and Ƈ is called only on a
		 * change.
		 */
		public void ā(velneto.O.H event)
		{
			long newBytes = diskMonitor.Ĉ();
			if (diskUsedBytes != newBytes)
			{
				diskUsedBytes = newBytes;
				Ƈ();
			}

		}

}
