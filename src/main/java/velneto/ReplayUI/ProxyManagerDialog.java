/*
 * Keeps an ordered list of ProxyEntry host-and-port records and lets the user add or remove them
 * through a modal Swing dialog with eight fixed buttons. Entries come from the children of the
 * object handed to č, and ā calls ą on that same object and then has each entry save itself back
 * into it. connect passes an entry's host and port to the object given to the constructor and
 * keeps any non-null result on the entry. ȕ builds the dialog once and returns that cached
 * instance on later calls. Ȕ clears the input fields, places entries on the buttons and blocks
 * until the dialog hides, while the create, button-click and close handlers change the shared
 * proxies Vector and then redraw the buttons through refreshButtons.
 */
package velneto.ReplayUI;

import velneto.M.D;
import velneto.M.E;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.awt.BorderLayout;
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
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * Dialog Window that deals with user preferences in creating, deleting and
 * maintaining proxies.
 */
public class ProxyManagerDialog extends JDialog implements D
{

    /**
     * Builds the dialog on the first call, passing it the object from velneto.K.K.Ȫ() as its
     * manager, and returns the same cached instance on every later call.
     */
    public static ProxyManagerDialog ȕ()
    {
        if (instance == null)
        {
            instance = new ProxyManagerDialog(velneto.K.K.Ȫ());
        }
        return instance;
    }

    /**
     * Set true by the Close button and by the window's close box, and reset to false each time Ȕ
     * opens the dialog; Ȕ returns its negation.
     */
    boolean                          cancelled = false;
    /**
     * The object passed to the constructor; connect and disconnect both return false at once while
     * it is null.
     */
    velneto.K.K                    proxyManager = null;
    /**
     * Ordered ProxyEntry list shared by every handler; the entry at index i is shown on
     * proxyButtons[i], so only the first eight entries get a button.
     */
    Vector                           proxies = new Vector();
    /**
     * The object given to č; ā calls ą on it and writes every entry back into it, so ā needs č to
     * have run first.
     */
    E                                config = null;
    /**
     * The eight buttons from initComponents in grid order: column 0 holds 0 to 3 from top to
     * bottom, and column 1 holds 4 to 7.
     */
    ProxyButton[]                    proxyButtons = new ProxyButton[8];

    /**
     * Creates new form ProxyManagerDialog.
     */
    ProxyManagerDialog(velneto.K.K proxyMgr)
    {
        // A modal dialog owned by the root frame, so setVisible(true) in Ȕ blocks until a handler
        // hides it.
        super(dvaMainFrame.getRootFrame(), true);
        // The button fields must exist before the array below copies them, so initComponents has
        // to run first.
        initComponents();

        proxyManager = proxyMgr;
        // The fields are declared as JButton, but initComponents fills them with ProxyButton
        // instances, so these casts succeed.
        proxyButtons[0] = (ProxyButton) proxyButton0;
        proxyButtons[1] = (ProxyButton) proxyButton1;
        proxyButtons[2] = (ProxyButton) proxyButton2;
        proxyButtons[3] = (ProxyButton) proxyButton3;
        proxyButtons[4] = (ProxyButton) proxyButton4;
        proxyButtons[5] = (ProxyButton) proxyButton5;
        proxyButtons[6] = (ProxyButton) proxyButton6;
        proxyButtons[7] = (ProxyButton) proxyButton7;

        pack();
    }

    /**
     * Sets the visibility of the dialog displays the buttons populated with
     * proxies
     * 
     * @return boolean Returns true unless the dialog was closed by the user
     */
    public boolean Ȕ()
    {
        // Reset on every showing, so a close from the previous showing does not carry over into
        // this one's result.
        cancelled = false;
        ipField.setText("");
        // The input fields are cleared on every showing, and the port goes back to 80.
        portField.setText("80");
        // An entry placed on a button shows its proxy name, or its host and port when it holds no
        // proxy.
        refreshButtons();

        setLocationRelativeTo(dvaMainFrame.getRootFrame());
        // setVisible(true) on this modal dialog returns only after onCloseClicked or
        // onWindowClosing hides it; Create and the proxy buttons never hide it, so cancelled is
        // settled by the time it is read below.
        setVisible(true);

        return !cancelled;
    }

