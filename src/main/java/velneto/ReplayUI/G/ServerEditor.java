/*
 * Swing panel that edits server, UPnP, NAT and streaming options held in several separate
 * configuration objects. build must run first: it creates every widget and wires three listeners,
 * and until then all component fields are null. Values move from the stores into the widgets, then
 * through range checks and a confirmation prompt for a non-80 server port. Saving re-reads the
 * same fields and writes only values that differ. The override-IP checkbox, adapter combo and
 * net-mask field are coupled through listeners: choosing an adapter recomputes the mask, and
 * unchecking the override restores the loaded adapter and the stored mask.
 */
package velneto.ReplayUI.G;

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
import java.net.InetAddress;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Settings page for the VelneTo server, UPnP, NAT and streaming options. loadSettings fills the
 * fields, validateSettings checks them, and saveSettings writes them back. When any server
 * setting changed, saveSettings tells the user that VelneTo must be restarted.
 */
public class ServerEditor extends E {
    /**
     * Created on the first validation that sees a non-80 server port; later validations reuse the
     * same instance instead of building a new one.
     */
    velneto.ReplayUI.Util.J bypassWarning = null;
    velneto.B.A[] networkAdapters = null;
    /**
     * Combo index whose address matched the configured one in selectAdapter, or -1 when none
     * matched; overrideIpToggled uses it to restore the selection. selectAdapter never resets it,
     * so a later call that finds no match keeps the earlier index.
     */
    int selectedAdapterIndex = -1;
    /**
     * Address whose mask updateNetMask last wrote into the field; null at start and after a failed
     * lookup, so the next adapter event always recomputes.
     */
    String lastHostAddress = null;
    private JPanel natPanel;
    /**
     * Its enabled state, not only its check state, decides what saveSettings stores for this
     * option.
     */
    private JCheckBox ignoreRtvBox;
    private JPanel upnpPanel;
    private JCheckBox autoStartBox;
    private JCheckBox blockExternalBox;
    private JCheckBox streamingEnabledBox;
    private JCheckBox forceHttp10Box;
    private JCheckBox overrideIpBox;
    private JCheckBox upnpEnabledBox;
    private JLabel placeholderLabel;
    private JLabel netMaskLabel;
    private JLabel bufferSizeLabel;
    private JLabel streamingPortLabel;
    private JLabel blocksLabel;
    private JLabel overrideIpLabel;
    private JLabel serialLabel;
    private JLabel dvrNameLabel;
    private JLabel serverPortLabel;
    private JLabel upnpRepeatLabel;
    private JLabel uuidLabel;
    private JPanel bufferPanel;
    private JTextField serialField;
    private JTextField dvrNameField;
    private JTextField serverPortField;
    private JTextField upnpRepeatField;
    private JTextField uuidField;
    private JTextField netMaskField;
    private JButton resetButton;
    /**
     * Holds velneto.B.A items from selectAdapter; saveSettings and updateNetMask cast the selected
     * item back to that type.
     */
    private JComboBox adapterCombo;
    private JPanel serverPanel;
    private JTextField streamingPortField;
    private JTextField bufferSizeField;
    private JPanel streamingPanel;

    /**
     * Leaves every component field null; build must run before loadSettings, validateSettings,
     * saveSettings or any listener, since each of them dereferences those fields.
     */
    ServerEditor() {
    }

    @Override
    public void build() {
        initComponents();
    }

    // Fills the adapter list and preselects the adapter bound to the given address, if any.
    void selectAdapter(String ipAddress) {
        // The combo model is built from this same array, so loop index i is also the combo index
        // stored below.
        velneto.B.A[] adapters = velneto.B.A.ă();
        for (int i = 0; i < adapters.length; i++) {
            // Host addresses are compared as strings and the first match wins because of the
            // break; a null ipAddress never matches, leaving the index unchanged.
            if (adapters[i].ā().getHostAddress().equals(ipAddress)) {
                this.selectedAdapterIndex = i;
                break;
            }
        }
        // The model is replaced before selecting, since the stored index refers to this new array.
        this.adapterCombo.setModel(new DefaultComboBoxModel(adapters));
        if (this.selectedAdapterIndex != -1) {
            // setSelectedIndex fires the combo's action event, so adapterChanged and updateNetMask
            // run here and may write a computed mask into the net-mask field.
            this.adapterCombo.setSelectedIndex(this.selectedAdapterIndex);
        }
    }

