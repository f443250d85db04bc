package velneto.ReplayUI;

import velneto.D.Q;
import velneto.M.E;
import velneto.ReplayUI.C.H;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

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
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 *  Modal dialog that lets the user open a DVR
 *  manually, either by clicking one of the
 *  previously visited DVRs or by typing the
 *  DVR's IP address and port.
 */
 
public class R extends JDialog
  implements velneto.K.C, velneto.M.D
{
  boolean cancelled = false;
  Vector recentEntries = new Vector();
  velneto.L.D currentDvr = null;
  RecentButton recentButtons[] = new RecentButton[8];
  E session = null;
  H host = null;
  ConnectingDialog helper = null;
  RefreshTask refreshTask = new RefreshTask();
  OpenTask openTask = new OpenTask();
  ErrorReporter errorReporter = new ErrorReporter();

  class ErrorReporter
    implements Runnable
  {
    String message = "";
    String title = "";

    public void report(String message, String title)
    {
      if (!SwingUtilities.isEventDispatchThread()) {
        this.message = message;
        this.title = title;
        try { velneTo.Ă(this); } catch (Exception e) {}
        this.message = "";
        this.title = "";
      } else {
        showError(message, title);
      }
    }

    public void run()
    {
      showError(message, title);
    }
  }

  class OpenTask
    implements Runnable
  {
    String address = "";
    int port = 80;

    public void start(String address, int port)
    {
      this.address = address;
      this.port = port;
      velneTo.getVelneTo();
      velneTo.ā(this, "Open a DVR");
    }

    public void run()
    {
      try {
        currentDvr = velneto.L.D.ą(address, port);
      } catch (Exception e) {
        currentDvr = null;
        while (!helper.isVisible())
          try {
            Thread.sleep(100L);
          } catch (Exception ee) {
          }
        errorReporter.report("Unable to open DVR -- " + e.getMessage() + "\n\nPlease be sure you have the IP address and port # correctly entered",
          "Unable to open DVR");
        helper.Ă();
        return;
      }
      while (!helper.isVisible())
        try {
          Thread.sleep(100L);
        } catch (Exception e) {
        }
      helper.Ă();
      address = "";
    }
  }

  class RefreshTask
    implements Runnable
  {
    velneto.L.D dvr = null;

    public void start(velneto.L.D dvr)
    {
      this.dvr = dvr;
      velneTo.getVelneTo();
      velneTo.ā(this, "Refresh DVR Info");
    }

    public void run()
    {
      if (dvr.ɟ()) {
        while (!helper.isVisible())
          try {
            Thread.sleep(100L);
          } catch (Exception e) {
          }
        helper.Ă();
        dvr = null;
        return;
      }

      currentDvr = null;
      while (!helper.isVisible())
        try {
          Thread.sleep(100L);
        } catch (Exception e) {
        }
      errorReporter.report("Unable to open DVR - please be sure the DVR IP address and port # are correct and the DVR is online",
        "Unable to open DVR");
      helper.Ă();
    }
  }

  public R(H host)
  {
    super(dvaMainFrame.getRootFrame(), true);
    this.host = host;
    initComponents();
    helper = new ConnectingDialog(this);
    recentButtons[0] = (RecentButton)this.recentButton0;
    recentButtons[1] = (RecentButton)this.recentButton1;
    recentButtons[2] = (RecentButton)this.recentButton2;
    recentButtons[3] = (RecentButton)this.recentButton3;
    recentButtons[4] = (RecentButton)this.recentButton4;
    recentButtons[5] = (RecentButton)this.recentButton5;
    recentButtons[6] = (RecentButton)this.recentButton6;
    recentButtons[7] = (RecentButton)this.recentButton7;
    pack();
  }

  void showError(String msg, String title)
  {
    if (isVisible())
      UIUtils.showError(this, msg, title);
    else
      UIUtils.Ă(msg, title);
  }
  
  private void initComponents()
  {
    this.mainPanel = new JPanel();
    this.recentPanel = new JPanel();
    this.mainPanel.setLayout(new GridBagLayout());

    this.mainPanel.setBackground(new Color(217, 176, 191));
    this.recentPanel.setLayout(new GridBagLayout());

    this.recentPanel.setBackground(new Color(217, 145, 171));
    this.recentPanel.setBorder(new TitledBorder(null, "Reopen Previously Visited DVRs", 0, 0, new Font("SansSerif", 1, 12)));
    this.recentPanel.setOpaque(false);
    this.recentButton0 = new RecentButton(this);
    this.recentButton0.setFont(new Font("SansSerif", 0, 12));
    this.recentButton0.setText("LAST DVR");
    this.recentButton0.setHorizontalAlignment(2);
    this.recentButton0.setOpaque(false);
    this.recentButton0.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = 2;
    gridBagConstraints.anchor = 17;
    gridBagConstraints.weightx = 0.5D;
    gridBagConstraints.insets = new Insets(10, 8, 0, 8);
    this.recentPanel.add(this.recentButton0, gridBagConstraints);

    this.recentButton1 = new RecentButton(this);
    this.recentButton1.setFont(new Font("SansSerif", 0, 12));
    this.recentButton1.setText("LAST DVR");
    this.recentButton1.setHorizontalAlignment(2);
    this.recentButton1.setOpaque(false);
    this.recentButton1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = 2;
    gridBagConstraints1.anchor = 17;
    gridBagConstraints1.weightx = 0.5D;
    gridBagConstraints1.insets = new Insets(4, 8, 0, 8);

    this.recentPanel.add(this.recentButton1, gridBagConstraints1);

    this.recentButton2 = new RecentButton(this);
    this.recentButton2.setFont(new Font("SansSerif", 0, 12));
    this.recentButton2.setText("LAST DVR");
    this.recentButton2.setHorizontalAlignment(2);
    this.recentButton2.setOpaque(false);
    this.recentButton2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
    gridBagConstraints2.gridx = 0;
    gridBagConstraints2.gridy = 2;
    gridBagConstraints2.fill = 2;
    gridBagConstraints2.anchor = 17;
    gridBagConstraints2.weightx = 0.5D;
    gridBagConstraints2.insets = new Insets(4, 8, 0, 8);

    this.recentPanel.add(this.recentButton2, gridBagConstraints2);

    this.recentButton3 = new RecentButton(this);
    this.recentButton3.setFont(new Font("SansSerif", 0, 12));
    this.recentButton3.setText("LAST DVR");
    this.recentButton3.setHorizontalAlignment(2);
    this.recentButton3.setOpaque(false);
    this.recentButton3.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
    gridBagConstraints3.gridx = 0;
    gridBagConstraints3.gridy = 3;
    gridBagConstraints3.fill = 2;
    gridBagConstraints3.anchor = 18;
    gridBagConstraints3.weightx = 0.5D;
    gridBagConstraints3.insets = new Insets(4, 8, 0, 8);

    this.recentPanel.add(this.recentButton3, gridBagConstraints3);

    this.recentButton4 = new RecentButton(this);
    this.recentButton4.setFont(new Font("SansSerif", 0, 12));
    this.recentButton4.setText("LAST DVR");
    this.recentButton4.setHorizontalAlignment(2);
    this.recentButton4.setOpaque(false);
    this.recentButton4.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
    gridBagConstraints4.gridx = 1;
    gridBagConstraints4.gridy = 0;
    gridBagConstraints4.fill = 2;
    gridBagConstraints4.anchor = 17;
    gridBagConstraints4.weightx = 0.5D;
    gridBagConstraints4.insets = new Insets(10, 8, 0, 8);

    this.recentPanel.add(this.recentButton4, gridBagConstraints4);

    this.recentButton5 = new RecentButton(this);
    this.recentButton5.setFont(new Font("SansSerif", 0, 12));
    this.recentButton5.setText("LAST DVR");
    this.recentButton5.setHorizontalAlignment(2);
    this.recentButton5.setOpaque(false);
    this.recentButton5.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
    gridBagConstraints5.gridx = 1;
    gridBagConstraints5.gridy = 1;
    gridBagConstraints5.fill = 2;
    gridBagConstraints5.anchor = 17;
    gridBagConstraints5.weightx = 0.5D;
    gridBagConstraints5.insets = new Insets(4, 8, 0, 8);

    this.recentPanel.add(this.recentButton5, gridBagConstraints5);

    this.recentButton6 = new RecentButton(this);
    this.recentButton6.setFont(new Font("SansSerif", 0, 12));
    this.recentButton6.setText("LAST DVR");
    this.recentButton6.setHorizontalAlignment(2);
    this.recentButton6.setOpaque(false);
    this.recentButton6.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
    gridBagConstraints6.gridx = 1;
    gridBagConstraints6.gridy = 2;
    gridBagConstraints6.fill = 2;
    gridBagConstraints6.anchor = 17;
    gridBagConstraints6.weightx = 0.5D;
    gridBagConstraints6.insets = new Insets(4, 8, 0, 8);

    this.recentPanel.add(this.recentButton6, gridBagConstraints6);

    this.recentButton7 = new RecentButton(this);
    this.recentButton7.setFont(new Font("SansSerif", 0, 12));
    this.recentButton7.setText("LAST DVR");
    this.recentButton7.setHorizontalAlignment(2);
    this.recentButton7.setOpaque(false);
    this.recentButton7.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openRecent(evt);
      }
    });
    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
    gridBagConstraints7.gridx = 1;
    gridBagConstraints7.gridy = 3;
    gridBagConstraints7.fill = 2;
    gridBagConstraints7.anchor = 18;
    gridBagConstraints7.weightx = 0.5D;
    gridBagConstraints7.insets = new Insets(4, 8, 0, 8);

    this.recentPanel.add(this.recentButton7, gridBagConstraints7);

    this.clearButton = new JButton();
    this.clearButton.setFont(new Font("SansSerif", 0, 12));
    this.clearButton.setText("Clear Previously Visited DVRs");
    this.clearButton.setOpaque(false);
    this.clearButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.clearHistory(evt);
      }
    });
    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
    gridBagConstraints8.gridx = 0;
    gridBagConstraints8.gridy = 4;
    gridBagConstraints8.gridwidth = 2;
    gridBagConstraints8.anchor = 15;
    gridBagConstraints8.weighty = 1.0D;
    gridBagConstraints8.insets = new Insets(10, 0, 4, 0);

    this.recentPanel.add(this.clearButton, gridBagConstraints8);

    GridBagConstraints recentPanelConstraints = new GridBagConstraints();
    recentPanelConstraints.gridx = 0;
    recentPanelConstraints.gridy = 2;
    recentPanelConstraints.fill = 1;
    recentPanelConstraints.anchor = 18;
    recentPanelConstraints.weightx = 1.0D;
    recentPanelConstraints.weighty = 1.0D;
    recentPanelConstraints.insets = new Insets(8, 8, 0, 8);
    this.mainPanel.add(this.recentPanel, recentPanelConstraints);

    this.directOpenPanel = new JPanel();
    this.ipLabel = new JLabel();
    this.openButton = new JButton();
    this.ipField = new JTextField();
    this.portField = new JTextField();
    this.portLabel = new JLabel();

    this.directOpenPanel.setLayout(new GridBagLayout());

    this.directOpenPanel.setBackground(new Color(217, 145, 171));
    this.directOpenPanel.setBorder(new TitledBorder(null, "Directly Open a DVR", 0, 0, new Font("SansSerif", 1, 12)));
    this.directOpenPanel.setOpaque(false);
    this.ipLabel.setFont(new Font("SansSerif", 0, 12));
    this.ipLabel.setText("DVRs IP Address");
    GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
    gridBagConstraints10.gridx = 0;
    gridBagConstraints10.gridy = 0;
    gridBagConstraints10.anchor = 13;
    gridBagConstraints10.insets = new Insets(4, 8, 4, 0);
    this.directOpenPanel.add(this.ipLabel, gridBagConstraints10);

    this.openButton.setFont(new Font("SansSerif", 0, 12));
    this.openButton.setText("Open DVR");
    this.openButton.setOpaque(false);
    this.openButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.openDirect(evt);
      }
    });
    GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
    gridBagConstraints11.gridx = 4;
    gridBagConstraints11.gridy = 0;
    gridBagConstraints11.anchor = 17;
    gridBagConstraints11.weightx = 1.0D;
    gridBagConstraints11.insets = new Insets(4, 16, 4, 8);
    this.directOpenPanel.add(this.openButton, gridBagConstraints11);

    this.ipField.setFont(new Font("SansSerif", 0, 12));
    this.ipField.setMinimumSize(new Dimension(100, 21));
    this.ipField.setPreferredSize(new Dimension(200, 21));

    GridBagConstraints ipFieldConstraints = new GridBagConstraints();
    ipFieldConstraints.gridx = 1;
    ipFieldConstraints.gridy = 0;
    ipFieldConstraints.anchor = 17;
    ipFieldConstraints.insets = new Insets(4, 4, 4, 0);
    this.directOpenPanel.add(this.ipField, ipFieldConstraints);

    this.portField.setFont(new Font("SansSerif", 0, 12));
    this.portField.setText("80");
    this.portField.setMinimumSize(new Dimension(40, 21));
    this.portField.setPreferredSize(new Dimension(60, 21));
    GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
    gridBagConstraints13.gridx = 3;
    gridBagConstraints13.gridy = 0;
    gridBagConstraints13.anchor = 17;
    gridBagConstraints13.insets = new Insets(4, 4, 4, 0);
    this.directOpenPanel.add(this.portField, gridBagConstraints13);

    this.portLabel.setFont(new Font("SansSerif", 0, 12));
    this.portLabel.setText("Port");
    GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
    gridBagConstraints14.gridx = 2;
    gridBagConstraints14.gridy = 0;
    gridBagConstraints14.insets = new Insets(4, 8, 4, 2);
    this.directOpenPanel.add(this.portLabel, gridBagConstraints14);

    GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
    gridBagConstraints9.gridx = 0;
    gridBagConstraints9.gridy = 1;
    gridBagConstraints9.fill = 2;
    gridBagConstraints9.anchor = 18;
    gridBagConstraints9.weightx = 1.0D;
    gridBagConstraints9.insets = new Insets(6, 8, 0, 8);
    this.mainPanel.add(this.directOpenPanel, gridBagConstraints9);

    this.titlePanel = new JPanel();
    this.titleLabel = new JLabel();

    setTitle("Manual DVR Manager");
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent evt) {
        R.this.closeWindow(evt);
      }
    });
    this.titlePanel.setLayout(new GridBagLayout());

    this.titlePanel.setBackground(new Color(153, 0, 153));
    this.titleLabel.setFont(new Font("SansSerif", 1, 24));
    this.titleLabel.setForeground(new Color(255, 255, 204));
    this.titleLabel.setText("Manually Open a DVR");
    GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
    gridBagConstraints19.gridx = 0;
    gridBagConstraints19.gridy = 0;
    gridBagConstraints19.fill = 2;
    gridBagConstraints19.anchor = 18;
    gridBagConstraints19.weightx = 1.0D;
    gridBagConstraints19.insets = new Insets(4, 8, 4, 8);
    this.titlePanel.add(this.titleLabel, gridBagConstraints19);

    GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
    gridBagConstraints18.gridx = 0;
    gridBagConstraints18.gridy = 0;
    gridBagConstraints18.fill = 2;
    gridBagConstraints18.anchor = 17;
    gridBagConstraints18.weightx = 1.0D;
    this.mainPanel.add(this.titlePanel, gridBagConstraints18);

    this.closePanel = new JPanel();
    this.closeButton = new JButton();
    this.closePanel.setBackground(new Color(217, 89, 217));
    this.closePanel.setOpaque(false);
    this.closeButton.setFont(new Font("SansSerif", 0, 12));
    this.closeButton.setText("Close");
    this.closeButton.setOpaque(false);
    this.closeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        R.this.cancel(evt);
      }
    });
    this.closePanel.add(this.closeButton);

    GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
    gridBagConstraints15.gridx = 0;
    gridBagConstraints15.gridy = 3;
    gridBagConstraints15.fill = 2;
    gridBagConstraints15.weightx = 1.0D;
    gridBagConstraints15.insets = new Insets(10, 8, 4, 8);
    this.mainPanel.add(this.closePanel, gridBagConstraints15);

    getContentPane().add(this.mainPanel, "Center");
    pack();
  }

  private void clearHistory(ActionEvent evt)
  {
    if (!UIUtils.ă(this, "Really clear out list of Previously Visited DVRs?", "Confirm clearning DVR List"))
      return;
    recentEntries.removeAllElements();
    refreshButtons();
  }
  
  private void openRecent(ActionEvent evt)
  {
    RecentButton src = (RecentButton)evt.getSource();
    if (src.getEntry() == null) return;
    Q entry = src.getEntry();
    currentDvr = entry.Ă();
    if (currentDvr != null) {
      int nth = indexOfName(currentDvr.ɗ());
      if (nth > 0) {
        recentEntries.remove(nth);
        recentEntries.insertElementAt(entry, 0);
      }
      if (!currentDvr.ȯ()) {
        refreshTask.start(currentDvr);
        helper.ā(currentDvr);
        if (currentDvr == null) return;
      }
    } else {
      if (!openAddress(entry.ā(), entry.Ą())) {
        return;
      }
    }
    cancelled = false;
    setVisible(false);
  }

  private void cancel(ActionEvent evt)
  {
    cancelled = true;
    setVisible(false);
  }
  
  private void openDirect(ActionEvent evt)
  {
    String ipAddress = this.ipField.getText().trim();
    String portNumberString = this.portField.getText().trim();
    if (ipAddress.length() == 0) {
      cancelled = true;
      setVisible(false);
      return;
    }
    if (portNumberString.length() == 0) {
      UIUtils.showError(this, "You must supply the port # to connect to your DVR on.\nIn most cases, that number is 80.", "Missing DVR Port Number");
      return;
    }
    int dvrPort = 80;
    try {
      dvrPort = Integer.parseInt(portNumberString);
      if ((dvrPort < 1) || (dvrPort > 65534)) {
        UIUtils.showError(this, "You must supply a valid port number between 1 and 65534", "Invalid Port Number");
        return;
      }
    } catch (Exception e) {
      UIUtils.showError(this, "You must supply a valid port number between 1 and 65534", "Invalid Port Number");
      return;
    }
    if (openAddress(ipAddress, dvrPort)) {
      cancelled = false;
      setVisible(false);
    }
  }
  
  final void closeWindow(WindowEvent evt)
  {
    cancelled = true;
    setVisible(false);
  }

  private boolean openAddress(String address, int port)
  {
    // Reuse an already known DVR if there is one for this address
    currentDvr = velneto.L.D.ģ(address);
    if (currentDvr != null) {
      if (currentDvr.ȯ()) {
        if (host.ȉ().Ć(currentDvr) != null) {
          UIUtils.showError(this, "That DVR is already opened and visible in the DVR Explorer", "DVR Already Opened");
          return false;
        }
      }
      refreshTask.start(currentDvr);
      helper.ā(address, port);
      if (currentDvr == null) return false;
      addRecent(currentDvr, true);
      return true;
    }
    openTask.start(address, port);
    helper.ā(address, port);
    if (currentDvr == null)
      return true;
    addRecent(currentDvr, true);
    return true;
  }

  private int indexOfName(String name)
  {
    int size = recentEntries.size();
    Q entry = null;
    for (int i = 0; i < size; i++) {
      entry = (Q)recentEntries.elementAt(i);
      if (entry.ā().equals(name))
        return i;
    }
    return -1;
  }

  private int indexOfDvr(velneto.L.D dvr)
  {
    int size = recentEntries.size();
    Q entry = null;
    for (int i = 0; i < size; i++) {
      entry = (Q)recentEntries.elementAt(i);
      if (entry.Ă() == dvr)
        return i;
    }
    return -1;
  }

  private synchronized void addRecent(velneto.L.D dvr, boolean top)
  {
    int size = recentEntries.size();
    Q entry = null;
    int nth = indexOfName(dvr.ɗ());
    if (nth != -1) {
      if (top) {
        if (nth == 0) return;
        entry = (Q)recentEntries.remove(nth);
        recentEntries.insertElementAt(entry, 0);
      }
      return;
    }
    entry = new Q(dvr);
    if ((!top) || (size == 0)) recentEntries.add(entry);
    else recentEntries.insertElementAt(entry, 0);
  }

  private void refreshButtons()
  {
    int size = recentEntries.size();
    for (int i = 0; i < recentButtons.length; i++) {
      if (i >= size) { recentButtons[i].setEntry(null); continue; }
      recentButtons[i].setEntry((Q)recentEntries.elementAt(i));
    }
  }

  public void Ď(E session)
  {
    this.session = session;
    Q entry = null;
    int count = session.Ă();
    for (int i = 0; i < count; i++) {
      entry = new Q(session.ć(i));
      if (indexOfName(entry.ā()) == -1)
        recentEntries.add(entry);
    }
    velneTo.getVelneTo().ċ().ā(this);
  }

  public void ā(velneto.M.B evt)
  {
    int size = recentEntries.size();
    if (size > recentButtons.length) size = recentButtons.length;
    Q entry = null;
    session.ą();
    for (int i = 0; i < size; i++) {
      entry = (Q)recentEntries.elementAt(i);
      entry.ā(session.Ć(new StringBuffer().append("CONNECT_").append(i + 1).toString()));
    }
  }
  
  public velneto.L.D ȟ()
  {
    this.cancelled = false;
    this.ipField.setText("");
    this.portField.setText("80");
    this.currentDvr = null;
    refreshButtons();
    setLocationRelativeTo(dvaMainFrame.getRootFrame());
    setVisible(true);
    if ((this.cancelled) || (this.currentDvr == null)) return null;
    return this.currentDvr;
  }
  
  public void ā(velneto.K.E dcel)
  {
    switch (dcel.Ă())
    {
    case 4:
    case 3:
      int nth = indexOfDvr(dcel.ā());
      if (nth != -1) ((Q)recentEntries.elementAt(nth)).ā((velneto.L.D)null);
      break;
    case 1:
      addRecent(dcel.ā(), false);
    }
  }

  private JLabel ipLabel;
  private JTextField ipField;
  private JPanel mainPanel;
  private JButton recentButton0;
  private JButton recentButton1;
  private JButton recentButton5;
  private JButton recentButton6;
  private JButton recentButton7;
  private JButton recentButton2;
  private JButton recentButton3;
  private JButton recentButton4;
  private JPanel recentPanel;
  private JPanel directOpenPanel;
  private JTextField portField;
  private JLabel portLabel;
  private JLabel titleLabel;
  private JPanel titlePanel;
  private JButton openButton;
  private JButton closeButton;
  private JPanel closePanel;
  private JButton clearButton;

  static class RecentButton extends JButton
  {
    Q entry = null;
    private final R outer;

    RecentButton(R paramR)
    {
      this.outer = paramR;
      this.entry = null;
    }

    public void setEntry(Q entry)
    {
      if ((entry != null) && (entry == this.entry)) return;
      if (entry == null) {
        setVisible(false); 
        this.entry = null; 
        return;
      }
      this.entry = entry;
      setText(new StringBuffer().append(entry.ă()).append(" (").append(entry.Ć()).append(")").toString());
      setIcon(entry.ą());
      setVisible(true);
    }

    public Q getEntry() {
      return this.entry;
    }
  }
}