    /**
     * Connects each of the stored proxys through the proxy manager
     * 
     * @return boolean Returns true if all proxys connect success
     */
    public boolean connectAll()
    {
        ProxyEntry entry = null;

        // Stops at the first entry that fails: entries before it keep the objects connect stored,
        // and later entries are not tried. An empty list returns true.
        int len = proxies.size();
        for (int i = 0; i < len; i++)
        {
            entry = (ProxyEntry) proxies.elementAt(i);

            if (!connect(entry)) return false;
        }
        return true;
    }

    /**
     * Load the UserPrefs for the Proxys. Sets this class as an observer for
     * the UserPrefs
     * 
     * @param prefs A UserPref
     */
    public void č(E prefs)
    {
        // Each child of prefs becomes one entry appended after any entries already in proxies.
        config = prefs;
        ProxyEntry entry = null;
        E[] children = config.Ċ();

        // A null child array leaves the list unchanged.
        if (children != null)
        {
            for (int i = 0; i < children.length; i++)
            {
                // load fills the entry's fields, but its stored object starts as null, so loaded
                // entries show host:port on their buttons until connectAll gives them one.
                entry = new ProxyEntry(children[i]);
                proxies.add(entry);
            }
        }

        velneTo.getVelneTo().ċ().ā(this);
    }

    /**
     * Saves the users Proxys to the UserPrefs
     * 
     * @param event A UserPref State
     */
    public void ā(velneto.M.B event)
    {
        ProxyEntry entry = null;

        int len = proxies.size();

        // flush whatever was already in the user prefs before.
        config.ą();

        for (int i = 0; i < len; i++)
        {
            entry = (ProxyEntry) proxies.elementAt(i);
            entry.save(config);
        }

        velneto.Logger.A.ă("PROXY_MGR:: Proxies Preserved");
    }

    /**
     * Setup the proxy through the proxy manager.
     * 
     * @return boolean Returns true if the setup object was created successfully
     */
    private boolean connect(ProxyEntry entry)
    {
        // A missing manager counts as failure, the same as a null result or an exception.
        if (proxyManager == null) return false;

        try
        {
            // Passes the entry's host and port to the manager; a non-null result is kept on the
            // entry, and the buttons and the delete prompt show its ɞ().
            velneto.L.E proxy = proxyManager.Ą(entry.getHost(), entry.getPort());
            if (proxy == null) return false;
            entry.setProxy(proxy);
            return true;
        }
        catch (Exception e)
        {
            // Exceptions are logged with host, port and message and reported as false rather than
            // thrown, so onCreateClicked shows its general error.
            velneto.Logger.A.Ą("Unable to add proxy for " + entry.getHost() + ":" + entry.getPort() + " -- " + e.getMessage());
            return false;
        }
    }

    /**
     * Disconnects the proxy from the proxy manager.
     * 
     * @return boolean Returns true if the proxy associated with the ProxyEntry
     *         was removed from the proxy manager
     */
    private boolean disconnect(ProxyEntry entry)
    {
        // An entry with no stored object, or a dialog with no manager, is never handed to Ē;
        // onProxyButtonClicked ignores this result and removes the entry either way.
        if ((proxyManager == null) || (entry.getProxy() == null)) return false;
        proxyManager.Ē(entry.getProxy());
        return true;
    }

    /**
     * Utility method that looks up the proxy whose host matches the given host.
     * 
     * @param host A String
     * @return int The index of the matching ProxyEntry, or -1 if none matches
     */
    private int indexOfHost(String host)
    {
        int len = proxies.size();

        ProxyEntry entry = null;
        for (int i = 0; i < len; i++)
        {
            entry = (ProxyEntry) proxies.elementAt(i);
            if (entry.getHost().equals(host)) return i;
        }
        return -1;
    }

    /**
     * Sets the button values for the proxy buttons according to the proxy entry
     * at the index.
     */
    private void refreshButtons()
    {
        // Example with three entries: buttons 0 to 2 get entries 0 to 2, and buttons 3 to 7 get
        // null, which hides them. ProxyButton.setProxy returns early for an entry it already
        // holds, so a button whose entry is unchanged keeps its current text.
        int len = proxies.size();
        for (int i = 0; i < proxyButtons.length; i++)
        {
            if (i >= len)
                proxyButtons[i].setProxy(null);
            else
                proxyButtons[i].setProxy((ProxyEntry) proxies.elementAt(i));
        }
    }