    @Override
    public void loadSettings() {
        velneto.L.E config = currentConfig();
        velneto.B.H dvrset = velneTo.getVelneTo().ă();
        // Must come before the mask is filled: selecting the adapter can trigger updateNetMask,
        // and the stored mask set next then replaces whatever it wrote.
        selectAdapter(config.ɗ());
        this.netMaskField.setText(dvrset.Ă());
        this.blockExternalBox.setSelected(dvrset.ă());
        this.overrideIpBox.setSelected(config.ɷ());
        // The combo and mask field are editable only while the override flag is on, the same rule
        // overrideIpToggled applies when the box is clicked.
        this.adapterCombo.setEnabled(config.ɷ());
        this.netMaskField.setEnabled(config.ɷ());
        // Numbers are shown as plain text; validateSettings and saveSettings read them back from
        // the text, not from the stored values.
        this.serverPortField.setText(String.valueOf(config.ɔ()));
        // The UPnP flag comes from the velneto.K.K.Ȫ() instance rather than from config, and
        // saveSettings compares and writes it through that same instance.
        this.upnpEnabledBox.setSelected(velneto.K.K.Ȫ().ȫ());
        this.upnpRepeatField.setText(String.valueOf(config.ɺ()));
        this.serialField.setText(String.valueOf(config.ɣ()));
        this.uuidField.setText(config.ȱ());
        this.dvrNameField.setText(config.ə());
        // Same "replayServer" group and "MAX_QUEUED_CHUNKS" key that saveSettings writes the
        // buffer count back to; the auto-start box likewise mirrors "autoRestart".
        this.bufferSizeField.setText(String.valueOf(Ą.ċ().ā("replayServer").Ă("MAX_QUEUED_CHUNKS", 8)));
        this.autoStartBox.setSelected(Ą.ċ().ā("replayServer").Ă("autoRestart", true));
        this.ignoreRtvBox.setSelected(velneto.L.D.ɐ());
        // Fetched once; the enabled flag, port and HTTP 1.0 flag all come from this one streaming
        // server object.
        velneto.E.A strServ = velneto.E.A.Ǽ();
        this.streamingEnabledBox.setSelected(strServ.Ǻ());
        this.streamingPortField.setText(String.valueOf(strServ.Ǿ()));
        this.forceHttp10Box.setSelected(strServ.ǽ());
    }

    @Override
    public void reset() {
    }

    @Override
    public void validateSettings() throws M {
        // Bounds are server port 1 to 32767, UPnP repeat 1 to 86400, buffer count 4 to 32 and
        // streaming port 1 to 65535. saveSettings repeats these four calls with the same bounds,
        // so any change must be made in both places.
        int serverport = ā(this.serverPortField.getText(), 1, 32767, "Server Port");
        ā(this.upnpRepeatField.getText(), 1, 86400, "UPnP repeat");
        ā(this.bufferSizeField.getText(), 4, 32, "Streaming Block Buffer Count");
        int streamport = ā(this.streamingPortField.getText(), 1, 65535, "Streamer Port #");
        // Example: server 8080 with streaming 8080 fails here; server 80 with streaming 80 also
        // fails here, before the port-80 test is reached.
        if (serverport == streamport) {
            throw new M("Server Port and Streaming Server port cannot be the same #");
        }
        // Checked after the equality test, so server 8080 with streaming 80 gets this message
        // instead.
        if (streamport == 80) {
            throw new M("Streaming Server cannot be on port 80 (thats bad VooDoo!)");
        }
        // The mask is checked only while override is selected; with it off, any text in the
        // disabled field passes.
        if (this.overrideIpBox.isSelected()) {
            if (this.netMaskField.getText().trim().length() == 0) {
                throw new M("You must supply a valid netmask");
            }
            // Same String overload of velneto.B.A.ā that updateNetMask applies to adapter
            // addresses; a null result rejects the typed mask.
            if (velneto.B.A.ā(this.netMaskField.getText()) == null) {
                throw new M("You must supply a valid NetMask in the form of n.n.n.n (i.e. 255.255.255.0)");
            }
        }
        // Runs last, so the prompt appears only after every other check has passed. Example:
        // server 8080 with streaming 8081 reaches this prompt.
        if (serverport != 80) {
            // Built once, from ă() and the "BYPASSABLE_OPTIONS" text; the field keeps it for later
            // validations.
            if (this.bypassWarning == null) {
                this.bypassWarning = new velneto.ReplayUI.Util.J(ă(), velneto.ReplayGuide.E.ą().Ć("BYPASSABLE_OPTIONS"));
            }
            if (!this.bypassWarning.ā("Inaccessible VelneTo Warning", "You have chosen a port other than port 80 for the VelneTo server to use. Your ReplayTV units WILL NOT be able to see or use this instance of VelneTo unless the port # is 80.  If you are trying to get around an error with port 80, please refer to the TROUBLESHOOTING.txt for more info.  If you are sure you know what you are doing, you should continue", "PRIVATE_PORT_WARNING")) {
                // A false answer aborts with M carrying a null message, so the caller sees a
                // failure without any text.
                throw new M(null);
            }
        }
    }

