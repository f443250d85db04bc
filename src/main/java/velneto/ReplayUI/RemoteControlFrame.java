/*
 * Builds and runs a Swing remote-control window for one D device and turns every click and key
 * press into one integer code for velneto.L.N.ā. The static factory Đ looks up or builds a frame,
 * ties it to a device through setDevice, registers it with velneto.K.K.Ȫ() and shows it. Buttons
 * hold the codes in their listeners, and handleKeyPressed reaches most of them through doClick, so
 * each code is written once. The static instances table is shared by every frame: Đ adds to it,
 * and ā takes a frame out and drops its device when an event with code 3 or 4 names that device.
 * The constructor must put the selected-tab colour into UIManager before initComponents builds the
 * tab pane, and TabSelectionListener then keeps the other tab colours in step.
 */
package velneto.ReplayUI;

import velneto.K.C;
import velneto.K.E;
import velneto.L.D;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

 /**
  * A remote-control window for one device. Every key press and button click becomes a single
  * integer code, which sendKey passes together with the device to velneto.L.N.ā. Frames are
  * meant to be obtained through Đ, which keeps at most one frame per key in instances and reuses
  * it.
  */
 public class RemoteControlFrame  extends JFrame  implements C {
     /**
      * Open frames, keyed by device, so that the frame for a given
      * device can be found again.
      */
    private static Hashtable instances = new Hashtable();
     /**
      * The device whose codes this frame sends. setDevice fills it once, right after construction
      * inside Đ. ā sets it back to null when an event with code 3 or 4 carries this same object,
      * and from then on ȝ returns null. Nothing in this class assigns a new device to an existing
      * frame.
      */
     D device= null;
     /**
      * Background for every tab that is not selected. (0, 0, 0x66) is (0, 0, 102), the same dark
      * blue as headerPanel. The constructor paints tabs 1 and 2 with it, and TabSelectionListener
      * paints the tab being left with it again.
      */
     Color tabBackground = new Color(0,0,0x66);
     /**
      * Colour of the selected tab. 0xccccff is (204, 204, 255), the same colour as the frame and
      * panel backgrounds, so the selected tab blends into the page below it. It reaches the tab
      * pane only through the UIManager key the constructor sets, never through setBackgroundAt.
      */
     Color selectedTabColor = new Color(0xccccff);


     /**
      * A factory and instance tracker: find the instance of the
      * window for a give device.
      */
     public static synchronized RemoteControlFrame Đ(D d){
         // The lookup uses the value of d.ɗ(). So d must be non-null, and d.ɗ() must not return
         // null, because Hashtable throws NullPointerException on a null key. Two D objects with
         // equal keys share one frame, and that frame keeps the device it was first built with.
         // The method is synchronized on the class, so two threads cannot both miss and build two
         // frames for one key.
         RemoteControlFrame r = (RemoteControlFrame)instances.get(d.ɗ());
         // A miss means no frame has been built for this key yet, or ā has removed the earlier
         // one. A frame that was only hidden, by Close or by the window's close box, is still in
         // the table and is reused here.
         if(r == null){
             r = new RemoteControlFrame();
             // setDevice must run after the constructor, because it writes into titleLabel and
             // statusLabel, and initComponents creates those.
             r.setDevice(d);
             // listen for device events
             velneto.K.K.Ȫ().Ă(r);
             // The frame goes into the table only after it is registered, so every frame in the
             // table is registered. ā later removes this same key before it clears device.
             instances.put(d.ɗ(),r);
         }
         // A frame that is already visible is only raised. A hidden one, whether new or closed
         // earlier, goes through showWindow, which packs it and centres it again.
         if(r.isVisible()){
             r.toFront();
         } else {
             r.showWindow();
         }
         // Each call with the same key returns the same frame until ā removes that frame from the
         // table.
         return r;
     }
     
     RemoteControlFrame() {
         // UIManager.put changes an application-wide default, and a tab pane's look and feel reads
         // TabbedPane.selected when its UI is installed. So this line must run before
         // initComponents creates tabbedPane, or the selected tab is painted in the look and
         // feel's own colour. Every tabbed pane created after this, anywhere in the program, picks
         // up the colour too.
         UIManager.put("TabbedPane.selected", selectedTabColor);
         initComponents();
         // The listener is added after initComponents, so the three tabs already exist when it
         // starts. Its lastIndex starts at 0, which matches the tab JTabbedPane selects on its own
         // when the first tab is added.
         tabbedPane.addChangeListener(new TabSelectionListener(tabbedPane));
         // The loop starts at 1 because tab 0 (Remote Control) is selected when the frame is built
         // and keeps its default look. Tabs 1 and 2 (Keyboard, ShortCuts List) get white text on
         // tabBackground, the same look TabSelectionListener gives back to a tab when it is left.
         for(int itab=1; itab<tabbedPane.getTabCount(); itab++){
             tabbedPane.setForegroundAt(itab, Color.WHITE);
             tabbedPane.setBackgroundAt(itab, tabBackground);
         }
     }

    /**
     *@assocation velneto.L.D
     */
     void setDevice(D d){
         // Called once, from Đ, on a new frame. Every following line reads through device, so a
         // null d throws NullPointerException here before the frame is shown.
         device = d;
         // Replaces the "Media Room" text that initComponents put in titleLabel. The window title
         // below uses the same string with a fixed prefix.
         titleLabel.setText(device.ə());
         titleLabel.setIcon(device.ɨ().Ă() );
         // statusLabel starts as a single space, and the value of device.ɞ() replaces it here. No
         // other code in this class changes it afterwards.
         statusLabel.setText(device.ɞ());
         setTitle("Remote Control for "+device.ə());
         // Uses the icon image of the frame that dvaMainFrame.getRootFrame() returns, the same
         // frame showWindow centres this window over.
         setIconImage(dvaMainFrame.getRootFrame().getIconImage());
     }

    /**
     *@assocation velneto.L.D
     */
     public D ȝ() {
         // Returns null once ā has handled a code 3 or 4 event for this frame's device.
         return device;
     }

     void showWindow() {
         // pack runs again here, not only at the end of initComponents. setDevice has changed the
         // title and status texts since then, and with them the preferred size, so an older pack
         // could leave the title cut off.
         pack();
         // The window is centred over the root frame each time it is shown, so a frame reopened
         // through Đ comes back to the centre, not to where the user last moved it.
         setLocationRelativeTo(dvaMainFrame.getRootFrame());
         setVisible(true);
     }
     

     /**
      * Called when a message arrives on the event bus.
      */
     public void ā(E e){
     	// Only event codes 3 and 4 lead to any action. Every other code leaves the switch at once,
     	// and the frame is not changed.
     	switch (e.Ă()){
     		case 3:    
             case 4:
     	    {
    		// This is a reference comparison. The event must carry the same D object this frame
    		// holds, not just an equal one, so a device rebuilt with the same key does not match.
    		if(e.ā() == device){
    		    // remove from the message bus
                velneto.K.K.Ȫ().ā(this);
                // hide this frame
                setVisible(false);
                // This must run before device is set to null, because the key is read through
                // this.device. Once the entry is gone, the next Đ call for the same key builds and
                // registers a new frame.
                instances.remove(this.device.ɗ());
                // From here on, sendKey passes null as the device to velneto.L.N.ā.
                this.device = null;
    		}
            }
     	}
     }

    /** Sends a given key to this device */
     private void sendKey(int keyN){
         // Every input path ends here. Each button handler below calls this with a fixed code, and
         // handleKeyPressed reaches it either directly or through a button's doClick. The method
         // sends whatever device holds at the time of the call.
         velneto.L.N.ā(this.device, keyN);
     }

    /** Maps a pressed key to the matching remote button or key code */
     private void handleKeyPressed(KeyEvent e){
         // Only the virtual key code is read, not the modifiers, so Shift+A, Ctrl+A and A all send
         // 65. A held key repeats its KEY_PRESSED events, and each one sends again. Three ranges
         // are tested first: letters, main-row digits 48 to 57 (VK_0 to VK_9) and keypad digits 96
         // to 105 (VK_NUMPAD0 to VK_NUMPAD9). Both digit ranges map onto 180 to 189: 7 on either
         // row gives 55-48+180 or 103-96+180, which are both 187, the code onDigit7 sends.
         int C = e.getKeyCode();
         // 65 to 90 are KeyEvent.VK_A to VK_Z. The code sent equals the key code, since -65 and
         // +65 cancel out. For example, Q is VK_Q, 81, so 81 is sent, the same number
         // onLetterMouse gets from the text of the Q button.
         if(C>=65 && C<=90){
             // a letter key
             sendKey(C-65 + 65);
         } else if(C>=48 && C<=57){
             // a digit on the main keyboard
             sendKey(C-48 + 180);
         } else if(C>=96 && C<=105){
             // a digit on the keypad
             sendKey(C-96 + 180);
         } else {
             // Any other key either clicks a button, so that button's ActionListener sends the
             // code and the button briefly shows as pressed, or, for space, sends a code directly.
             // doClick works whichever tab is showing, so Backspace reaches Back on the Keyboard
             // tab while the Remote Control tab is open.
             switch(C){
                 // Backspace clicks Back, which sends 134. Delete clicks Clear, which sends 156.
                 case KeyEvent.VK_BACK_SPACE:     backButton.doClick();break;
                 // The space button answers only mouse presses, since it has a MouseListener and
                 // no ActionListener, so a doClick on it would send nothing. The key therefore
                 // sends 32 itself, the same code onSpaceMouse sends.
                 case KeyEvent.VK_SPACE:          sendKey(32);break;
                 case KeyEvent.VK_DELETE:         clearButton.doClick();break;
                 // The main arrow keys and the keypad arrow codes (VK_KP_*) reach the same four
                 // cursor buttons, whose listeners send 169 (up), 170 (down), 171 (left) and 172
                 // (right).
                 case KeyEvent.VK_DOWN:
                 case KeyEvent.VK_KP_DOWN:     cursorDownButton.doClick();break;
                 case KeyEvent.VK_LEFT:
                 case KeyEvent.VK_KP_LEFT:     cursorLeftButton.doClick();break;
                 case KeyEvent.VK_RIGHT:
                 case KeyEvent.VK_KP_RIGHT:     cursorRightButton.doClick();break;
                 case KeyEvent.VK_UP:
                 case KeyEvent.VK_KP_UP:     cursorUpButton.doClick();break;

                 // F1 to F3 click Play, Pause and Stop, which send 158, 159 and 156. F4 has no
                 // case and reaches the default branch.
                 case KeyEvent.VK_F1:             playButton.doClick();break;
                 case KeyEvent.VK_F2:             pauseButton.doClick();break;
                 case KeyEvent.VK_F3:             stopButton.doClick();break;

                 // F5 to F9 click the buttons of the Guides panel: Channel Guide 163, Replay Guide
                 // 191, Replay Zones 197, Display 177, Menu 162. The same keys appear in the
                 // button tooltips and in the ShortCuts List table, so those texts must be edited
                 // along with this switch.
                 case KeyEvent.VK_F5:             channelGuideButton.doClick();break;
                 case KeyEvent.VK_F6:             replayGuideButton.doClick();break;
                 case KeyEvent.VK_F7:             replayZonesButton.doClick();break;
                 case KeyEvent.VK_F8:             displayButton.doClick();break;
                 case KeyEvent.VK_F9:             menuButton.doClick();break;

                 // Escape clicks Exit, which sends 164.
                 case KeyEvent.VK_ESCAPE:         exitButton.doClick();break;

                 // Insert clicks Record, which sends 157.
                 case KeyEvent.VK_INSERT:         recordButton.doClick();break;
                 case KeyEvent.VK_PERIOD:
                 // Period and > click Fast Forward (161) only when the key is not on the numeric
                 // keypad. The break comes after the if, so a keypad press sends nothing and does
                 // not fall through into the Rewind case.
                 case KeyEvent.VK_GREATER : if(e.getKeyLocation() != KeyEvent.KEY_LOCATION_NUMPAD) fastForwardButton.doClick();break;
                 // Comma and < click Rewind (160), with no check of where the key sits.
                 case KeyEvent.VK_COMMA:
                 case KeyEvent.VK_LESS :              rewindButton.doClick();break;

                 // Page Down clicks Instant Replay (192), and Page Up clicks Quick Skip (193).
                 case KeyEvent.VK_PAGE_DOWN :     instantReplayButton.doClick();break;
                 case KeyEvent.VK_PAGE_UP :       quickSkipButton.doClick();break;

                 // Home clicks Jump (195), and End clicks Jump To Live (190).
                 case KeyEvent.VK_HOME:           jumpButton.doClick();break;
                 case KeyEvent.VK_END:            jumpToLiveButton.doClick();break;

                 // VK_ADD and VK_SUBTRACT are the keypad plus and minus keys. They click Channel+
                 // (167) and Channel - (168). The main-row plus and minus keys have other key
                 // codes and reach the default branch.
                 case KeyEvent.VK_ADD:            channelUpButton.doClick();break;
                 case KeyEvent.VK_ENTER:
                     // The key location tells the two Enter keys apart: keypad Enter clicks Select
                     // (178), and the main Enter clicks Enter (179). Done on the Keyboard tab also
                     // sends 179, so the main Enter key serves both tabs.
                     if(e.getKeyLocation() == KeyEvent.KEY_LOCATION_NUMPAD)
                    selectButton.doClick();
                    else
                    enterButton.doClick();
                    break;
                 case KeyEvent.VK_SUBTRACT:          channelDownButton.doClick();break;

                 default :
                     // Prints the key's name, for example "F4", to standard output and sends
                     // nothing to the device.
                     System.out.println( "Unhandled KEY_PRESSED:: [" + KeyEvent.getKeyText(e.getKeyCode()) + "]");
             }
         }
     }


     /** This method is called from within the constructor to
     * initialize the form.
     */
     private void initComponents() {//GEN-BEGIN:initComponents
        // Every component is created before any of them is configured or added, so each later
        // block can use any field.
        unusedTabbedPane = new JTabbedPane();
        contentPanel = new JPanel();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        statusLabel = new JLabel();
        powerPanel = new JPanel();
        closeButton = new JButton();
        powerOffButton = new JButton();
        powerOnButton = new JButton();
        // The tab pane that holds the three tabs. Its per-tab colours are set by the constructor
        // and TabSelectionListener, not in this method.
        tabbedPane = new JTabbedPane();
        remotePanel = new JPanel();
        numbersPanel = new JPanel();
        digit1Button = new JButton();
        digit2Button = new JButton();
        digit3Button = new JButton();
        digit4Button = new JButton();
        digit5Button = new JButton();
        digit6Button = new JButton();
        digit7Button = new JButton();
        digit8Button = new JButton();
        digit9Button = new JButton();
        jumpButton = new JButton();
        digit0Button = new JButton();
        enterButton = new JButton();
        cursorPanel = new JPanel();
        cursorLeftButton = new JButton();
        cursorUpButton = new JButton();
        cursorRightButton = new JButton();
        cursorDownButton = new JButton();
        selectButton = new JButton();
        guidesPanel = new JPanel();
        replayGuideButton = new JButton();
        channelGuideButton = new JButton();
        replayZonesButton = new JButton();
        menuButton = new JButton();
        exitButton = new JButton();
        displayButton = new JButton();
        inputButton = new JButton();
        transportPanel = new JPanel();
        transportButtonsPanel = new JPanel();
        recordButton = new JButton();
        playButton = new JButton();
        pauseButton = new JButton();
        stopButton = new JButton();
        replayPanel = new JPanel();
        instantReplayButton = new JButton();
        rewindButton = new JButton();
        fastForwardButton = new JButton();
        quickSkipButton = new JButton();
        jumpToLiveButton = new JButton();
        channelsPanel = new JPanel();
        channelUpButton = new JButton();
        channelDownButton = new JButton();
        keyboardPanel = new JPanel();
        lettersRow1Panel = new JPanel();
        letterQButton = new JButton();
        letterWButton = new JButton();
        letterEButton = new JButton();
        letterRButton = new JButton();
        letterTButton = new JButton();
        letterYButton = new JButton();
        letterUButton = new JButton();
        letterIButton = new JButton();
        letterOButton = new JButton();
        letterPButton = new JButton();
        lettersRow2Panel = new JPanel();
        letterAButton = new JButton();
        letterSButton = new JButton();
        letterDButton = new JButton();
        letterFButton = new JButton();
        letterGButton = new JButton();
        letterHButton = new JButton();
        letterJButton = new JButton();
        letterKButton = new JButton();
        letterLButton = new JButton();
        lettersRow3Panel = new JPanel();
        letterZButton = new JButton();
        letterXButton = new JButton();
        letterCButton = new JButton();
        letterVButton = new JButton();
        letterBButton = new JButton();
        letterNButton = new JButton();
        letterMButton = new JButton();
        numbersRowPanel = new JPanel();
        keyboardDigit1Button = new JButton();
        keyboardDigit2Button = new JButton();
        keyboardDigit3Button = new JButton();
        keyboardDigit4Button = new JButton();
        keyboardDigit5Button = new JButton();
        keyboardDigit6Button = new JButton();
        keyboardDigit7Button = new JButton();
        keyboardDigit8Button = new JButton();
        keyboardDigit9Button = new JButton();
        keyboardDigit0Button = new JButton();
        spaceButton = new JButton();
        backButton = new JButton();
        doneButton = new JButton();
        clearButton = new JButton();
        shortcutsPanel = new JPanel();
        shortcutsTableLabel = new JLabel();
        shortcutsNoteLabel = new JLabel();

        // (204, 204, 255) is 0xccccff, the selected-tab colour, so the frame, the panels and the
        // selected tab all share one colour.
        setBackground(new Color(204, 204, 255));
        // This is the frame's only KeyListener. Every component added below is made non-focusable,
        // which keeps keyboard focus on the frame so that presses reach handleKeyPressed. A child
        // that could take focus would take the key events away from this listener.
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                handleKeyPressed(evt);
}
});

        // contentPanel stacks three rows in one GridBagLayout column: the header at gridy 0, the
        // tab pane at gridy 1 and the power row at gridy 2.
        contentPanel.setLayout(new GridBagLayout());

        contentPanel.setBackground(new Color(204, 204, 255));
        contentPanel.setFocusable(false);
        // In headerPanel, the title sits in column 0 and takes the spare width through weightx
        // 1.0. The status sits in column 1, anchored to the bottom right.
        headerPanel.setLayout(new GridBagLayout());

        headerPanel.setBackground(new Color(0, 0, 102));
        headerPanel.setForeground(new Color(255, 255, 219));
        headerPanel.setFocusable(false);
        // Font style 1 is Font.BOLD. Style 0, used elsewhere in this method, is Font.PLAIN.
        titleLabel.setFont(new Font("SansSerif", 1, 24));
        titleLabel.setForeground(new Color(255, 255, 219));
        // This is placeholder text. setDevice replaces it before Đ first shows the frame.
        titleLabel.setText("Media Room");
        titleLabel.setFocusable(false);
        GridBagConstraints gridBagConstraints17;
        gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 0;
        gridBagConstraints17.anchor = GridBagConstraints.WEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new Insets(4, 8, 6, 8);
        headerPanel.add(titleLabel, gridBagConstraints17);

        statusLabel.setFont(new Font("SansSerif", 1, 12));
        statusLabel.setForeground(new Color(255, 255, 255));
        // A single space, rather than an empty string, gives the label one text line of height
        // before setDevice sets the real status.
        statusLabel.setText(" ");
        statusLabel.setVerticalAlignment(SwingConstants.BOTTOM);
        GridBagConstraints gridBagConstraints21;
        gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints21.insets = new Insets(4, 8, 6, 8);
        headerPanel.add(statusLabel, gridBagConstraints21);

        GridBagConstraints gridBagConstraints30;
        gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 0;
        gridBagConstraints30.gridy = 0;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints30.weightx = 1.0;
        // fill HORIZONTAL with weightx 1.0 stretches the header across the full width of the
        // window.
        contentPanel.add(headerPanel, gridBagConstraints30);

        // powerPanel has three columns: Power On (0), Power Off (1) and Close (2). Only Power Off
        // has weightx, so column 1 takes the spare width and pushes Close to the right edge.
        powerPanel.setLayout(new GridBagLayout());

        powerPanel.setFocusable(false);
        powerPanel.setOpaque(false);
        closeButton.setFont(new Font("SansSerif", 0, 12));
        closeButton.setMnemonic('C');
        closeButton.setText("Close");
        closeButton.setFocusable(false);
        closeButton.setOpaque(false);
        // Close only hides the frame. The frame stays in instances and stays registered with
        // velneto.K.K.Ȫ(), so the next Đ call for its device shows this same window again.
        closeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClose(evt);
}
});

        GridBagConstraints gridBagConstraints23a;
        gridBagConstraints23a = new GridBagConstraints();
        gridBagConstraints23a.gridx = 2;
        gridBagConstraints23a.gridy = 0;
        gridBagConstraints23a.anchor = GridBagConstraints.EAST;
        gridBagConstraints23a.insets = new Insets(6, 0, 4, 8);
        powerPanel.add(closeButton, gridBagConstraints23a);

        powerOffButton.setFont(new Font("SansSerif", 1, 10));
        powerOffButton.setMnemonic('f');
        powerOffButton.setText("Power Off");
        powerOffButton.setToolTipText("Turn Power to DVR off (still allows recording)");
        powerOffButton.setFocusable(false);
        // Power Off sends 201 and Power On sends 200 through sendKey, the same way the other
        // buttons send their codes. No case in handleKeyPressed clicks either one.
        powerOffButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPowerOff(evt);
}
});

        GridBagConstraints gridBagConstraints23b;
        gridBagConstraints23b = new GridBagConstraints();
        gridBagConstraints23b.gridx = 1;
        gridBagConstraints23b.gridy = 0;
        gridBagConstraints23b.anchor = GridBagConstraints.WEST;
        gridBagConstraints23b.weightx = 1.0;
        gridBagConstraints23b.insets = new Insets(6, 4, 4, 4);
        powerPanel.add(powerOffButton, gridBagConstraints23b);

        powerOnButton.setFont(new Font("SansSerif", 1, 10));
        powerOnButton.setMnemonic('P');
        powerOnButton.setText("Power On");
        powerOnButton.setToolTipText("Turn Power to DVR On");
        powerOnButton.setFocusable(false);
        powerOnButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPowerOn(evt);
}
});

        GridBagConstraints gridBagConstraints23;
        gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 0;
        gridBagConstraints23.gridy = 0;
        gridBagConstraints23.anchor = GridBagConstraints.WEST;
        gridBagConstraints23.insets = new Insets(6, 8, 4, 0);
        powerPanel.add(powerOnButton, gridBagConstraints23);

        GridBagConstraints gridBagConstraints29;
        gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 2;
        gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints29.weightx = 1.0;
        // gridy 2 puts the power row under the tab pane, and anchor SOUTH holds it at the bottom.
        contentPanel.add(powerPanel, gridBagConstraints29);

        tabbedPane.setBackground(new Color(204, 204, 255));
        tabbedPane.setFocusable(false);
        tabbedPane.setFont(new Font("SansSerif", 0, 12));
        // The tab pane is non-focusable and turns down focus requests, so clicking a tab does not
        // pull keyboard focus away from the frame and its KeyListener.
        tabbedPane.setRequestFocusEnabled(false);
        // The remotePanel grid puts Guides in column 0 and Numbers in column 1, each spanning rows
        // 0 and 1. Cursor Controls is at (2, 0) and Channels at (2, 1), and Transport Controls
        // runs across all three columns in row 2.
        remotePanel.setLayout(new GridBagLayout());

        remotePanel.setBackground(new Color(204, 204, 255));
        remotePanel.setFocusable(false);
        // numbersPanel is a three-by-four grid: 1 2 3, then 4 5 6, then 7 8 9, then Jump, 0 and
        // Enter.
        numbersPanel.setLayout(new GridBagLayout());

        numbersPanel.setBackground(new Color(0, 51, 51));
        numbersPanel.setBorder(new TitledBorder(null, "Numbers", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        numbersPanel.setFocusable(false);
        numbersPanel.setOpaque(false);
        // Each digit button follows one pattern: white background, bold 12-point text, no focus, a
        // 50 by 50 preferred size and an ActionListener that calls onDigitN, which sends 180 plus
        // the digit.
        digit1Button.setBackground(new Color(255, 255, 255));
        digit1Button.setFont(new Font("SansSerif", 1, 12));
        digit1Button.setText("1");
        digit1Button.setFocusable(false);
        digit1Button.setIconTextGap(0);
        digit1Button.setMargin(new Insets(2, 2, 2, 2));
        digit1Button.setMaximumSize(new Dimension(60, 60));
        digit1Button.setMinimumSize(new Dimension(50, 50));
        digit1Button.setPreferredSize(new Dimension(50, 50));
        digit1Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit1(evt);
}
});

        // Some later cells leave gridx or gridy at its RELATIVE default, which lets GridBagLayout
        // choose that coordinate from the components already placed. Setting both, as here, fixes
        // the cell exactly.
        GridBagConstraints gridBagConstraints31;
        gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 0;
        gridBagConstraints31.insets = new Insets(2, 2, 2, 2);
        numbersPanel.add(digit1Button, gridBagConstraints31);

        digit2Button.setBackground(new Color(255, 255, 255));
        digit2Button.setFont(new Font("SansSerif", 1, 12));
        digit2Button.setText("2");
        digit2Button.setFocusable(false);
        digit2Button.setIconTextGap(0);
        digit2Button.setMargin(new Insets(2, 2, 2, 2));
        digit2Button.setMaximumSize(new Dimension(60, 60));
        digit2Button.setMinimumSize(new Dimension(50, 50));
        digit2Button.setPreferredSize(new Dimension(50, 50));
        digit2Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit2(evt);
}
});

        GridBagConstraints gridBagConstraints21a;
        gridBagConstraints21a = new GridBagConstraints();
        gridBagConstraints21a.gridx = 1;
        gridBagConstraints21a.insets = new Insets(2, 0, 2, 0);
        numbersPanel.add(digit2Button, gridBagConstraints21a);

        digit3Button.setBackground(new Color(255, 255, 255));
        digit3Button.setFont(new Font("SansSerif", 1, 12));
        digit3Button.setText("3");
        digit3Button.setFocusable(false);
        digit3Button.setIconTextGap(0);
        digit3Button.setMargin(new Insets(2, 2, 2, 2));
        digit3Button.setMaximumSize(new Dimension(60, 60));
        digit3Button.setMinimumSize(new Dimension(50, 50));
        digit3Button.setPreferredSize(new Dimension(50, 50));
        digit3Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit3(evt);
}
});

        GridBagConstraints gridBagConstraints25;
        gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 2;
        gridBagConstraints25.insets = new Insets(2, 2, 2, 2);
        numbersPanel.add(digit3Button, gridBagConstraints25);

        digit4Button.setBackground(new Color(255, 255, 255));
        digit4Button.setFont(new Font("SansSerif", 1, 12));
        digit4Button.setText("4");
        digit4Button.setFocusable(false);
        digit4Button.setIconTextGap(0);
        digit4Button.setMargin(new Insets(2, 2, 2, 2));
        digit4Button.setMaximumSize(new Dimension(60, 60));
        digit4Button.setMinimumSize(new Dimension(50, 50));
        digit4Button.setPreferredSize(new Dimension(50, 50));
        digit4Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit4(evt);
}
});

        GridBagConstraints gridBagConstraints26;
        gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridy = 1;
        gridBagConstraints26.insets = new Insets(2, 2, 0, 2);
        numbersPanel.add(digit4Button, gridBagConstraints26);

        digit5Button.setBackground(new Color(255, 255, 255));
        digit5Button.setFont(new Font("SansSerif", 1, 12));
        digit5Button.setText("5");
        digit5Button.setFocusable(false);
        digit5Button.setIconTextGap(0);
        digit5Button.setMargin(new Insets(2, 2, 2, 2));
        digit5Button.setMaximumSize(new Dimension(60, 60));
        digit5Button.setMinimumSize(new Dimension(50, 50));
        digit5Button.setPreferredSize(new Dimension(50, 50));
        digit5Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit5(evt);
}
});

        GridBagConstraints gridBagConstraints27;
        gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 1;
        gridBagConstraints27.gridy = 1;
        gridBagConstraints27.insets = new Insets(2, 0, 0, 0);
        numbersPanel.add(digit5Button, gridBagConstraints27);

        digit6Button.setBackground(new Color(255, 255, 255));
        digit6Button.setFont(new Font("SansSerif", 1, 12));
        digit6Button.setText("6");
        digit6Button.setFocusable(false);
        digit6Button.setIconTextGap(0);
        digit6Button.setMargin(new Insets(2, 2, 2, 2));
        digit6Button.setMaximumSize(new Dimension(60, 60));
        digit6Button.setMinimumSize(new Dimension(50, 50));
        digit6Button.setPreferredSize(new Dimension(50, 50));
        digit6Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit6(evt);
}
});

        GridBagConstraints gridBagConstraints28;
        gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 2;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.insets = new Insets(2, 2, 0, 2);
        numbersPanel.add(digit6Button, gridBagConstraints28);

        digit7Button.setBackground(new Color(255, 255, 255));
        digit7Button.setFont(new Font("SansSerif", 1, 12));
        digit7Button.setText("7");
        digit7Button.setFocusable(false);
        digit7Button.setIconTextGap(0);
        digit7Button.setMargin(new Insets(2, 2, 2, 2));
        digit7Button.setMaximumSize(new Dimension(60, 60));
        digit7Button.setMinimumSize(new Dimension(50, 50));
        digit7Button.setPreferredSize(new Dimension(50, 50));
        digit7Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit7(evt);
}
});

        GridBagConstraints gridBagConstraints29a;
        gridBagConstraints29a = new GridBagConstraints();
        gridBagConstraints29a.gridy = 2;
        gridBagConstraints29a.insets = new Insets(2, 2, 0, 2);
        numbersPanel.add(digit7Button, gridBagConstraints29a);

        digit8Button.setBackground(new Color(255, 255, 255));
        digit8Button.setFont(new Font("SansSerif", 1, 12));
        digit8Button.setText("8");
        digit8Button.setFocusable(false);
        digit8Button.setIconTextGap(0);
        digit8Button.setMargin(new Insets(2, 2, 2, 2));
        digit8Button.setMaximumSize(new Dimension(60, 60));
        digit8Button.setMinimumSize(new Dimension(50, 50));
        digit8Button.setPreferredSize(new Dimension(50, 50));
        digit8Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit8(evt);
}
});

        GridBagConstraints gridBagConstraints30a;
        gridBagConstraints30a = new GridBagConstraints();
        gridBagConstraints30a.gridx = 1;
        gridBagConstraints30a.gridy = 2;
        gridBagConstraints30a.insets = new Insets(2, 0, 0, 0);
        numbersPanel.add(digit8Button, gridBagConstraints30a);

        digit9Button.setBackground(new Color(255, 255, 255));
        digit9Button.setFont(new Font("SansSerif", 1, 12));
        digit9Button.setText("9");
        digit9Button.setFocusable(false);
        digit9Button.setIconTextGap(0);
        digit9Button.setMargin(new Insets(2, 2, 2, 2));
        digit9Button.setMaximumSize(new Dimension(60, 60));
        digit9Button.setMinimumSize(new Dimension(50, 50));
        digit9Button.setPreferredSize(new Dimension(50, 50));
        digit9Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit9(evt);
}
});

        GridBagConstraints gridBagConstraints31a;
        gridBagConstraints31a = new GridBagConstraints();
        gridBagConstraints31a.gridx = 2;
        gridBagConstraints31a.gridy = 2;
        gridBagConstraints31a.insets = new Insets(2, 2, 0, 2);
        numbersPanel.add(digit9Button, gridBagConstraints31a);

        // Jump and Enter use a plain 10-point font so their words fit in a 50-pixel button.
        // weighty 1.0 with anchor NORTH on this bottom row puts any extra height below the
        // buttons.
        jumpButton.setBackground(new Color(255, 255, 255));
        jumpButton.setFont(new Font("SansSerif", 0, 10));
        jumpButton.setText("Jump");
        jumpButton.setToolTipText("Jump (HOME)");
        jumpButton.setFocusable(false);
        jumpButton.setHorizontalTextPosition(SwingConstants.CENTER);
        jumpButton.setIconTextGap(0);
        jumpButton.setMargin(new Insets(2, 2, 2, 2));
        jumpButton.setMaximumSize(new Dimension(60, 60));
        jumpButton.setMinimumSize(new Dimension(50, 50));
        jumpButton.setPreferredSize(new Dimension(50, 50));
        jumpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onJump(evt);
}
});

        GridBagConstraints gridBagConstraints34;
        gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridy = 3;
        gridBagConstraints34.anchor = GridBagConstraints.NORTH;
        gridBagConstraints34.weighty = 1.0;
        gridBagConstraints34.insets = new Insets(2, 2, 2, 2);
        numbersPanel.add(jumpButton, gridBagConstraints34);

        digit0Button.setBackground(new Color(255, 255, 255));
        digit0Button.setFont(new Font("SansSerif", 1, 12));
        digit0Button.setText("0");
        digit0Button.setFocusable(false);
        digit0Button.setIconTextGap(0);
        digit0Button.setMargin(new Insets(2, 2, 2, 2));
        digit0Button.setMaximumSize(new Dimension(60, 60));
        digit0Button.setMinimumSize(new Dimension(50, 50));
        digit0Button.setPreferredSize(new Dimension(50, 50));
        digit0Button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDigit0(evt);
}
});

        GridBagConstraints gridBagConstraints35;
        gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 1;
        gridBagConstraints35.gridy = 3;
        gridBagConstraints35.anchor = GridBagConstraints.NORTH;
        gridBagConstraints35.weighty = 1.0;
        gridBagConstraints35.insets = new Insets(2, 0, 2, 0);
        numbersPanel.add(digit0Button, gridBagConstraints35);

        // Enter sends 179, the same code as Done on the Keyboard tab. The main Enter key clicks
        // this button.
        enterButton.setBackground(new Color(255, 255, 255));
        enterButton.setFont(new Font("SansSerif", 0, 10));
        enterButton.setText("Enter");
        enterButton.setToolTipText("Enter (ENTER)");
        enterButton.setFocusable(false);
        enterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        enterButton.setIconTextGap(0);
        enterButton.setMargin(new Insets(2, 2, 2, 2));
        enterButton.setMaximumSize(new Dimension(60, 60));
        enterButton.setMinimumSize(new Dimension(50, 50));
        enterButton.setPreferredSize(new Dimension(50, 50));
        enterButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onEnter(evt);
}
});

        GridBagConstraints gridBagConstraints36;
        gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 2;
        gridBagConstraints36.gridy = 3;
        gridBagConstraints36.anchor = GridBagConstraints.NORTH;
        gridBagConstraints36.weighty = 1.0;
        gridBagConstraints36.insets = new Insets(2, 2, 2, 2);
        numbersPanel.add(enterButton, gridBagConstraints36);

        GridBagConstraints gridBagConstraints45;
        gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 1;
        gridBagConstraints45.gridy = 0;
        gridBagConstraints45.gridheight = 2;
        gridBagConstraints45.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints45.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints45.insets = new Insets(8, 8, 0, 0);
        // gridheight 2 with fill VERTICAL lets the numbers panel stretch down beside both the
        // cursor and channel panels in column 2.
        remotePanel.add(numbersPanel, gridBagConstraints45);

        // cursorPanel lays the buttons out as a cross: up at (1, 0), left at (0, 1), Select in the
        // centre at (1, 1), right at (2, 1) and down at (1, 2).
        cursorPanel.setLayout(new GridBagLayout());

        cursorPanel.setBorder(new TitledBorder(null, "Cursor Controls", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        cursorPanel.setFocusable(false);
        cursorPanel.setOpaque(false);
        cursorLeftButton.setFont(new Font("SansSerif", 0, 10));
        // getResource returns null for a missing path, and new ImageIcon(null URL) then throws
        // NullPointerException. Every icon under /velneto/icons/remote/ must be on the class
        // path, or the frame cannot be built.
        cursorLeftButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/navLeft.gif")));
        // Each tooltip names its keyboard shortcut in brackets. The actual mapping is in
        // handleKeyPressed, so changing a key means editing both places.
        cursorLeftButton.setToolTipText("Cursor Left (LEFT)");
        cursorLeftButton.setFocusable(false);
        cursorLeftButton.setIconTextGap(0);
        cursorLeftButton.setMargin(new Insets(2, 2, 2, 2));
        // All four arrow buttons have a fixed 40 by 40 size. Their only content is the icon, with
        // a 2-pixel margin.
        cursorLeftButton.setMaximumSize(new Dimension(40, 40));
        cursorLeftButton.setMinimumSize(new Dimension(40, 40));
        cursorLeftButton.setPreferredSize(new Dimension(40, 40));
        cursorLeftButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCursorLeft(evt);
}
});

        GridBagConstraints gridBagConstraints37;
        gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 1;
        gridBagConstraints37.insets = new Insets(2, 2, 2, 2);
        cursorPanel.add(cursorLeftButton, gridBagConstraints37);

        cursorUpButton.setFont(new Font("SansSerif", 0, 10));
        cursorUpButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/navUp.gif")));
        cursorUpButton.setToolTipText("Cursor Up (UP)");
        cursorUpButton.setFocusable(false);
        cursorUpButton.setIconTextGap(0);
        cursorUpButton.setMargin(new Insets(2, 2, 2, 2));
        cursorUpButton.setMaximumSize(new Dimension(40, 40));
        cursorUpButton.setMinimumSize(new Dimension(40, 40));
        cursorUpButton.setPreferredSize(new Dimension(40, 40));
        cursorUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCursorUp(evt);
}
});

        GridBagConstraints gridBagConstraints38;
        gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 1;
        gridBagConstraints38.gridy = 0;
        gridBagConstraints38.insets = new Insets(0, 2, 2, 2);
        cursorPanel.add(cursorUpButton, gridBagConstraints38);

        cursorRightButton.setFont(new Font("SansSerif", 0, 10));
        cursorRightButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/navRight.gif")));
        cursorRightButton.setToolTipText("Cursor Right (RIGHT)");
        cursorRightButton.setFocusable(false);
        cursorRightButton.setIconTextGap(0);
        cursorRightButton.setMargin(new Insets(2, 2, 2, 2));
        cursorRightButton.setMaximumSize(new Dimension(40, 40));
        cursorRightButton.setMinimumSize(new Dimension(40, 40));
        cursorRightButton.setPreferredSize(new Dimension(40, 40));
        cursorRightButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCursorRight(evt);
}
});

        GridBagConstraints gridBagConstraints39;
        gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 2;
        gridBagConstraints39.gridy = 1;
        gridBagConstraints39.insets = new Insets(2, 2, 2, 2);
        cursorPanel.add(cursorRightButton, gridBagConstraints39);

        cursorDownButton.setFont(new Font("SansSerif", 0, 10));
        cursorDownButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/navDown.gif")));
        cursorDownButton.setToolTipText("Cursor Down (DOWN)");
        cursorDownButton.setFocusable(false);
        cursorDownButton.setIconTextGap(0);
        cursorDownButton.setMargin(new Insets(2, 2, 2, 2));
        cursorDownButton.setMaximumSize(new Dimension(40, 40));
        cursorDownButton.setMinimumSize(new Dimension(40, 40));
        cursorDownButton.setPreferredSize(new Dimension(40, 40));
        cursorDownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onCursorDown(evt);
}
});

        GridBagConstraints gridBagConstraints40;
        gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 1;
        gridBagConstraints40.gridy = 2;
        gridBagConstraints40.insets = new Insets(2, 2, 0, 2);
        cursorPanel.add(cursorDownButton, gridBagConstraints40);

        // Select is bold and 60 pixels wide, and fill HORIZONTAL lets it fill the centre column.
        // From the keyboard, only keypad Enter clicks it.
        selectButton.setFont(new Font("SansSerif", 1, 10));
        selectButton.setText("Select");
        selectButton.setToolTipText("Select (NUMPAD ENTER)");
        selectButton.setFocusable(false);
        selectButton.setMargin(new Insets(2, 2, 2, 2));
        selectButton.setMaximumSize(new Dimension(60, 40));
        selectButton.setMinimumSize(new Dimension(60, 40));
        selectButton.setPreferredSize(new Dimension(60, 40));
        selectButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onSelect(evt);
}
});

        GridBagConstraints gridBagConstraints41;
        gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 1;
        gridBagConstraints41.gridy = 1;
        gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints41.insets = new Insets(2, 2, 2, 2);
        cursorPanel.add(selectButton, gridBagConstraints41);

        GridBagConstraints gridBagConstraints47;
        gridBagConstraints47 = new GridBagConstraints();
        gridBagConstraints47.gridx = 2;
        gridBagConstraints47.gridy = 0;
        gridBagConstraints47.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints47.insets = new Insets(8, 8, 0, 8);
        remotePanel.add(cursorPanel, gridBagConstraints47);

        guidesPanel.setLayout(new GridBagLayout());

        // guidesPanel is one column: Channel Guide (row 0), Replay Guide (1), Replay Zones (2),
        // Display (3), Input (4), Menu (5) and Exit (6). Each button is stretched to the width of
        // the column.
        guidesPanel.setBorder(new TitledBorder(null, "Guides", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        guidesPanel.setFocusable(false);
        guidesPanel.setOpaque(false);
        replayGuideButton.setFont(new Font("SansSerif", 1, 10));
        replayGuideButton.setText("Replay Guide");
        replayGuideButton.setToolTipText("Replay Guide (F6)");
        replayGuideButton.setFocusable(false);
        replayGuideButton.setMargin(new Insets(2, 2, 2, 2));
        replayGuideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onReplayGuide(evt);
}
});

        GridBagConstraints gridBagConstraints50;
        gridBagConstraints50 = new GridBagConstraints();
        gridBagConstraints50.gridx = 0;
        gridBagConstraints50.gridy = 1;
        gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints50.weightx = 1.0;
        gridBagConstraints50.insets = new Insets(4, 4, 0, 4);
        guidesPanel.add(replayGuideButton, gridBagConstraints50);

        channelGuideButton.setFont(new Font("SansSerif", 1, 10));
        channelGuideButton.setText("Channel Guide");
        channelGuideButton.setToolTipText("Channel Guide (F5)");
        channelGuideButton.setFocusable(false);
        channelGuideButton.setMargin(new Insets(2, 2, 2, 2));
        channelGuideButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChannelGuide(evt);
}
});

        GridBagConstraints gridBagConstraints49;
        gridBagConstraints49 = new GridBagConstraints();
        gridBagConstraints49.gridx = 0;
        gridBagConstraints49.gridy = 0;
        gridBagConstraints49.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints49.weightx = 1.0;
        gridBagConstraints49.insets = new Insets(0, 4, 0, 4);
        guidesPanel.add(channelGuideButton, gridBagConstraints49);

        replayZonesButton.setFont(new Font("SansSerif", 1, 10));
        replayZonesButton.setText("Replay Zones");
        replayZonesButton.setToolTipText("Replay Zones (F7)");
        replayZonesButton.setFocusable(false);
        replayZonesButton.setMargin(new Insets(2, 2, 2, 2));
        replayZonesButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onReplayZones(evt);
}
});

        GridBagConstraints gridBagConstraints44;
        gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 2;
        gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints44.weightx = 1.0;
        gridBagConstraints44.insets = new Insets(2, 4, 0, 4);
        guidesPanel.add(replayZonesButton, gridBagConstraints44);

        menuButton.setFont(new Font("SansSerif", 1, 10));
        menuButton.setText("Menu");
        menuButton.setToolTipText("Menu (F9)");
        menuButton.setFocusable(false);
        menuButton.setMargin(new Insets(2, 2, 2, 2));
        menuButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onMenu(evt);
}
});

        GridBagConstraints gridBagConstraints48;
        gridBagConstraints48 = new GridBagConstraints();
        gridBagConstraints48.gridx = 0;
        gridBagConstraints48.gridy = 5;
        gridBagConstraints48.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints48.insets = new Insets(2, 4, 0, 4);
        gridBagConstraints48.weightx = 1.0;
        guidesPanel.add(menuButton, gridBagConstraints48);

        exitButton.setFont(new Font("SansSerif", 1, 10));
        exitButton.setText("Exit");
        exitButton.setToolTipText("Exit (ESC)");
        exitButton.setFocusable(false);
        exitButton.setMargin(new Insets(2, 2, 2, 2));
        exitButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onExit(evt);
}
});

        GridBagConstraints gridBagConstraints51;
        gridBagConstraints51 = new GridBagConstraints();
        gridBagConstraints51.gridx = 0;
        gridBagConstraints51.gridy = 6;
        gridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
        // Exit gets a 12-pixel gap above it. Its weighty 1.0 with anchor NORTH sends the column's
        // spare height below it, so the other buttons stay packed at the top.
        gridBagConstraints51.insets = new Insets(12, 4, 0, 4);
        gridBagConstraints51.anchor = GridBagConstraints.NORTH;
        gridBagConstraints51.weightx = 1.0;
        gridBagConstraints51.weighty = 1.0;
        guidesPanel.add(exitButton, gridBagConstraints51);

        displayButton.setFont(new Font("SansSerif", 1, 10));
        displayButton.setText("Display");
        displayButton.setToolTipText("Display (F8)");
        displayButton.setFocusable(false);
        displayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDisplay(evt);
}
});

        GridBagConstraints gridBagConstraints46;
        gridBagConstraints46 = new GridBagConstraints();
        gridBagConstraints46.gridx = 0;
        gridBagConstraints46.gridy = 3;
        gridBagConstraints46.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints46.weightx = 1.0;
        // An 8-pixel top inset starts a second group at Display, set apart from the three guide
        // buttons above it.
        gridBagConstraints46.insets = new Insets(8, 4, 0, 4);
        guidesPanel.add(displayButton, gridBagConstraints46);

        // Input sends 196 when clicked.
        inputButton.setFont(new Font("SansSerif", 1, 10));
        inputButton.setText("Input");
        inputButton.setToolTipText("Input (TV/VCR) (F12)");
        inputButton.setFocusable(false);
        inputButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onInput(evt);
}
});

        GridBagConstraints gridBagConstraints45a;
        gridBagConstraints45a = new GridBagConstraints();
        gridBagConstraints45a.gridx = 0;
        gridBagConstraints45a.gridy = 4;
        gridBagConstraints45a.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints45a.insets = new Insets(2, 4, 0, 4);
        gridBagConstraints45a.weightx = 1.0;
        guidesPanel.add(inputButton, gridBagConstraints45a);

        GridBagConstraints gridBagConstraints43;
        gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 0;
        gridBagConstraints43.gridy = 0;
        gridBagConstraints43.gridheight = 2;
        gridBagConstraints43.fill = GridBagConstraints.VERTICAL;
        gridBagConstraints43.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints43.insets = new Insets(8, 8, 0, 0);
        remotePanel.add(guidesPanel, gridBagConstraints43);

        transportPanel.setLayout(new GridBagLayout());

        // transportPanel has two rows. transportButtonsPanel (Record, Play, Pause, Stop) is in row
        // 0, and replayPanel (Instant Replay, Rewind, Fast Forward, Quick Skip, Jump To Live) is
        // in row 1.
        transportPanel.setBorder(new TitledBorder(null, "Transport Controls", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        transportPanel.setFocusable(false);
        transportPanel.setOpaque(false);
        transportButtonsPanel.setLayout(new GridBagLayout());

        transportButtonsPanel.setFocusable(false);
        transportButtonsPanel.setOpaque(false);
        // The transport buttons share a pale yellow background, (255, 255, 232), and carry icons
        // loaded from the class path. Those icons must be present, as the comment at the cursor
        // buttons explains.
        recordButton.setBackground(new Color(255, 255, 232));
        recordButton.setFont(new Font("SansSerif", 1, 10));
        recordButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/record.gif")));
        recordButton.setToolTipText("Record (INSERT)");
        recordButton.setFocusable(false);
        recordButton.setMargin(new Insets(2, 2, 2, 2));
        recordButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRecord(evt);
}
});

        GridBagConstraints gridBagConstraints59;
        gridBagConstraints59 = new GridBagConstraints();
        gridBagConstraints59.gridx = 0;
        gridBagConstraints59.gridy = 0;
        gridBagConstraints59.insets = new Insets(4, 4, 0, 0);
        transportButtonsPanel.add(recordButton, gridBagConstraints59);

        playButton.setBackground(new Color(255, 255, 232));
        playButton.setFont(new Font("SansSerif", 1, 10));
        playButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/playButton.gif")));
        playButton.setToolTipText("Play (F1)");
        playButton.setFocusable(false);
        playButton.setMargin(new Insets(2, 2, 2, 2));
        // Play is fixed at 70 by 30, wider than Pause and Stop, which are 38 by 30.
        playButton.setMaximumSize(new Dimension(70, 30));
        playButton.setMinimumSize(new Dimension(70, 30));
        playButton.setPreferredSize(new Dimension(70, 30));
        playButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPlay(evt);
}
});

        GridBagConstraints gridBagConstraints60;
        gridBagConstraints60 = new GridBagConstraints();
        gridBagConstraints60.gridx = 1;
        gridBagConstraints60.gridy = 0;
        gridBagConstraints60.insets = new Insets(4, 6, 0, 4);
        transportButtonsPanel.add(playButton, gridBagConstraints60);

        pauseButton.setBackground(new Color(255, 255, 232));
        pauseButton.setFont(new Font("SansSerif", 1, 10));
        pauseButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/pause.gif")));
        pauseButton.setToolTipText("Pause (F2)");
        pauseButton.setFocusable(false);
        pauseButton.setMargin(new Insets(2, 2, 2, 2));
        pauseButton.setMaximumSize(new Dimension(38, 30));
        pauseButton.setMinimumSize(new Dimension(38, 30));
        pauseButton.setPreferredSize(new Dimension(38, 30));
        pauseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onPause(evt);
}
});

        GridBagConstraints gridBagConstraints61;
        gridBagConstraints61 = new GridBagConstraints();
        gridBagConstraints61.gridx = 2;
        gridBagConstraints61.gridy = 0;
        gridBagConstraints61.insets = new Insets(4, 6, 0, 4);
        transportButtonsPanel.add(pauseButton, gridBagConstraints61);

        stopButton.setBackground(new Color(255, 255, 232));
        stopButton.setFont(new Font("SansSerif", 1, 10));
        stopButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/stop.gif")));
        stopButton.setToolTipText("Stop (F3)");
        stopButton.setFocusable(false);
        stopButton.setMargin(new Insets(2, 2, 2, 2));
        stopButton.setMaximumSize(new Dimension(38, 30));
        stopButton.setMinimumSize(new Dimension(38, 30));
        stopButton.setPreferredSize(new Dimension(38, 30));
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStop(evt);
}
});

        GridBagConstraints gridBagConstraints48a;
        gridBagConstraints48a = new GridBagConstraints();
        gridBagConstraints48a.gridx = 3;
        gridBagConstraints48a.gridy = 0;
        gridBagConstraints48a.insets = new Insets(4, 6, 0, 6);
        transportButtonsPanel.add(stopButton, gridBagConstraints48a);

        GridBagConstraints gridBagConstraints42;
        gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 0;
        gridBagConstraints42.gridy = 0;
        gridBagConstraints42.insets = new Insets(6, 6, 0, 6);
        transportPanel.add(transportButtonsPanel, gridBagConstraints42);

        replayPanel.setLayout(new GridBagLayout());

        replayPanel.setFocusable(false);
        replayPanel.setOpaque(false);
        // Instant Replay, Quick Skip and Jump To Live show both an icon and a label. Rewind and
        // Fast Forward show only an icon.
        instantReplayButton.setBackground(new Color(255, 255, 232));
        instantReplayButton.setFont(new Font("SansSerif", 1, 10));
        instantReplayButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/instantReplay.gif")));
        instantReplayButton.setText("Instant Replay");
        instantReplayButton.setToolTipText("Instant Replay (PAGE DOWN)");
        instantReplayButton.setFocusable(false);
        instantReplayButton.setMargin(new Insets(2, 2, 2, 2));
        instantReplayButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onInstantReplay(evt);
}
});

        GridBagConstraints gridBagConstraints58;
        gridBagConstraints58 = new GridBagConstraints();
        gridBagConstraints58.gridx = 0;
        gridBagConstraints58.gridy = 0;
        gridBagConstraints58.insets = new Insets(4, 4, 4, 4);
        replayPanel.add(instantReplayButton, gridBagConstraints58);

        rewindButton.setBackground(new Color(255, 255, 232));
        rewindButton.setFont(new Font("SansSerif", 1, 10));
        rewindButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/rewind.gif")));
        // The tooltip names both < and ,. The keypad check in handleKeyPressed applies only to
        // Fast Forward's keys, not to these.
        rewindButton.setToolTipText("Rewind (< or ,)");
        rewindButton.setFocusable(false);
        rewindButton.setMargin(new Insets(2, 2, 2, 2));
        rewindButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onRewind(evt);
}
});

        GridBagConstraints gridBagConstraints54;
        gridBagConstraints54 = new GridBagConstraints();
        gridBagConstraints54.gridx = 1;
        gridBagConstraints54.gridy = 0;
        gridBagConstraints54.insets = new Insets(4, 4, 4, 4);
        replayPanel.add(rewindButton, gridBagConstraints54);

        fastForwardButton.setBackground(new Color(255, 255, 232));
        fastForwardButton.setFont(new Font("SansSerif", 1, 10));
        fastForwardButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/fastFwd.gif")));
        fastForwardButton.setToolTipText("Fast Forward (> or .)");
        fastForwardButton.setFocusable(false);
        fastForwardButton.setMargin(new Insets(2, 2, 2, 2));
        fastForwardButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onFastForward(evt);
}
});

        GridBagConstraints gridBagConstraints38a;
        gridBagConstraints38a = new GridBagConstraints();
        gridBagConstraints38a.gridx = 2;
        gridBagConstraints38a.gridy = 0;
        gridBagConstraints38a.insets = new Insets(4, 4, 4, 4);
        replayPanel.add(fastForwardButton, gridBagConstraints38a);

        quickSkipButton.setBackground(new Color(255, 255, 232));
        quickSkipButton.setFont(new Font("SansSerif", 1, 10));
        quickSkipButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/quickSkip.gif")));
        quickSkipButton.setText("Quick Skip");
        quickSkipButton.setToolTipText("Quick Skip (PAGE UP)");
        quickSkipButton.setFocusable(false);
        quickSkipButton.setMargin(new Insets(2, 2, 2, 2));
        quickSkipButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onQuickSkip(evt);
}
});

        GridBagConstraints gridBagConstraints31c;
        gridBagConstraints31c = new GridBagConstraints();
        gridBagConstraints31c.gridx = 3;
        gridBagConstraints31c.gridy = 0;
        gridBagConstraints31c.insets = new Insets(4, 4, 4, 4);
        replayPanel.add(quickSkipButton, gridBagConstraints31c);

        // Jump To Live sets no background, so it keeps the look and feel's default colour, not the
        // yellow of the buttons beside it.
        jumpToLiveButton.setFont(new Font("SansSerif", 1, 10));
        jumpToLiveButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/remote/jumpLive.gif")));
        jumpToLiveButton.setText("Jump To Live");
        jumpToLiveButton.setToolTipText("Return to Live (END)");
        jumpToLiveButton.setFocusable(false);
        jumpToLiveButton.setMargin(new Insets(2, 2, 2, 2));
        jumpToLiveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onJumpToLive(evt);
}
});

        GridBagConstraints gridBagConstraints25a;
        gridBagConstraints25a = new GridBagConstraints();
        gridBagConstraints25a.gridx = 4;
        gridBagConstraints25a.gridy = 0;
        gridBagConstraints25a.insets = new Insets(4, 4, 4, 4);
        replayPanel.add(jumpToLiveButton, gridBagConstraints25a);

        GridBagConstraints gridBagConstraints24;
        gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.insets = new Insets(4, 6, 0, 6);
        transportPanel.add(replayPanel, gridBagConstraints24);

        GridBagConstraints gridBagConstraints53;
        gridBagConstraints53 = new GridBagConstraints();
        gridBagConstraints53.gridx = 0;
        gridBagConstraints53.gridy = 2;
        // gridwidth 3 spans the transport panel under all three upper columns, and weighty 1.0
        // gives it the remotePanel's spare height.
        gridBagConstraints53.gridwidth = 3;
        gridBagConstraints53.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints53.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints53.weighty = 1.0;
        gridBagConstraints53.insets = new Insets(8, 8, 8, 8);
        remotePanel.add(transportPanel, gridBagConstraints53);

        channelsPanel.setLayout(new GridBagLayout());

        // channelsPanel stacks Channel+ (167) above Channel - (168). fill HORIZONTAL gives both
        // buttons the width of the wider one.
        channelsPanel.setBorder(new TitledBorder(null, "Channels", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("SansSerif", Font.BOLD, 12)));
        channelsPanel.setFocusable(false);
        channelsPanel.setOpaque(false);
        channelUpButton.setBackground(new Color(255, 255, 232));
        channelUpButton.setFont(new Font("SansSerif", 1, 12));
        channelUpButton.setText("Channel+");
        channelUpButton.setToolTipText("Channel Up (NUMPAD +)");
        channelUpButton.setFocusable(false);
        channelUpButton.setMargin(new Insets(2, 4, 2, 4));
        channelUpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChannelUp(evt);
}
});

        GridBagConstraints gridBagConstraints56;
        gridBagConstraints56 = new GridBagConstraints();
        gridBagConstraints56.gridx = 0;
        gridBagConstraints56.gridy = 0;
        gridBagConstraints56.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints56.anchor = GridBagConstraints.WEST;
        gridBagConstraints56.insets = new Insets(4, 6, 0, 6);
        channelsPanel.add(channelUpButton, gridBagConstraints56);

        channelDownButton.setBackground(new Color(255, 255, 232));
        channelDownButton.setFont(new Font("SansSerif", 1, 12));
        channelDownButton.setText("Channel -");
        channelDownButton.setToolTipText("Channel Down (NUMPAD -)");
        channelDownButton.setFocusable(false);
        channelDownButton.setMargin(new Insets(2, 4, 2, 4));
        channelDownButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onChannelDown(evt);
}
});

        GridBagConstraints gridBagConstraints57;
        gridBagConstraints57 = new GridBagConstraints();
        gridBagConstraints57.gridx = 0;
        gridBagConstraints57.gridy = 1;
        gridBagConstraints57.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints57.anchor = GridBagConstraints.WEST;
        gridBagConstraints57.weightx = 1.0;
        gridBagConstraints57.insets = new Insets(4, 6, 4, 6);
        channelsPanel.add(channelDownButton, gridBagConstraints57);

        GridBagConstraints gridBagConstraints54a;
        gridBagConstraints54a = new GridBagConstraints();
        gridBagConstraints54a.gridx = 2;
        gridBagConstraints54a.gridy = 1;
        // fill BOTH lets the channels panel take the space left in column 2 below the cursor
        // controls.
        gridBagConstraints54a.fill = GridBagConstraints.BOTH;
        gridBagConstraints54a.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints54a.insets = new Insets(8, 8, 0, 8);
        remotePanel.add(channelsPanel, gridBagConstraints54a);

        // This tab is added first, so it is tab 0 and is selected when the frame opens. The
        // constructor's colour loop and TabSelectionListener's starting lastIndex both depend on
        // that.
        tabbedPane.addTab("Remote Control", remotePanel);

        // keyboardPanel has the digit row at gridy 0, three letter rows at gridy 1 to 3 in QWERTY
        // order, and Space and Done at gridy 4. Back and Clear sit in column 1, beside rows 0 and
        // 1.
        keyboardPanel.setLayout(new GridBagLayout());

        keyboardPanel.setBackground(new Color(204, 204, 255));
        keyboardPanel.setFocusable(false);
        // The row panels keep JPanel's default FlowLayout, so their buttons appear left to right
        // in the order they are added.
        lettersRow1Panel.setFocusable(false);
        lettersRow1Panel.setOpaque(false);
        // Each letter button is 30 by 30, plain 12-point, transparent and non-focusable. A
        // MouseListener calls onLetterMouse, which sends the first character of the button's text.
        letterQButton.setFont(new Font("SansSerif", 0, 12));
        letterQButton.setText("Q");
        letterQButton.setFocusable(false);
        letterQButton.setMargin(new Insets(2, 2, 2, 2));
        letterQButton.setMaximumSize(new Dimension(30, 30));
        letterQButton.setMinimumSize(new Dimension(30, 30));
        letterQButton.setPreferredSize(new Dimension(30, 30));
        letterQButton.setOpaque(false);
        // mousePressed fires when the button goes down, before release, and for any mouse button.
        // doClick does not trigger it, so no keyboard path clicks these buttons. Typed letters go
        // through handleKeyPressed instead.
        letterQButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterQButton);

        letterWButton.setFont(new Font("SansSerif", 0, 12));
        letterWButton.setText("W");
        letterWButton.setFocusable(false);
        letterWButton.setMargin(new Insets(2, 2, 2, 2));
        letterWButton.setMaximumSize(new Dimension(30, 30));
        letterWButton.setMinimumSize(new Dimension(30, 30));
        letterWButton.setPreferredSize(new Dimension(30, 30));
        letterWButton.setOpaque(false);
        letterWButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterWButton);

        letterEButton.setFont(new Font("SansSerif", 0, 12));
        letterEButton.setText("E");
        letterEButton.setFocusable(false);
        letterEButton.setMargin(new Insets(2, 2, 2, 2));
        letterEButton.setMaximumSize(new Dimension(30, 30));
        letterEButton.setMinimumSize(new Dimension(30, 30));
        letterEButton.setPreferredSize(new Dimension(30, 30));
        letterEButton.setOpaque(false);
        letterEButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterEButton);

        letterRButton.setFont(new Font("SansSerif", 0, 12));
        letterRButton.setText("R");
        letterRButton.setFocusable(false);
        letterRButton.setMargin(new Insets(2, 2, 2, 2));
        letterRButton.setMaximumSize(new Dimension(30, 30));
        letterRButton.setMinimumSize(new Dimension(30, 30));
        letterRButton.setPreferredSize(new Dimension(30, 30));
        letterRButton.setOpaque(false);
        letterRButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterRButton);

        letterTButton.setFont(new Font("SansSerif", 0, 12));
        letterTButton.setText("T");
        letterTButton.setFocusable(false);
        letterTButton.setMargin(new Insets(2, 2, 2, 2));
        letterTButton.setMaximumSize(new Dimension(30, 30));
        letterTButton.setMinimumSize(new Dimension(30, 30));
        letterTButton.setPreferredSize(new Dimension(30, 30));
        letterTButton.setOpaque(false);
        letterTButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterTButton);

        letterYButton.setFont(new Font("SansSerif", 0, 12));
        letterYButton.setText("Y");
        letterYButton.setFocusable(false);
        letterYButton.setMargin(new Insets(2, 2, 2, 2));
        letterYButton.setMaximumSize(new Dimension(30, 30));
        letterYButton.setMinimumSize(new Dimension(30, 30));
        letterYButton.setPreferredSize(new Dimension(30, 30));
        letterYButton.setOpaque(false);
        letterYButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterYButton);

        letterUButton.setFont(new Font("SansSerif", 0, 12));
        letterUButton.setText("U");
        letterUButton.setFocusable(false);
        letterUButton.setMargin(new Insets(2, 2, 2, 2));
        letterUButton.setMaximumSize(new Dimension(30, 30));
        letterUButton.setMinimumSize(new Dimension(30, 30));
        letterUButton.setPreferredSize(new Dimension(30, 30));
        letterUButton.setOpaque(false);
        letterUButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterUButton);

        letterIButton.setFont(new Font("SansSerif", 0, 12));
        letterIButton.setText("I");
        letterIButton.setFocusable(false);
        letterIButton.setMargin(new Insets(2, 2, 2, 2));
        letterIButton.setMaximumSize(new Dimension(30, 30));
        letterIButton.setMinimumSize(new Dimension(30, 30));
        letterIButton.setPreferredSize(new Dimension(30, 30));
        letterIButton.setOpaque(false);
        letterIButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterIButton);

        letterOButton.setFont(new Font("SansSerif", 0, 12));
        letterOButton.setText("O");
        letterOButton.setFocusable(false);
        letterOButton.setMargin(new Insets(2, 2, 2, 2));
        letterOButton.setMaximumSize(new Dimension(30, 30));
        letterOButton.setMinimumSize(new Dimension(30, 30));
        letterOButton.setPreferredSize(new Dimension(30, 30));
        letterOButton.setOpaque(false);
        letterOButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterOButton);

        letterPButton.setFont(new Font("SansSerif", 0, 12));
        letterPButton.setText("P");
        letterPButton.setFocusable(false);
        letterPButton.setMargin(new Insets(2, 2, 2, 2));
        letterPButton.setMaximumSize(new Dimension(30, 30));
        letterPButton.setMinimumSize(new Dimension(30, 30));
        letterPButton.setPreferredSize(new Dimension(30, 30));
        letterPButton.setOpaque(false);
        letterPButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow1Panel.add(letterPButton);

        GridBagConstraints gridBagConstraints31d;
        gridBagConstraints31d = new GridBagConstraints();
        gridBagConstraints31d.gridx = 0;
        gridBagConstraints31d.gridy = 1;
        gridBagConstraints31d.anchor = GridBagConstraints.WEST;
        // Left insets of 16, 24 and 32 on the three letter rows shift each row further right than
        // the one above it, while the digit row starts at 8.
        gridBagConstraints31d.insets = new Insets(4, 16, 0, 8);
        keyboardPanel.add(lettersRow1Panel, gridBagConstraints31d);

        lettersRow2Panel.setFocusable(false);
        lettersRow2Panel.setOpaque(false);
        letterAButton.setFont(new Font("SansSerif", 0, 12));
        letterAButton.setText("A");
        letterAButton.setFocusable(false);
        letterAButton.setMargin(new Insets(2, 2, 2, 2));
        letterAButton.setMaximumSize(new Dimension(30, 30));
        letterAButton.setMinimumSize(new Dimension(30, 30));
        letterAButton.setPreferredSize(new Dimension(30, 30));
        letterAButton.setOpaque(false);
        letterAButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterAButton);

        letterSButton.setFont(new Font("SansSerif", 0, 12));
        letterSButton.setText("S");
        letterSButton.setFocusable(false);
        letterSButton.setMargin(new Insets(2, 2, 2, 2));
        letterSButton.setMaximumSize(new Dimension(30, 30));
        letterSButton.setMinimumSize(new Dimension(30, 30));
        letterSButton.setPreferredSize(new Dimension(30, 30));
        letterSButton.setOpaque(false);
        letterSButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterSButton);

        letterDButton.setFont(new Font("SansSerif", 0, 12));
        letterDButton.setText("D");
        letterDButton.setFocusable(false);
        letterDButton.setMargin(new Insets(2, 2, 2, 2));
        letterDButton.setMaximumSize(new Dimension(30, 30));
        letterDButton.setMinimumSize(new Dimension(30, 30));
        letterDButton.setPreferredSize(new Dimension(30, 30));
        letterDButton.setOpaque(false);
        letterDButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterDButton);

        letterFButton.setFont(new Font("SansSerif", 0, 12));
        letterFButton.setText("F");
        letterFButton.setFocusable(false);
        letterFButton.setMargin(new Insets(2, 2, 2, 2));
        letterFButton.setMaximumSize(new Dimension(30, 30));
        letterFButton.setMinimumSize(new Dimension(30, 30));
        letterFButton.setPreferredSize(new Dimension(30, 30));
        letterFButton.setOpaque(false);
        letterFButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterFButton);

        letterGButton.setFont(new Font("SansSerif", 0, 12));
        letterGButton.setText("G");
        letterGButton.setFocusable(false);
        letterGButton.setMargin(new Insets(2, 2, 2, 2));
        letterGButton.setMaximumSize(new Dimension(30, 30));
        letterGButton.setMinimumSize(new Dimension(30, 30));
        letterGButton.setPreferredSize(new Dimension(30, 30));
        letterGButton.setOpaque(false);
        letterGButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterGButton);

        letterHButton.setFont(new Font("SansSerif", 0, 12));
        letterHButton.setText("H");
        letterHButton.setFocusable(false);
        letterHButton.setMargin(new Insets(2, 2, 2, 2));
        letterHButton.setMaximumSize(new Dimension(30, 30));
        letterHButton.setMinimumSize(new Dimension(30, 30));
        letterHButton.setPreferredSize(new Dimension(30, 30));
        letterHButton.setOpaque(false);
        letterHButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterHButton);

        letterJButton.setFont(new Font("SansSerif", 0, 12));
        letterJButton.setText("J");
        letterJButton.setFocusable(false);
        letterJButton.setMargin(new Insets(2, 2, 2, 2));
        letterJButton.setMaximumSize(new Dimension(30, 30));
        letterJButton.setMinimumSize(new Dimension(30, 30));
        letterJButton.setPreferredSize(new Dimension(30, 30));
        letterJButton.setOpaque(false);
        letterJButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterJButton);

        letterKButton.setFont(new Font("SansSerif", 0, 12));
        letterKButton.setText("K");
        letterKButton.setFocusable(false);
        letterKButton.setMargin(new Insets(2, 2, 2, 2));
        letterKButton.setMaximumSize(new Dimension(30, 30));
        letterKButton.setMinimumSize(new Dimension(30, 30));
        letterKButton.setPreferredSize(new Dimension(30, 30));
        letterKButton.setOpaque(false);
        letterKButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterKButton);

        letterLButton.setFont(new Font("SansSerif", 0, 12));
        letterLButton.setText("L");
        letterLButton.setFocusable(false);
        letterLButton.setMargin(new Insets(2, 2, 2, 2));
        letterLButton.setMaximumSize(new Dimension(30, 30));
        letterLButton.setMinimumSize(new Dimension(30, 30));
        letterLButton.setPreferredSize(new Dimension(30, 30));
        letterLButton.setOpaque(false);
        letterLButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow2Panel.add(letterLButton);

        GridBagConstraints gridBagConstraints32;
        gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 2;
        gridBagConstraints32.anchor = GridBagConstraints.WEST;
        gridBagConstraints32.insets = new Insets(4, 24, 0, 8);
        keyboardPanel.add(lettersRow2Panel, gridBagConstraints32);

        lettersRow3Panel.setFocusable(false);
        lettersRow3Panel.setOpaque(false);
        letterZButton.setFont(new Font("SansSerif", 0, 12));
        letterZButton.setText("Z");
        letterZButton.setFocusable(false);
        letterZButton.setMargin(new Insets(2, 2, 2, 2));
        letterZButton.setMaximumSize(new Dimension(30, 30));
        letterZButton.setMinimumSize(new Dimension(30, 30));
        letterZButton.setPreferredSize(new Dimension(30, 30));
        letterZButton.setOpaque(false);
        letterZButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterZButton);

        letterXButton.setFont(new Font("SansSerif", 0, 12));
        letterXButton.setText("X");
        letterXButton.setFocusable(false);
        letterXButton.setMargin(new Insets(2, 2, 2, 2));
        letterXButton.setMaximumSize(new Dimension(30, 30));
        letterXButton.setMinimumSize(new Dimension(30, 30));
        letterXButton.setPreferredSize(new Dimension(30, 30));
        letterXButton.setOpaque(false);
        letterXButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterXButton);

        letterCButton.setFont(new Font("SansSerif", 0, 12));
        letterCButton.setText("C");
        letterCButton.setFocusable(false);
        letterCButton.setMargin(new Insets(2, 2, 2, 2));
        letterCButton.setMaximumSize(new Dimension(30, 30));
        letterCButton.setMinimumSize(new Dimension(30, 30));
        letterCButton.setPreferredSize(new Dimension(30, 30));
        letterCButton.setOpaque(false);
        letterCButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterCButton);

        letterVButton.setFont(new Font("SansSerif", 0, 12));
        letterVButton.setText("V");
        letterVButton.setFocusable(false);
        letterVButton.setMargin(new Insets(2, 2, 2, 2));
        letterVButton.setMaximumSize(new Dimension(30, 30));
        letterVButton.setMinimumSize(new Dimension(30, 30));
        letterVButton.setPreferredSize(new Dimension(30, 30));
        letterVButton.setOpaque(false);
        letterVButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterVButton);

        letterBButton.setFont(new Font("SansSerif", 0, 12));
        letterBButton.setText("B");
        letterBButton.setFocusable(false);
        letterBButton.setMargin(new Insets(2, 2, 2, 2));
        letterBButton.setMaximumSize(new Dimension(30, 30));
        letterBButton.setMinimumSize(new Dimension(30, 30));
        letterBButton.setPreferredSize(new Dimension(30, 30));
        letterBButton.setOpaque(false);
        letterBButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterBButton);

        letterNButton.setFont(new Font("SansSerif", 0, 12));
        letterNButton.setText("N");
        letterNButton.setFocusable(false);
        letterNButton.setMargin(new Insets(2, 2, 2, 2));
        letterNButton.setMaximumSize(new Dimension(30, 30));
        letterNButton.setMinimumSize(new Dimension(30, 30));
        letterNButton.setPreferredSize(new Dimension(30, 30));
        letterNButton.setOpaque(false);
        letterNButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterNButton);

        letterMButton.setFont(new Font("SansSerif", 0, 12));
        letterMButton.setText("M");
        letterMButton.setFocusable(false);
        letterMButton.setMargin(new Insets(2, 2, 2, 2));
        letterMButton.setMaximumSize(new Dimension(30, 30));
        letterMButton.setMinimumSize(new Dimension(30, 30));
        letterMButton.setPreferredSize(new Dimension(30, 30));
        letterMButton.setOpaque(false);
        letterMButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        lettersRow3Panel.add(letterMButton);

        GridBagConstraints gridBagConstraints33;
        gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 3;
        gridBagConstraints33.anchor = GridBagConstraints.WEST;
        gridBagConstraints33.insets = new Insets(4, 32, 0, 8);
        keyboardPanel.add(lettersRow3Panel, gridBagConstraints33);

        numbersRowPanel.setFocusable(false);
        numbersRowPanel.setOpaque(false);
        // The digit buttons on this tab also use onLetterMouse, so they send the character value
        // of their text: "1" is 49 and "0" is 48. The digit buttons on the Remote Control tab send
        // 180 to 189 instead.
        keyboardDigit1Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit1Button.setText("1");
        keyboardDigit1Button.setFocusable(false);
        keyboardDigit1Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit1Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit1Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit1Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit1Button.setOpaque(false);
        keyboardDigit1Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit1Button);

        keyboardDigit2Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit2Button.setText("2");
        keyboardDigit2Button.setFocusable(false);
        keyboardDigit2Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit2Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit2Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit2Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit2Button.setOpaque(false);
        keyboardDigit2Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit2Button);

        keyboardDigit3Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit3Button.setText("3");
        keyboardDigit3Button.setFocusable(false);
        keyboardDigit3Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit3Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit3Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit3Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit3Button.setOpaque(false);
        keyboardDigit3Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit3Button);

        keyboardDigit4Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit4Button.setText("4");
        keyboardDigit4Button.setFocusable(false);
        keyboardDigit4Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit4Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit4Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit4Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit4Button.setOpaque(false);
        keyboardDigit4Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit4Button);

        keyboardDigit5Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit5Button.setText("5");
        keyboardDigit5Button.setFocusable(false);
        keyboardDigit5Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit5Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit5Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit5Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit5Button.setOpaque(false);
        keyboardDigit5Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit5Button);

        keyboardDigit6Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit6Button.setText("6");
        keyboardDigit6Button.setFocusable(false);
        keyboardDigit6Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit6Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit6Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit6Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit6Button.setOpaque(false);
        keyboardDigit6Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit6Button);

        keyboardDigit7Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit7Button.setText("7");
        keyboardDigit7Button.setFocusable(false);
        keyboardDigit7Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit7Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit7Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit7Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit7Button.setOpaque(false);
        keyboardDigit7Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit7Button);

        keyboardDigit8Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit8Button.setText("8");
        keyboardDigit8Button.setFocusable(false);
        keyboardDigit8Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit8Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit8Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit8Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit8Button.setOpaque(false);
        keyboardDigit8Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit8Button);

        keyboardDigit9Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit9Button.setText("9");
        keyboardDigit9Button.setFocusable(false);
        keyboardDigit9Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit9Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit9Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit9Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit9Button.setOpaque(false);
        keyboardDigit9Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit9Button);

        keyboardDigit0Button.setFont(new Font("SansSerif", 0, 12));
        keyboardDigit0Button.setText("0");
        keyboardDigit0Button.setFocusable(false);
        keyboardDigit0Button.setMargin(new Insets(2, 2, 2, 2));
        keyboardDigit0Button.setMaximumSize(new Dimension(30, 30));
        keyboardDigit0Button.setMinimumSize(new Dimension(30, 30));
        keyboardDigit0Button.setPreferredSize(new Dimension(30, 30));
        keyboardDigit0Button.setOpaque(false);
        keyboardDigit0Button.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onLetterMouse(evt);
}
});

        numbersRowPanel.add(keyboardDigit0Button);

        GridBagConstraints gridBagConstraints34a;
        gridBagConstraints34a = new GridBagConstraints();
        gridBagConstraints34a.gridx = 0;
        gridBagConstraints34a.gridy = 0;
        gridBagConstraints34a.anchor = GridBagConstraints.WEST;
        gridBagConstraints34a.insets = new Insets(6, 8, 0, 8);
        keyboardPanel.add(numbersRowPanel, gridBagConstraints34a);

        // Space is 200 pixels wide. Like the letter buttons, it answers only mouse presses,
        // through onSpaceMouse.
        spaceButton.setFont(new Font("SansSerif", 0, 12));
        spaceButton.setText("Space");
        spaceButton.setFocusable(false);
        spaceButton.setMargin(new Insets(2, 2, 2, 2));
        spaceButton.setMaximumSize(new Dimension(200, 30));
        spaceButton.setMinimumSize(new Dimension(200, 30));
        spaceButton.setPreferredSize(new Dimension(200, 30));
        spaceButton.setOpaque(false);
        spaceButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                onSpaceMouse(evt);
}
});

        GridBagConstraints gridBagConstraints35a;
        gridBagConstraints35a = new GridBagConstraints();
        gridBagConstraints35a.gridx = 0;
        gridBagConstraints35a.gridy = 4;
        gridBagConstraints35a.anchor = GridBagConstraints.NORTH;
        gridBagConstraints35a.weighty = 1.0;
        gridBagConstraints35a.insets = new Insets(6, 4, 6, 0);
        keyboardPanel.add(spaceButton, gridBagConstraints35a);

        // Back uses an ActionListener, so the Backspace key can reach it through doClick. It sends
        // 134.
        backButton.setFont(new Font("SansSerif", 0, 12));
        backButton.setText("Back");
        backButton.setToolTipText("Back Sapce (BACKSPACE)");
        backButton.setFocusable(false);
        backButton.setMargin(new Insets(2, 2, 2, 2));
        backButton.setMaximumSize(new Dimension(60, 30));
        backButton.setMinimumSize(new Dimension(60, 30));
        backButton.setPreferredSize(new Dimension(60, 30));
        backButton.setOpaque(false);
        backButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onBackspace(evt);
}
});

        GridBagConstraints gridBagConstraints36b;
        gridBagConstraints36b = new GridBagConstraints();
        gridBagConstraints36b.gridx = 1;
        gridBagConstraints36b.gridy = 0;
        gridBagConstraints36b.insets = new Insets(6, 12, 0, 8);
        keyboardPanel.add(backButton, gridBagConstraints36b);

        // Done sends 179, the same code as Enter on the Remote Control tab.
        doneButton.setFont(new Font("SansSerif", 0, 12));
        doneButton.setText("Done");
        doneButton.setToolTipText("Done (ENTER)");
        doneButton.setFocusable(false);
        doneButton.setMargin(new Insets(2, 2, 2, 2));
        doneButton.setMaximumSize(new Dimension(60, 30));
        doneButton.setMinimumSize(new Dimension(60, 30));
        doneButton.setPreferredSize(new Dimension(60, 30));
        doneButton.setOpaque(false);
        doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDone(evt);
}
});

        GridBagConstraints gridBagConstraints37a;
        gridBagConstraints37a = new GridBagConstraints();
        gridBagConstraints37a.gridx = 1;
        gridBagConstraints37a.gridy = 4;
        gridBagConstraints37a.anchor = GridBagConstraints.NORTH;
        gridBagConstraints37a.insets = new Insets(6, 10, 6, 8);
        keyboardPanel.add(doneButton, gridBagConstraints37a);

        // Clear is the button the Delete key clicks.
        clearButton.setFont(new Font("SansSerif", 0, 12));
        clearButton.setText("Clear");
        clearButton.setToolTipText("Clear Text (DEL)");
        clearButton.setFocusable(false);
        clearButton.setMargin(new Insets(2, 2, 2, 2));
        clearButton.setMaximumSize(new Dimension(60, 30));
        clearButton.setMinimumSize(new Dimension(60, 30));
        clearButton.setPreferredSize(new Dimension(60, 30));
        clearButton.setOpaque(false);
        clearButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onClear(evt);
}
});

        GridBagConstraints gridBagConstraints37b;
        gridBagConstraints37b = new GridBagConstraints();
        gridBagConstraints37b.gridx = 1;
        gridBagConstraints37b.gridy = 1;
        gridBagConstraints37b.insets = new Insets(4, 12, 0, 8);
        keyboardPanel.add(clearButton, gridBagConstraints37b);

        // The second tab added, index 1, which the constructor paints white on tabBackground.
        tabbedPane.addTab("Keyboard", keyboardPanel);

        shortcutsPanel.setLayout(new GridBagLayout());

        shortcutsPanel.setBackground(new Color(204, 204, 255));
        // A preferred size of 400 by 326 sets this tab's size. The tab pane's preferred size
        // follows its largest tab, so this also sets a lower limit on the window's size after
        // pack.
        shortcutsPanel.setPreferredSize(new Dimension(400, 326));
        shortcutsTableLabel.setFont(new Font("SansSerif", 0, 10));
        shortcutsTableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // An HTML table of shortcuts in two columns of ten rows each. It repeats the mapping in
        // handleKeyPressed, so it must be edited together with that mapping.
        shortcutsTableLabel.setText("<html>\n<table border=0>\n<tr><td>\n<table border=1 cellspacing=0>\n<tr><th>Function</th><th>Key</th></tr>\n<tr><td>Play</td><td>F1</td> </tr>\n<tr><td>Pause</td><td>F2</td></tr>\n<tr><td>Stop</td><td>F3</td></tr>\n<tr><td>Record</td><td>INSERT</td></tr>\n<tr><td>Channel Guide</td><td>F5</td></tr>\n<tr><td>Replay Guide</td><td>F6</td></tr>\n<tr><td>Replay Zones</td><td>F7</td></tr>\n<tr><td>Display</td><td>F8</td></tr>\n<tr><td>Menu</td><td>F9</td> </tr>\n<tr><td>Exit</td><td>Escape (ESC)</td> </tr>\n</table>\n</td><td>\n<table border=1 cellspacing=0>\n<tr><th>Function</th><th>Key</th></tr>\n<tr><td>Fast Fwd</td><td>&gt; or .</td> </tr>\n<tr><td>Rewind</td><td>&lt or ,</td></tr>\n<tr><td>Quick Skip</td><td>Page Up</td></tr>\n<tr><td>Instant Replay</td><td>Page Down</td></tr>\n<tr><td>Channel Up</td><td>NUMPAD +</td></tr>\n<tr><td>Channel Down</td><td>NUMPAD -</td></tr>\n<tr><td>Jump</td><td>HOME</td></tr>\n<tr><td>Return to Live</td><td>END</td> </tr>\n<tr><td>Select</td><td>NUMPAD ENTER</td> </tr>\n<tr><td>Enter</td><td>ENTER</td></tr>\n</table>\n</td></tr></table>\n</html>\n");
        GridBagConstraints gridBagConstraints38b;
        gridBagConstraints38b = new GridBagConstraints();
        gridBagConstraints38b.gridx = 0;
        gridBagConstraints38b.gridy = 1;
        gridBagConstraints38b.fill = GridBagConstraints.BOTH;
        gridBagConstraints38b.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints38b.weightx = 1.0;
        gridBagConstraints38b.weighty = 1.0;
        gridBagConstraints38b.insets = new Insets(8, 8, 8, 8);
        shortcutsPanel.add(shortcutsTableLabel, gridBagConstraints38b);

        shortcutsNoteLabel.setFont(new Font("SansSerif", 0, 12));
        // Wrapping the text in html lets the label break it into lines to fit the panel width.
        shortcutsNoteLabel.setText("<html>All Buttons have \"Short Cut\" keys that do that same thing as clicking on the button.  You can find the short cut by \"hovering\" over the button and a tool tip bubble will pop up.  For Letters, Numbers and Arrows, just type them.</html>");
        GridBagConstraints gridBagConstraints39a;
        gridBagConstraints39a = new GridBagConstraints();
        gridBagConstraints39a.gridx = 0;
        gridBagConstraints39a.gridy = 0;
        gridBagConstraints39a.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints39a.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints39a.insets = new Insets(8, 6, 0, 6);
        shortcutsPanel.add(shortcutsNoteLabel, gridBagConstraints39a);

        // The third tab added, index 2.
        tabbedPane.addTab("ShortCuts List", shortcutsPanel);

        GridBagConstraints gridBagConstraints38c;
        gridBagConstraints38c = new GridBagConstraints();
        gridBagConstraints38c.gridx = 0;
        gridBagConstraints38c.gridy = 1;
        gridBagConstraints38c.fill = GridBagConstraints.BOTH;
        gridBagConstraints38c.weightx = 1.0;
        gridBagConstraints38c.weighty = 1.0;
        // weightx and weighty of 1.0 give the tab pane all extra space when the window is resized,
        // so the header and power row stay at their preferred heights.
        contentPanel.add(tabbedPane, gridBagConstraints38c);

        // The content pane's default BorderLayout gives CENTER all of the space, so contentPanel
        // fills the frame.
        getContentPane().add(contentPanel, BorderLayout.CENTER);

        // This first pack sizes the window with the placeholder texts. showWindow packs again
        // after setDevice has changed them.
        pack();
    }//GEN-END:initComponents

    private void onInput(ActionEvent evt) {//GEN-FIRST:event_onInput
        sendKey(196);
    }//GEN-LAST:event_onInput

    private void onSpaceMouse(MouseEvent evt) {//GEN-FIRST:event_onSpaceMouse
        sendKey(32); // space
    }//GEN-LAST:event_onSpaceMouse

    private void onClear(ActionEvent evt) {//GEN-FIRST:event_onClear
        sendKey(156); // same code as Stop
    }//GEN-LAST:event_onClear

    /**
     * Dispatches a key press event as if it was pressed in this frame.
     */
    final void dispatchKey(KeyEvent e){
        // Passes an event straight into the key mapping, without going through the frame's
        // KeyListener, so package code can drive this remote with a KeyEvent it received
        // elsewhere. Only the event's key code and key location are read.
        handleKeyPressed(e);
    }

    private void onDone(ActionEvent evt) {//GEN-FIRST:event_onDone
        // Same code as onEnter, 179.
        sendKey(179);
    }//GEN-LAST:event_onDone

    private void onBackspace(ActionEvent evt) {//GEN-FIRST:event_onBackspace
        // Reached by clicking Back, or by the Backspace key through doClick.
        sendKey(134);
    }//GEN-LAST:event_onBackspace

    /**
     * The cast assumes only JButtons register this handler, which is true for the letter buttons
     * and the Keyboard tab's digit buttons. charAt(0) & 0xFF keeps the low 8 bits of the first
     * character, so "Q" gives 81 and keeps it.
     */
    private void onLetterMouse(MouseEvent evt) {//GEN-FIRST:event_onLetterMouse
        // The button's text holds the character sent
        // for that key.
        sendKey((int)(((JButton)evt.getSource()).getText().charAt(0))&0xFF);
    }//GEN-LAST:event_onLetterMouse

    /**
     * Hides the frame in the same way as the window's close box under JFrame's default
     * HIDE_ON_CLOSE. The entry in instances and the registration both stay.
     */
    private void onClose(ActionEvent evt) {//GEN-FIRST:event_onClose
        setVisible(false);
    }//GEN-LAST:event_onClose

    private void onChannelDown(ActionEvent evt) {//GEN-FIRST:event_onChannelDown
        sendKey(168);
    }//GEN-LAST:event_onChannelDown

    private void onChannelUp(ActionEvent evt) {//GEN-FIRST:event_onChannelUp
        sendKey(167);
    }//GEN-LAST:event_onChannelUp

    /**
     * onDigit0 to onDigit9 send 180 plus the digit, the same range handleKeyPressed computes for
     * both number rows. So clicking 9 and typing 9 both send 189.
     */
    private void onDigit9(ActionEvent evt) {//GEN-FIRST:event_onDigit9
        sendKey(189);
    }//GEN-LAST:event_onDigit9

    private void onDigit8(ActionEvent evt) {//GEN-FIRST:event_onDigit8
        sendKey(188);
    }//GEN-LAST:event_onDigit8

    private void onDigit7(ActionEvent evt) {//GEN-FIRST:event_onDigit7
        sendKey(187);
    }//GEN-LAST:event_onDigit7

    private void onDigit6(ActionEvent evt) {//GEN-FIRST:event_onDigit6
        sendKey(186);
    }//GEN-LAST:event_onDigit6

    private void onDigit5(ActionEvent evt) {//GEN-FIRST:event_onDigit5
        sendKey(185);
    }//GEN-LAST:event_onDigit5

    private void onDigit4(ActionEvent evt) {//GEN-FIRST:event_onDigit4
        sendKey(184);
    }//GEN-LAST:event_onDigit4

    private void onDigit3(ActionEvent evt) {//GEN-FIRST:event_onDigit3
        sendKey(183);
    }//GEN-LAST:event_onDigit3

    private void onDigit2(ActionEvent evt) {//GEN-FIRST:event_onDigit2
        sendKey(182);
    }//GEN-LAST:event_onDigit2

    private void onDigit1(ActionEvent evt) {//GEN-FIRST:event_onDigit1
        sendKey(181);
    }//GEN-LAST:event_onDigit1

    private void onDigit0(ActionEvent evt) {//GEN-FIRST:event_onDigit0
        sendKey(180);
    }//GEN-LAST:event_onDigit0

    /**
     * Reached by clicking Enter, or by the main Enter key through doClick.
     */
    private void onEnter(ActionEvent evt) {//GEN-FIRST:event_onEnter
        sendKey(179);
    }//GEN-LAST:event_onEnter

    /**
     * Reached by clicking Jump, or by the Home key.
     */
    private void onJump(ActionEvent evt) {//GEN-FIRST:event_onJump
        sendKey(195);
    }//GEN-LAST:event_onJump

    /**
     * Reached by clicking Exit, or by the Escape key.
     */
    private void onExit(ActionEvent evt) {//GEN-FIRST:event_onExit
        sendKey(164);
    }//GEN-LAST:event_onExit

    private void onMenu(ActionEvent evt) {//GEN-FIRST:event_onMenu
        sendKey(162);
    }//GEN-LAST:event_onMenu

    private void onDisplay(ActionEvent evt) {//GEN-FIRST:event_onDisplay
        sendKey(177);
    }//GEN-LAST:event_onDisplay

    private void onReplayGuide(ActionEvent evt) {//GEN-FIRST:event_onReplayGuide
        sendKey(191);
    }//GEN-LAST:event_onReplayGuide

    private void onChannelGuide(ActionEvent evt) {//GEN-FIRST:event_onChannelGuide
        sendKey(163);
    }//GEN-LAST:event_onChannelGuide

    /**
     * Reached by clicking Select, or by keypad Enter only.
     */
    private void onSelect(ActionEvent evt) {//GEN-FIRST:event_onSelect
        sendKey(178);
    }//GEN-LAST:event_onSelect

    private void onCursorRight(ActionEvent evt) {//GEN-FIRST:event_onCursorRight
        sendKey(172);
    }//GEN-LAST:event_onCursorRight

    private void onCursorLeft(ActionEvent evt) {//GEN-FIRST:event_onCursorLeft
        sendKey(171);
    }//GEN-LAST:event_onCursorLeft

    private void onCursorDown(ActionEvent evt) {//GEN-FIRST:event_onCursorDown
        sendKey(170);
    }//GEN-LAST:event_onCursorDown

    private void onCursorUp(ActionEvent evt) {//GEN-FIRST:event_onCursorUp
        sendKey(169);
    }//GEN-LAST:event_onCursorUp

    private void onStop(ActionEvent evt) {//GEN-FIRST:event_onStop
        sendKey(156);
    }//GEN-LAST:event_onStop

    private void onPause(ActionEvent evt) {//GEN-FIRST:event_onPause
        sendKey(159);
    }//GEN-LAST:event_onPause

    private void onPlay(ActionEvent evt) {//GEN-FIRST:event_onPlay
        sendKey(158);
    }//GEN-LAST:event_onPlay

    private void onRecord(ActionEvent evt) {//GEN-FIRST:event_onRecord
        sendKey(157);
    }//GEN-LAST:event_onRecord

    private void onJumpToLive(ActionEvent evt) {//GEN-FIRST:event_onJumpToLive
        sendKey(190);
    }//GEN-LAST:event_onJumpToLive

    private void onQuickSkip(ActionEvent evt) {//GEN-FIRST:event_onQuickSkip
        sendKey(193);
    }//GEN-LAST:event_onQuickSkip

    /**
     * Reached by clicking Fast Forward, or by . or > when the key is not on the keypad.
     */
    private void onFastForward(ActionEvent evt) {//GEN-FIRST:event_onFastForward
        sendKey(161);
    }//GEN-LAST:event_onFastForward

    private void onInstantReplay(ActionEvent evt) {//GEN-FIRST:event_onInstantReplay
        sendKey(192);
    }//GEN-LAST:event_onInstantReplay

    /**
     * The codes 201 and 200 come only from the two power buttons, since handleKeyPressed has no
     * case for them.
     */
    private void onPowerOff(ActionEvent evt) {//GEN-FIRST:event_onPowerOff
        sendKey(201);
    }//GEN-LAST:event_onPowerOff

    private void onPowerOn(ActionEvent evt) {//GEN-FIRST:event_onPowerOn
        sendKey(200);
    }//GEN-LAST:event_onPowerOn

    /**
     * Reached by clicking Rewind, or by , or <.
     */
    private void onRewind(ActionEvent evt) {//GEN-FIRST:event_onRewind
        sendKey(160);
    }//GEN-LAST:event_onRewind

    private void onReplayZones(ActionEvent evt) {//GEN-FIRST:event_onReplayZones
        sendKey(197);
    }//GEN-LAST:event_onReplayZones

    /* Restores the colours of the previously selected tab and
       highlights the newly selected one. */
    class TabSelectionListener implements ChangeListener {
        /**
         * The pane whose tab colours this listener keeps. It is set once, by the constructor.
         */
        JTabbedPane tabs = null;
        /**
         * Index of the tab currently shown as selected. It starts at 0 to match the tab selected
         * when the frame is built, and becomes -1 if the pane ever reports no selected tab.
         */
        int lastIndex=0;
        TabSelectionListener(JTabbedPane pane){
            tabs =pane;
        }
        public void stateChanged(ChangeEvent e) {
            tabs.validate();
            // Gives the tab being left white text on tabBackground again, as the constructor set
            // for unselected tabs. It is skipped when no tab was selected before. For example,
            // going from Keyboard (1) to Remote Control (0) repaints tab 1 as unselected and then
            // turns tab 0's text black.
            if(lastIndex != -1){
                tabs.setForegroundAt(lastIndex, Color.WHITE);
                tabs.setBackgroundAt(lastIndex, tabBackground);
            }
            // getSelectedIndex returns -1 when the pane has no selected tab, which is why the
            // index is checked to be at least 0 before it is used.
            lastIndex = tabs.getSelectedIndex();
            if(lastIndex >= 0){
                // Only the text colour changes here. The selected tab's background comes from the
                // TabbedPane.selected default the constructor put into UIManager.
                tabs.setForegroundAt(lastIndex, Color.black);
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JButton backButton;
    private JPanel powerPanel;
    private JButton channelDownButton;
    private JButton channelUpButton;
    private JPanel channelsPanel;
    private JButton channelGuideButton;
    private JButton clearButton;
    private JButton closeButton;
    private JButton displayButton;
    private JButton doneButton;
    private JButton replayGuideButton;
    private JButton quickSkipButton;
    private JButton digit0Button;
    private JButton digit1Button;
    private JLabel statusLabel;
    private JLabel titleLabel;
    private JButton enterButton;
    private JButton selectButton;
    private JButton fastForwardButton;
    private JButton cursorDownButton;
    private JPanel headerPanel;
    private JPanel guidesPanel;
    private JPanel transportPanel;
    private JButton inputButton;
    private JButton menuButton;
    private JButton exitButton;
    private JButton cursorUpButton;
    private JButton cursorRightButton;
    private JButton cursorLeftButton;
    private JButton recordButton;
    private JButton playButton;
    private JButton pauseButton;
    private JButton stopButton;
    private JPanel replayPanel;
    private JButton instantReplayButton;
    private JButton rewindButton;
    private JButton jumpButton;
    private JPanel keyboardPanel;
    private JPanel cursorPanel;
    private JPanel transportButtonsPanel;
    private JButton jumpToLiveButton;
    private JPanel numbersPanel;
    private JButton digit2Button;
    private JButton digit3Button;
    private JButton digit4Button;
    private JButton digit5Button;
    private JButton digit6Button;
    private JButton digit7Button;
    private JButton digit8Button;
    private JButton digit9Button;
    private JButton replayZonesButton;
    private JButton letterQButton;
    private JButton letterWButton;
    private JButton letterEButton;
    private JButton letterRButton;
    private JButton letterTButton;
    private JButton letterYButton;
    private JButton letterUButton;
    private JButton letterIButton;
    private JButton letterOButton;
    private JButton letterPButton;
    private JPanel lettersRow1Panel;
    private JPanel lettersRow2Panel;
    private JButton letterAButton;
    private JButton letterSButton;
    private JButton letterDButton;
    private JButton letterFButton;
    private JButton letterGButton;
    private JButton letterHButton;
    private JButton letterJButton;
    private JButton letterKButton;
    private JButton letterLButton;
    private JPanel lettersRow3Panel;
    private JButton letterZButton;
    private JButton letterXButton;
    private JButton letterCButton;
    private JButton letterVButton;
    private JButton letterBButton;
    private JButton letterNButton;
    private JButton letterMButton;
    private JPanel numbersRowPanel;
    private JButton keyboardDigit1Button;
    private JButton keyboardDigit2Button;
    private JButton keyboardDigit3Button;
    private JButton keyboardDigit4Button;
    private JButton keyboardDigit5Button;
    private JButton keyboardDigit6Button;
    private JButton keyboardDigit7Button;
    private JButton keyboardDigit8Button;
    private JButton keyboardDigit9Button;
    private JButton keyboardDigit0Button;
    private JPanel shortcutsPanel;
    private JLabel shortcutsTableLabel;
    private JLabel shortcutsNoteLabel;
    /**
     * The only tab pane added to the window. The constructor and TabSelectionListener both work on
     * this one.
     */
    private JTabbedPane tabbedPane;
    private JButton powerOffButton;
    private JButton powerOnButton;
    private JButton spaceButton;
    private JTabbedPane unusedTabbedPane;
    private JPanel remotePanel;
    private JPanel contentPanel;
    // End of variables declaration//GEN-END:variables
}