    /**
     * Holds information for the Proxy. Holds information for the GUI buttons
     * and action listeners
     */
    class ProxyEntry
    {
        /**
         * save writes it under ENABLED and load reads it back, with true as the starting value.
         */
        boolean    enabled = true;
        /**
         * Empty until the constructor or load sets it.
         */
        String     host = "";
        int        port = 80;
        /**
         * The object the manager returned in connect. While it is null, buttons and the delete
         * prompt show host:port instead of its ɞ().
         */
        velneto.L.E proxy = null;

        /**
         * Creates a new ProxyEntry.
         */
        ProxyEntry(String host, int port)
        {
            this.host = host;
            this.port = port;
        }

        /**
         * Creates a new ProxyEntry.
         */
        ProxyEntry(E element)
        {
            // All three fields come from element through load; the stored object starts as null.
            load(element);
        }

        /**
         * Gets the Host string for the Proxy
         * 
         * @return String
         */
        public String getHost()
        {
            return host;
        }

        /**
         * Gets the port number for the proxy
         * 
         * @return int The port number
         */
        public int getPort()
        {
            return port;
        }

        /**
         * Set if the proxy is enabled
         */
        public void setEnabled(boolean flag)
        {
            enabled = flag;
        }

        /**
         * Checks if the proxy is enabled
         * 
         * @return boolean Returns true if the proxy is enabled
         */
        public boolean isEnabled()
        {
            return enabled;
        }

        /**
         * Set the L.E to use. Note, this method can
         * also be used to "disconnect" by passing a null value.
         */
        public void setProxy(velneto.L.E proxy)
        {
            this.proxy = proxy;
        }

        /**
         * Gets the information about the proxy.
         * 
         * @return L.E
         */
        public velneto.L.E getProxy()
        {
            return proxy;
        }

        /**
         * Gets the key for the proxy(used for Save operations)
         * 
         * @return String
         */
        public String getKey()
        {
            StringBuffer buf = new StringBuffer(host.length() + 12);
            buf.append("PROXY_");
            buf.append(host);
            buf.append('_');
            buf.append(port);

            return buf.toString();
        }

        /**
         * Loads a proxy from the UserPrefs
         */
        public void load(E element)
        {
            // Reads back the three keys that save writes, passing true and 80 as the second
            // arguments for ENABLED and IP_PORT.
            enabled = element.Ă("ENABLED", true);
            host = element.Ă("IP_ADDRESS");
            port = element.Ă("IP_PORT", 80);
        }

        /**
         * Saves this proxy to the UserPrefs
         */
        public void save(E element)
        {
            // The values go onto the object that element.Ć(getKey()) returns, not onto element
            // itself, so each entry's values are written under its own key.
            element = element.Ć(getKey());
            element.ā("ENABLED", enabled);
            element.Ă("IP_ADDRESS", host);
            element.ā("IP_PORT", port);
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {
        // Every ProxyButton gets this dialog as its owner. All eight share onProxyButtonClicked
        // and are told apart by evt.getSource().
        contentPanel = new JPanel();
        existingPanel = new JPanel();
        proxyButton0 = new ProxyButton(this);
        proxyButton1 = new ProxyButton(this);
        proxyButton2 = new ProxyButton(this);
        proxyButton3 = new ProxyButton(this);
        proxyButton4 = new ProxyButton(this);
        proxyButton5 = new ProxyButton(this);
        proxyButton6 = new ProxyButton(this);
        proxyButton7 = new ProxyButton(this);
        hintLabel = new JLabel();
        createPanel = new JPanel();
        ipLabel = new JLabel();
        createButton = new JButton();
        ipField = new JTextField();
        portField = new JTextField();
        portLabel = new JLabel();
        titlePanel = new JPanel();
        titleLabel = new JLabel();
        buttonPanel = new JPanel();
        closeButton = new JButton();

        setTitle("Proxy Manager");
        // The window's close box is routed to onWindowClosing, which treats it the same as the
        // Close button.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosing(WindowEvent evt)
            {
                onWindowClosing(evt);
            }
        });

        contentPanel.setLayout(new GridBagLayout());

        contentPanel.setBackground(new Color(204, 255, 204));
        existingPanel.setLayout(new GridBagLayout());