    @Override
    public void saveSettings() throws M {
        velneto.L.E config = currentConfig();
        velneto.B.H dvrset = velneTo.getVelneTo().ă();
        // Re-reads the same four fields with the same bounds as validateSettings; the results feed
        // the comparisons below.
        int serverport = ā(this.serverPortField.getText(), 1, 32767, "Server Port");
        int upnprep = ā(this.upnpRepeatField.getText(), 1, 86400, "UPnP repeat");
        int buffsiz = ā(this.bufferSizeField.getText(), 4, 32, "Streaming Block Buffer Count");
        int streamport = ā(this.streamingPortField.getText(), 1, 65535, "Streamer Port #");
        // Set by any compared setting that differs; it decides only whether the restart notice is
        // shown at the end.
        boolean diffexists = false;
        // Each setting is compared with its stored value and written only when it differs, so
        // unchanged values cause no writes and do not trigger the notice.
        if (config.ɺ() != upnprep) {
            config.Ħ(upnprep);
            diffexists = true;
        }
        if (config.ɔ() != serverport) {
            config.ġ(serverport);
            diffexists = true;
        }
        // The UPnP flag is compared and saved on velneto.K.K.Ȫ(), not on config.
        if (this.upnpEnabledBox.isSelected() != velneto.K.K.Ȫ().ȫ()) {
            velneto.K.K.Ȫ().ğ(this.upnpEnabledBox.isSelected());
            diffexists = true;
        }
        // Text is compared exactly as typed, without trimming. Example: a trailing space added to
        // the UUID counts as a change and is stored with the space.
        if (!config.ȱ().equals(this.uuidField.getText())) {
            config.Į(this.uuidField.getText());
            diffexists = true;
        }
        if (!config.ə().equals(this.dvrNameField.getText())) {
            config.Ĩ(this.dvrNameField.getText());
            diffexists = true;
        }
        if (!config.ɣ().equals(this.serialField.getText())) {
            config.Ĥ(this.serialField.getText());
            diffexists = true;
        }
        // The override flag is written before the block below reads it back from config.
        if (config.ɷ() != this.overrideIpBox.isSelected()) {
            config.ĩ(this.overrideIpBox.isSelected());
            diffexists = true;
        }
        // Adapter and mask are saved only while config reports override on; otherwise the stored
        // address and mask stay as they were, whatever the disabled widgets show.
        if (config.ɷ()) {
            String newip = ((velneto.B.A) this.adapterCombo.getSelectedItem()).ā().getHostAddress();
            if (!config.ɗ().equals(newip)) {
                config.ĥ(newip);
                diffexists = true;
            }
            // Stored untrimmed; validateSettings trimmed the text only for its empty check.
            if (!dvrset.Ă().equals(this.netMaskField.getText())) {
                dvrset.ā(this.netMaskField.getText());
                diffexists = true;
            }
        }
        // Saved regardless of the override flag.
        if (dvrset.ă() != this.blockExternalBox.isSelected()) {
            dvrset.Ă(this.blockExternalBox.isSelected());
            diffexists = true;
        }
        // These two are written on every save and never set diffexists, so changing only
        // auto-start or the buffer count shows no restart notice.
        Ą.ċ().ā("replayServer").ā("autoRestart", this.autoStartBox.isSelected());
        Ą.ċ().ā("replayServer").ā("MAX_QUEUED_CHUNKS", buffsiz);
        velneto.E.A strServ = velneto.E.A.Ǽ();
        // ĝ is called with a boolean here and with the int port below, two overloads on the
        // streaming server.
        if (this.streamingEnabledBox.isSelected() != strServ.Ǻ()) {
            strServ.ĝ(this.streamingEnabledBox.isSelected());
            diffexists = true;
        }
        if (streamport != strServ.Ǿ()) {
            strServ.ĝ(streamport);
            diffexists = true;
        }
        if (this.forceHttp10Box.isSelected() != strServ.ǽ()) {
            strServ.Ğ(this.forceHttp10Box.isSelected());
            diffexists = true;
        }
        // Not counted in diffexists; while the checkbox is disabled, false is stored whatever its
        // check state.
        if (this.ignoreRtvBox.isEnabled()) {
            velneto.L.D.ġ(this.ignoreRtvBox.isSelected());
        } else {
            velneto.L.D.ġ(false);
        }
        // Example: editing only the DVR name sets the flag and shows the notice; editing only the
        // buffer count does not.
        if (diffexists) {
            UIUtils.ā(this, "One or more VelneTo server related parameters have changed.\nYou will need to restart VelneTo for these changes to take \naffect", "Pending Server Changes");
        }
    }

    // Puts the default net mask for the selected adapter's address into the net mask field.
    void updateNetMask() {
        // Requires a selected item; the cast assumes the combo holds velneto.B.A items.
        String tipAddr = ((velneto.B.A) this.adapterCombo.getSelectedItem()).ā().getHostAddress();
        velneto.Logger.A.ă("SERVER_EDITOR:: Doing default net mask check");
        // Recomputes only when the address differs from the one last handled, so reselecting the
        // same adapter keeps a hand-edited mask. The first call always recomputes because the
        // cache starts null.
        if (this.lastHostAddress == null || !this.lastHostAddress.equals(tipAddr)) {
            InetAddress nmask = velneto.B.A.ā(tipAddr);
            // On a null lookup the cache is cleared so a retry on the same address recomputes, and
            // the field keeps its current text.
            if (nmask == null) {
                this.lastHostAddress = null;
                velneto.Logger.A.ă("SERVER_EDITOR:: Current IP Address is invalid -- no netmask possible");
                return;
            }
            // The InetAddress overload produces the value whose host address text fills the field;
            // the cache is updated only after this succeeds.
            this.netMaskField.setText(velneto.B.A.ā(nmask).getHostAddress());
            this.lastHostAddress = tipAddr;
            velneto.Logger.A.ă("SERVER_EDITOR:: New Netmask installed");
            return;
        }
        velneto.Logger.A.ă("SERVER_EDITOR:: No change in IP address (was: " + this.lastHostAddress + ")");
    }