        // Because setOpaque(false) follows, this background colour is not painted; buttonPanel and
        // createPanel are set up the same way.
        existingPanel.setBackground(new Color(217, 145, 171));
        existingPanel.setBorder(new TitledBorder(null, "Existing Proxies", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        existingPanel.setOpaque(false);
        proxyButton0.setFont(new Font("SansSerif", Font.PLAIN, 12));
        // Placeholder text that pack() uses for sizing; refreshButtons replaces it, or hides the
        // button, before the dialog is first shown.
        proxyButton0.setText("CUR PROXY");
        proxyButton0.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton0.setOpaque(false);
        proxyButton0.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.5;
        // The first row in each column gets a 10-pixel top inset, and the rows below get 4.
        gridBagConstraints1.insets = new Insets(10, 8, 0, 8);
        existingPanel.add(proxyButton0, gridBagConstraints1);

        proxyButton1.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton1.setText("CUR PROXY");
        proxyButton1.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton1.setOpaque(false);
        proxyButton1.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new Insets(4, 8, 0, 8);
        existingPanel.add(proxyButton1, gridBagConstraints2);

        proxyButton2.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton2.setText("CUR PROXY");
        proxyButton2.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton2.setOpaque(false);
        proxyButton2.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.weightx = 0.5;
        gridBagConstraints3.insets = new Insets(4, 8, 0, 8);
        existingPanel.add(proxyButton2, gridBagConstraints3);

        proxyButton3.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton3.setText("CUR PROXY");
        proxyButton3.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton3.setOpaque(false);
        proxyButton3.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints4;
        gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.weightx = 0.5;
        gridBagConstraints4.insets = new Insets(4, 8, 0, 8);
        existingPanel.add(proxyButton3, gridBagConstraints4);

        proxyButton4.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton4.setText("CUR PROXY");
        proxyButton4.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton4.setOpaque(false);
        proxyButton4.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new GridBagConstraints();
        // Buttons 4 to 7 fill rows 0 to 3 of column 1, beside buttons 0 to 3 in column 0.
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 0.5;
        gridBagConstraints5.insets = new Insets(10, 8, 0, 8);
        existingPanel.add(proxyButton4, gridBagConstraints5);

        proxyButton5.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton5.setText("CUR PROXY");
        proxyButton5.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton5.setOpaque(false);
        proxyButton5.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints6;
        gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 0.5;
        gridBagConstraints6.insets = new Insets(4, 8, 0, 8);
        existingPanel.add(proxyButton5, gridBagConstraints6);

        proxyButton6.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton6.setText("CUR PROXY");
        proxyButton6.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton6.setOpaque(false);
        proxyButton6.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints7;
        gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 0.5;
        gridBagConstraints7.insets = new Insets(4, 8, 0, 8);
        existingPanel.add(proxyButton6, gridBagConstraints7);

        proxyButton7.setFont(new Font("SansSerif", Font.PLAIN, 12));
        proxyButton7.setText("CUR PROXY");
        proxyButton7.setHorizontalAlignment(SwingConstants.LEFT);
        proxyButton7.setOpaque(false);
        proxyButton7.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onProxyButtonClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints8;
        gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        gridBagConstraints8.weightx = 0.5;
        gridBagConstraints8.insets = new Insets(4, 8, 0, 8);
        existingPanel.add(proxyButton7, gridBagConstraints8);

        hintLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        hintLabel.setText("Click on an existing proxy to remove it");
        hintLabel.setToolTipText("");

        GridBagConstraints gridBagConstraints9;
        gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 4;
        // The hint spans both button columns in row 4 and takes the extra vertical space, and the
        // SOUTH anchor keeps it at the bottom.
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(10, 8, 6, 8);
        existingPanel.add(hintLabel, gridBagConstraints9);

        GridBagConstraints gridBagConstraints10;
        gridBagConstraints10 = new GridBagConstraints();
        // contentPanel stacks its rows from the top: title at 0, create panel at 1, existing
        // proxies at 2 and Close at 3. Only this row has a weighty, so it takes any extra height.
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = GridBagConstraints.BOTH;
        gridBagConstraints10.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(8, 8, 0, 8);
        contentPanel.add(existingPanel, gridBagConstraints10);

        createPanel.setLayout(new GridBagLayout());

        createPanel.setBackground(new Color(217, 145, 171));
        createPanel.setBorder(new TitledBorder(null, "Create New Proxy", TitledBorder.DEFAULT_JUSTIFICATION,
                TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        createPanel.setOpaque(false);
        ipLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        ipLabel.setText("Proxy for IP Address");

        GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.anchor = GridBagConstraints.EAST;
        gridBagConstraints11.insets = new Insets(4, 8, 4, 0);
        createPanel.add(ipLabel, gridBagConstraints11);

        createButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        createButton.setText("Create Proxy");
        createButton.setOpaque(false);
        createButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onCreateClicked(evt);
            }
        });

        GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new GridBagConstraints();
        // The create row reads label, IP field, Port label, port field and button across columns 0
        // to 4, and the button's weightx takes the spare width.
        gridBagConstraints12.gridx = 4;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(4, 16, 4, 8);
        createPanel.add(createButton, gridBagConstraints12);

        ipField.setFont(new Font("SansSerif", Font.PLAIN, 12));
        ipField.setMinimumSize(new Dimension(100, 21));
        ipField.setPreferredSize(new Dimension(200, 21));

        GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(4, 4, 4, 0);
        createPanel.add(ipField, gridBagConstraints13);

        portField.setFont(new Font("SansSerif", Font.PLAIN, 12));
        // Starting value only; Ȕ sets it back to 80 on every showing.
        portField.setText("80");
        portField.setMinimumSize(new Dimension(40, 21));
        portField.setPreferredSize(new Dimension(60, 21));

        GridBagConstraints gridBagConstraints14;
        gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 3;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(4, 4, 4, 0);
        createPanel.add(portField, gridBagConstraints14);

        portLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        portLabel.setText("Port");

        GridBagConstraints gridBagConstraints15;
        gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 2;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.insets = new Insets(4, 8, 4, 2);
        createPanel.add(portLabel, gridBagConstraints15);

        GridBagConstraints gridBagConstraints16;
        gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new Insets(6, 8, 0, 8);
        contentPanel.add(createPanel, gridBagConstraints16);

        titlePanel.setLayout(new GridBagLayout());

        titlePanel.setBackground(new Color(0, 102, 34));
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 24));
        titleLabel.setForeground(new Color(255, 255, 204));
        titleLabel.setText("Manage VelneTo Proxies");