    /**
     * Stacks four titled panels in one GridBagLayout column: server in row 0, UPnP in row 1, NAT
     * in row 2, streaming in row 3. Numbers are Swing constants: alignment 11 is
     * SwingConstants.TRAILING, anchors 13, 17 and 18 are EAST, WEST and NORTHWEST, fill 2 is
     * HORIZONTAL, Font style 0 is plain and 1 bold, and TitledBorder 0, 0 is default justification
     * and position.
     */
    private void initComponents() {
        this.placeholderLabel = new JLabel();
        this.upnpPanel = new JPanel();
        this.upnpRepeatLabel = new JLabel();
        this.upnpRepeatField = new JTextField();
        this.serialLabel = new JLabel();
        this.serialField = new JTextField();
        this.uuidLabel = new JLabel();
        this.uuidField = new JTextField();
        this.resetButton = new JButton();
        this.upnpEnabledBox = new JCheckBox();
        this.natPanel = new JPanel();
        this.ignoreRtvBox = new JCheckBox();
        this.streamingPanel = new JPanel();
        this.streamingEnabledBox = new JCheckBox();
        this.streamingPortLabel = new JLabel();
        this.streamingPortField = new JTextField();
        this.forceHttp10Box = new JCheckBox();
        this.serverPanel = new JPanel();
        this.overrideIpLabel = new JLabel();
        this.overrideIpBox = new JCheckBox();
        this.serverPortLabel = new JLabel();
        this.serverPortField = new JTextField();
        this.dvrNameLabel = new JLabel();
        this.dvrNameField = new JTextField();
        this.autoStartBox = new JCheckBox();
        this.netMaskLabel = new JLabel();
        this.netMaskField = new JTextField();
        this.bufferPanel = new JPanel();
        this.bufferSizeLabel = new JLabel();
        this.bufferSizeField = new JTextField();
        this.blocksLabel = new JLabel();
        this.blockExternalBox = new JCheckBox();
        this.adapterCombo = new JComboBox();
        this.placeholderLabel.setText("jLabel1");
        setLayout(new GridBagLayout());
        setOpaque(false);
        this.upnpPanel.setLayout(new GridBagLayout());
        this.upnpPanel.setBackground(new Color(251, 246, 216));
        this.upnpPanel.setBorder(new TitledBorder(null, "UPnP Configuration (Advanced)", 0, 0, new Font("SansSerif", 1, 12)));
        this.upnpPanel.setOpaque(false);
        this.upnpRepeatLabel.setFont(new Font("SansSerif", 0, 12));
        this.upnpRepeatLabel.setHorizontalAlignment(11);
        this.upnpRepeatLabel.setText("UPnP repeat");
        this.upnpRepeatLabel.setPreferredSize(new Dimension(90, 17));
        // UPnP grid: labels right-aligned in column 0, fields in column 1, the enable box in row 0
        // spanning columns 2 to 3, serial and UUID spanning two columns, and Reset at column 3
        // beside the UUID.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = 13;
        gridBagConstraints.insets = new Insets(4, 4, 0, 0);
        this.upnpPanel.add(this.upnpRepeatLabel, gridBagConstraints);
        this.upnpRepeatField.setFont(new Font("SansSerif", 0, 12));
        this.upnpRepeatField.setMinimumSize(new Dimension(70, 19));
        this.upnpRepeatField.setPreferredSize(new Dimension(70, 19));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = 17;
        gridBagConstraints2.weightx = 1.0d;
        gridBagConstraints2.insets = new Insets(4, 4, 0, 4);
        this.upnpPanel.add(this.upnpRepeatField, gridBagConstraints2);
        this.serialLabel.setFont(new Font("SansSerif", 0, 12));
        this.serialLabel.setHorizontalAlignment(11);
        this.serialLabel.setText("Serial number");
        this.serialLabel.setPreferredSize(new Dimension(90, 17));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.anchor = 13;
        gridBagConstraints3.insets = new Insets(4, 4, 0, 0);
        this.upnpPanel.add(this.serialLabel, gridBagConstraints3);
        this.serialField.setFont(new Font("SansSerif", 0, 12));
        this.serialField.setMinimumSize(new Dimension(240, 19));
        this.serialField.setPreferredSize(new Dimension(240, 19));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.gridwidth = 2;
        gridBagConstraints4.anchor = 17;
        gridBagConstraints4.weightx = 1.0d;
        gridBagConstraints4.insets = new Insets(4, 4, 0, 4);
        this.upnpPanel.add(this.serialField, gridBagConstraints4);
        this.uuidLabel.setFont(new Font("SansSerif", 0, 12));
        this.uuidLabel.setHorizontalAlignment(11);
        this.uuidLabel.setText("UUID");
        this.uuidLabel.setPreferredSize(new Dimension(90, 17));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.anchor = 13;
        gridBagConstraints5.insets = new Insets(4, 4, 4, 0);
        this.upnpPanel.add(this.uuidLabel, gridBagConstraints5);
        this.uuidField.setFont(new Font("SansSerif", 0, 12));
        this.uuidField.setMinimumSize(new Dimension(340, 19));
        this.uuidField.setPreferredSize(new Dimension(340, 19));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.gridwidth = 2;
        gridBagConstraints6.anchor = 17;
        gridBagConstraints6.weightx = 1.0d;
        gridBagConstraints6.insets = new Insets(4, 4, 4, 4);
        this.upnpPanel.add(this.uuidField, gridBagConstraints6);
        this.resetButton.setBackground(new Color(251, 246, 216));
        this.resetButton.setFont(new Font("SansSerif", 0, 12));
        this.resetButton.setText("Reset");
        this.resetButton.setOpaque(false);
        // Reset only refills the serial and UUID fields; nothing is stored until saveSettings
        // runs.
        this.resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ServerEditor.this.resetClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 3;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = 13;
        gridBagConstraints7.insets = new Insets(4, 0, 4, 4);
        this.upnpPanel.add(this.resetButton, gridBagConstraints7);
        this.upnpEnabledBox.setFont(new Font("SansSerif", 0, 12));
        this.upnpEnabledBox.setText("UPnP Enabled?");
        this.upnpEnabledBox.setOpaque(false);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.gridwidth = 2;
        gridBagConstraints8.anchor = 13;
        gridBagConstraints8.insets = new Insets(4, 0, 4, 4);
        this.upnpPanel.add(this.upnpEnabledBox, gridBagConstraints8);
        // Places the UPnP panel in row 1 of the outer grid, stretched horizontally.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 1;
        gridBagConstraints9.fill = 2;
        gridBagConstraints9.anchor = 17;
        gridBagConstraints9.weightx = 1.0d;
        gridBagConstraints9.insets = new Insets(10, 6, 0, 6);
        add(this.upnpPanel, gridBagConstraints9);
        this.natPanel.setLayout(new GridBagLayout());
        this.natPanel.setBorder(new TitledBorder(null, "NAT/Network Configuration Options", 0, 0, new Font("SansSerif", 1, 12)));
        this.natPanel.setOpaque(false);
        this.ignoreRtvBox.setFont(new Font("SansSerif", 0, 12));
        this.ignoreRtvBox.setText("Ignore RTV IP Configuration Messages");
        this.ignoreRtvBox.setOpaque(false);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.anchor = 17;
        gridBagConstraints10.weightx = 1.0d;
        gridBagConstraints10.insets = new Insets(0, 8, 4, 0);
        this.natPanel.add(this.ignoreRtvBox, gridBagConstraints10);
        // Places the NAT panel in row 2 of the outer grid.
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.fill = 2;
        gridBagConstraints11.anchor = 18;
        gridBagConstraints11.weightx = 1.0d;
        gridBagConstraints11.insets = new Insets(10, 6, 0, 6);
        add(this.natPanel, gridBagConstraints11);
        this.streamingPanel.setLayout(new GridBagLayout());
        this.streamingPanel.setBorder(new TitledBorder(null, "Video Server (streaming show playback)", 0, 0, new Font("SansSerif", 1, 12)));
        this.streamingPanel.setOpaque(false);
        this.streamingEnabledBox.setFont(new Font("SansSerif", 0, 12));
        this.streamingEnabledBox.setText("Enable Streaming Server?");
        this.streamingEnabledBox.setOpaque(false);
        // The streaming panel is one row: enable box, port label, port field, then the HTTP 1.0
        // box, which takes the spare width.
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.anchor = 17;
        gridBagConstraints12.insets = new Insets(0, 8, 2, 0);
        this.streamingPanel.add(this.streamingEnabledBox, gridBagConstraints12);
        this.streamingPortLabel.setFont(new Font("SansSerif", 0, 12));
        this.streamingPortLabel.setText("Streaming Server Port");
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.anchor = 13;
        gridBagConstraints13.insets = new Insets(0, 20, 2, 2);
        this.streamingPanel.add(this.streamingPortLabel, gridBagConstraints13);
        this.streamingPortField.setFont(new Font("SansSerif", 0, 12));
        this.streamingPortField.setMinimumSize(new Dimension(70, 21));
        this.streamingPortField.setPreferredSize(new Dimension(70, 21));
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 2;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.anchor = 17;
        gridBagConstraints14.insets = new Insets(0, 4, 2, 0);
        this.streamingPanel.add(this.streamingPortField, gridBagConstraints14);
        this.forceHttp10Box.setFont(new Font("SansSerif", 0, 12));
        this.forceHttp10Box.setText("Force HTTP 1.0 Headers?");
        this.forceHttp10Box.setToolTipText("This is a rarely needed compatibility features for older media players");
        this.forceHttp10Box.setOpaque(false);
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 3;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.anchor = 17;
        gridBagConstraints15.weightx = 1.0d;
        gridBagConstraints15.insets = new Insets(0, 4, 2, 8);
        this.streamingPanel.add(this.forceHttp10Box, gridBagConstraints15);
        // Row 3 with weighty 1 takes all extra vertical space, keeping the panels above packed at
        // the top.
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 3;
        gridBagConstraints16.fill = 2;
        gridBagConstraints16.anchor = 18;
        gridBagConstraints16.weightx = 1.0d;
        gridBagConstraints16.weighty = 1.0d;
        gridBagConstraints16.insets = new Insets(10, 6, 4, 6);
        add(this.streamingPanel, gridBagConstraints16);
        // Server grid: row 0 holds the name and auto-start box; row 1 the override label and box,
        // adapter combo and server port; row 2 the mask and block-external box; row 4 the buffer
        // sub-panel spanning six columns.
        this.serverPanel.setLayout(new GridBagLayout());
        this.serverPanel.setBorder(new TitledBorder(null, "Server Configuration", 0, 0, new Font("SansSerif", 1, 12)));
        this.serverPanel.setOpaque(false);
        this.overrideIpLabel.setFont(new Font("SansSerif", 0, 12));
        this.overrideIpLabel.setHorizontalAlignment(11);
        this.overrideIpLabel.setText("Override IP Address?");
        this.overrideIpLabel.setMaximumSize(new Dimension(500, 15));
        this.overrideIpLabel.setMinimumSize(new Dimension(123, 17));
        this.overrideIpLabel.setPreferredSize(new Dimension(123, 17));
        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.anchor = 13;
        gridBagConstraints17.insets = new Insets(4, 4, 0, 0);
        this.serverPanel.add(this.overrideIpLabel, gridBagConstraints17);
        this.overrideIpBox.setBackground(new Color(251, 246, 216));
        this.overrideIpBox.setOpaque(false);
        // Clicking the box toggles the combo and mask field and, on uncheck, restores their loaded
        // values.
        this.overrideIpBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ServerEditor.this.overrideIpToggled(evt);
            }
        });
        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 1;
        gridBagConstraints18.anchor = 17;
        gridBagConstraints18.insets = new Insets(4, 4, 0, 0);
        this.serverPanel.add(this.overrideIpBox, gridBagConstraints18);
        this.serverPortLabel.setFont(new Font("SansSerif", 0, 12));
        this.serverPortLabel.setHorizontalAlignment(11);
        this.serverPortLabel.setText("Server port");
        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 4;
        gridBagConstraints19.gridy = 1;
        gridBagConstraints19.anchor = 17;
        gridBagConstraints19.insets = new Insets(4, 4, 0, 0);
        this.serverPanel.add(this.serverPortLabel, gridBagConstraints19);
        this.serverPortField.setFont(new Font("SansSerif", 0, 12));
        this.serverPortField.setMinimumSize(new Dimension(60, 19));
        this.serverPortField.setPreferredSize(new Dimension(60, 19));
        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 5;
        gridBagConstraints20.gridy = 1;
        gridBagConstraints20.anchor = 17;
        gridBagConstraints20.weightx = 1.0d;
        gridBagConstraints20.insets = new Insets(4, 4, 0, 4);
        this.serverPanel.add(this.serverPortField, gridBagConstraints20);
        this.dvrNameLabel.setFont(new Font("SansSerif", 0, 12));
        this.dvrNameLabel.setHorizontalAlignment(11);
        this.dvrNameLabel.setText("Published DVR Name");
        this.dvrNameLabel.setMaximumSize(new Dimension(500, 15));
        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = 13;
        gridBagConstraints21.insets = new Insets(4, 4, 0, 0);
        this.serverPanel.add(this.dvrNameLabel, gridBagConstraints21);
        this.dvrNameField.setFont(new Font("SansSerif", 0, 12));
        this.dvrNameField.setMinimumSize(new Dimension(200, 19));
        this.dvrNameField.setPreferredSize(new Dimension(200, 19));
        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 1;
        gridBagConstraints22.gridy = 0;
        gridBagConstraints22.gridwidth = 3;
        gridBagConstraints22.anchor = 17;
        gridBagConstraints22.insets = new Insets(4, 4, 0, 4);
        this.serverPanel.add(this.dvrNameField, gridBagConstraints22);
        this.autoStartBox.setBackground(new Color(251, 246, 216));
        this.autoStartBox.setFont(new Font("SansSerif", 0, 12));
        this.autoStartBox.setText("Automatically start server?");
        this.autoStartBox.setToolTipText("Check if you'd like the VelneTo server to startup when VelneTo is run");
        this.autoStartBox.setMaximumSize(new Dimension(184, 23));
        this.autoStartBox.setMinimumSize(new Dimension(184, 23));
        this.autoStartBox.setPreferredSize(new Dimension(184, 23));
        this.autoStartBox.setOpaque(false);
        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 4;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.gridwidth = 2;
        gridBagConstraints23.insets = new Insets(4, 4, 0, 4);
        gridBagConstraints23.anchor = 13;
        this.serverPanel.add(this.autoStartBox, gridBagConstraints23);
        this.netMaskLabel.setFont(new Font("SansSerif", 0, 12));
        this.netMaskLabel.setText("Net Mask");
        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.gridwidth = 2;
        gridBagConstraints24.anchor = 13;
        gridBagConstraints24.insets = new Insets(4, 4, 0, 0);
        this.serverPanel.add(this.netMaskLabel, gridBagConstraints24);
        this.netMaskField.setFont(new Font("SansSerif", 0, 12));
        this.netMaskField.setMinimumSize(new Dimension(200, 19));
        this.netMaskField.setPreferredSize(new Dimension(200, 19));
        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 2;
        gridBagConstraints25.gridy = 2;
        gridBagConstraints25.gridwidth = 2;
        gridBagConstraints25.anchor = 17;
        gridBagConstraints25.insets = new Insets(4, 4, 0, 4);
        this.serverPanel.add(this.netMaskField, gridBagConstraints25);
        this.bufferPanel.setLayout(new GridBagLayout());
        this.bufferPanel.setOpaque(false);
        this.bufferSizeLabel.setFont(new Font("SansSerif", 0, 12));
        this.bufferSizeLabel.setText("Streaming Buffer Size");
        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 0;
        gridBagConstraints26.anchor = 13;
        this.bufferPanel.add(this.bufferSizeLabel, gridBagConstraints26);
        this.bufferSizeField.setFont(new Font("SansSerif", 0, 12));
        this.bufferSizeField.setMinimumSize(new Dimension(70, 21));
        this.bufferSizeField.setPreferredSize(new Dimension(70, 21));
        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.anchor = 17;
        gridBagConstraints27.insets = new Insets(0, 4, 0, 4);
        this.bufferPanel.add(this.bufferSizeField, gridBagConstraints27);
        this.blocksLabel.setFont(new Font("SansSerif", 0, 12));
        this.blocksLabel.setText(" 32K blocks");
        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 2;
        gridBagConstraints28.gridy = 0;
        gridBagConstraints28.anchor = 17;
        gridBagConstraints28.weightx = 1.0d;
        this.bufferPanel.add(this.blocksLabel, gridBagConstraints28);
        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 4;
        gridBagConstraints29.gridwidth = 6;
        gridBagConstraints29.fill = 2;
        gridBagConstraints29.insets = new Insets(10, 4, 0, 4);
        gridBagConstraints29.anchor = 17;
        this.serverPanel.add(this.bufferPanel, gridBagConstraints29);
        this.blockExternalBox.setFont(new Font("SansSerif", 0, 12));
        this.blockExternalBox.setText("Block External Connections?");
        this.blockExternalBox.setToolTipText("Check to prevent internet/external access to your DVA server (GOOD IDEA!)");
        this.blockExternalBox.setOpaque(false);
        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 4;
        gridBagConstraints30.gridy = 2;
        gridBagConstraints30.gridwidth = 2;
        gridBagConstraints30.insets = new Insets(4, 4, 0, 4);
        gridBagConstraints30.anchor = 13;
        gridBagConstraints30.weightx = 1.0d;
        this.serverPanel.add(this.blockExternalBox, gridBagConstraints30);
        this.adapterCombo.setBackground(new Color(251, 246, 216));
        this.adapterCombo.setFont(new Font("SansSerif", 0, 12));
        this.adapterCombo.setMinimumSize(new Dimension(200, 24));
        this.adapterCombo.setPreferredSize(new Dimension(200, 24));
        // Fires for user choices and for programmatic setSelectedIndex calls, so selectAdapter and
        // overrideIpToggled also trigger updateNetMask.
        this.adapterCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ServerEditor.this.adapterChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 2;
        gridBagConstraints31.gridy = 1;
        gridBagConstraints31.gridwidth = 2;
        gridBagConstraints31.insets = new Insets(4, 4, 0, 4);
        gridBagConstraints31.anchor = 17;
        this.serverPanel.add(this.adapterCombo, gridBagConstraints31);
        // The server panel goes in row 0, topmost, although it is built last.
        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.fill = 2;
        gridBagConstraints32.anchor = 18;
        gridBagConstraints32.insets = new Insets(4, 6, 0, 6);
        add(this.serverPanel, gridBagConstraints32);
    }

    private void adapterChanged(ActionEvent ev) {
        updateNetMask();
    }

    /**
     * Fills serial and UUID from ɽ and ɻ, getters different from the ones loadSettings uses; only
     * the fields change until a save.
     */
    private void resetClicked(ActionEvent ev) {
        velneto.L.E config = currentConfig();
        this.serialField.setText(config.ɽ());
        this.uuidField.setText(config.ɻ());
    }

    /**
     * Checking the box only enables the widgets and leaves their values; unchecking disables them
     * and restores the loaded adapter and stored mask, discarding unsaved edits.
     */
    private void overrideIpToggled(ActionEvent ev) {
        this.adapterCombo.setEnabled(this.overrideIpBox.isSelected());
        this.netMaskField.setEnabled(this.overrideIpBox.isSelected());
        if (!this.overrideIpBox.isSelected()) {
            currentConfig();
            velneto.B.H dvrset = velneTo.getVelneTo().ă();
            // If no adapter matched at load, the index is -1, and the current selection is kept.
            if (this.selectedAdapterIndex != -1) {
                // This fires adapterChanged, which may write a computed mask; the next line then
                // replaces it with the stored one.
                this.adapterCombo.setSelectedIndex(this.selectedAdapterIndex);
            }
            // The mask comes back from dvrset, the same source loadSettings used.
            this.netMaskField.setText(dvrset.Ă());
        }
    }
}