        GridBagConstraints gridBagConstraints17;
        gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(4, 8, 4, 8);
        titlePanel.add(titleLabel, gridBagConstraints17);

        GridBagConstraints gridBagConstraints18;
        gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 0;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.anchor = GridBagConstraints.WEST;
        gridBagConstraints18.weightx = 1.0;
        contentPanel.add(titlePanel, gridBagConstraints18);

        buttonPanel.setBackground(new Color(217, 89, 217));
        buttonPanel.setOpaque(false);
        closeButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
        closeButton.setText("Close");
        closeButton.setOpaque(false);
        closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                onCloseClicked(evt);
            }
        });

        buttonPanel.add(closeButton);

        GridBagConstraints gridBagConstraints19;
        gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 3;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new Insets(10, 8, 4, 8);
        contentPanel.add(buttonPanel, gridBagConstraints19);

        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // The constructor calls pack again after it has filled proxyButtons.
        pack();
    }

    private void onProxyButtonClicked(ActionEvent evt)
    {
        // Every ProxyButton routes here, so the cast holds. A hidden button holds null, and a
        // click on it is ignored.
        ProxyButton button = (ProxyButton) evt.getSource();
        ProxyEntry entry = button.getProxy();
        if (entry == null) return;

        // Reads the name from the entry's live proxy, or its host and port when unconnected.
        if (!UIUtils.ă(this, "Really delete proxy " + (entry.getProxy() != null ? entry.getProxy().ɞ() : entry.getHost() + ":" + entry.getPort()) + "?", "Confirm Deleting Proxy")) return;

        // Reached only when UIUtils.ă returns true. disconnect's result is not checked, so an
        // entry with no stored object is still removed.
        disconnect(entry);
        // Vector.remove(Object) drops the first element equal to entry; ProxyEntry does not
        // override equals, so only this exact entry is removed.
        proxies.remove(entry);
        // Later entries shift down one index, so every button from the removed one onward gets the
        // next entry, or null.
        refreshButtons();
    }

    private void onCloseClicked(ActionEvent evt)
    {
        // Hiding the modal dialog lets setVisible(true) in Ȕ return, and Ȕ then reports false.
        cancelled = true;
        setVisible(false);
    }

    private void onCreateClicked(ActionEvent evt)
    {
        // The checks run in order: empty host, empty port, non-numeric or out-of-range port,
        // duplicate host, then connect. Each failure shows one error and leaves the list
        // unchanged.
        String host = ipField.getText().trim();
        String portStr = portField.getText().trim();
        int port = 80;

        if (host.length() == 0)
        {
            UIUtils.showError(this, "You must supply an IP address for the proxy you want to create",
                    "Missing Proxy IP Address");
            return;
        }

        if (portStr.length() == 0)
        {
            UIUtils.showError(this,
                    "You must supply the port # for the proxy you want to create\n" + "In most cases, that number is 80.",
                    "Missing Proxy Port Number");
            return;
        }

        try
        {
            // parseInt throws for text such as 80a or for values beyond int range, and the catch
            // below shows the same message. 0 and 65535 are rejected, while 1 and 65534 are
            // accepted.
            port = Integer.parseInt(portStr);
            if ((port < 1) || (port > 65534))
            {
                UIUtils.showError(this, "You must supply a valid port number between 1 and 65534", "Invalid Port Number");
                return;
            }
        }
        catch (Exception e)
        {
            UIUtils.showError(this, "You must supply a valid port number between 1 and 65534", "Invalid Port Number");
            return;
        }

        // Only the host is compared, so the same IP with a different port is refused.
        if (indexOfHost(host) != -1)
        {
            UIUtils.showError(this, "That IP address is already setup as a proxy", "Proxy already exists");
            return;
        }

        // finally we can connect the new proxy
        ProxyEntry entry = new ProxyEntry(host, port);
        // The entry is appended only after connect succeeds, so every entry created here holds a
        // non-null stored object.
        if (!connect(entry))
        {
            UIUtils.showError(this, "That proxy is not valid or could not be created", "Invalid proxy");
            return;
        }

        // now add it to list and refresh
        proxies.add(entry);
        // A ninth entry stays in proxies but gets no button, because refreshButtons covers only
        // the eight in proxyButtons.
        refreshButtons();
    }

    private void onWindowClosing(WindowEvent evt)
    {
        // The close box counts as a cancel, just like the Close button.
        cancelled = true;
        setVisible(false);
    }

    /**
     * Shows one entry's proxy name (or host and port when unconnected), or hides itself when given
     * null; entry is null whenever the button is hidden.
     */
    static class ProxyButton extends JButton
    {
        /**
         * Package-private; onProxyButtonClicked reads it through getProxy.
         */
        ProxyEntry              entry = null;
        private final ProxyManagerDialog owner;

        ProxyButton(ProxyManagerDialog theOwner)
        {
            owner = theOwner;
            entry = null;
        }

        public void setProxy(ProxyEntry proxy)
        {
            // Passing the entry already held returns early, so neither the text nor the visibility
            // is reset. null always goes through and hides the button.
            if ((proxy != null) && (proxy == entry)) return;

            if (proxy == null)
            {
                setVisible(false);
                entry = null;
            }
            else
            {

                entry = proxy;
                setText(entry.getProxy() != null ? entry.getProxy().ɞ() : entry.getHost() + ":" + entry.getPort());
                setVisible(true);
            }
        }

        public ProxyEntry getProxy()
        {
            return entry;
        }

    }

    /**
     * The eight proxyButton fields are typed JButton but hold the ProxyButton instances created in
     * initComponents.
     */
    private JButton     proxyButton4;
    private JTextField  portField;
    private JButton     proxyButton6;
    private JLabel      ipLabel;
    private JLabel      hintLabel;
    private JButton     createButton;
    private JLabel      portLabel;
    private JButton     proxyButton0;
    private JTextField  ipField;
    private JPanel      existingPanel;
    private JPanel      titlePanel;
    private JPanel      createPanel;
    private JButton     proxyButton5;
    private JLabel      titleLabel;
    private JPanel      contentPanel;
    private JButton     proxyButton3;
    private JButton     proxyButton7;
    private JPanel      buttonPanel;
    private JButton     proxyButton2;
    private JButton     proxyButton1;
    private JButton     closeButton;

    /**
     * Cached by ȕ, and null until the first call to it.
     */
    private static ProxyManagerDialog instance = null;

}
