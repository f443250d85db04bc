package velneto.ReplayUI;

import velneto.B.C;
import velneto.M.D;
import velneto.M.E;
import velneto.N.F;
import velneto.ReplayUI.C.B;
import velneto.ReplayUI.H.G;
import velneto.ReplayUI.H.W;
import velneto.ReplayUI.H.X;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Main Frame Class (UI#1) for driving the Main Menus, set of tabs, etc.
 * The frame is created through getRootFrame(); startInterface() then builds
 * the whole U/I and makes it visible.
 **/
public class dvaMainFrame extends JFrame implements D, C {
    
///////// Static Values
   
   public static final int MODE_0 = 0;
   public static final int MODE_1 = 1;
   public static final int MODE_2 = 2;
   public static final int MODE_3 = 3;
   public static final int MODE_4 = 4;
   public static final int MODE_5 = 5;
   public static final int MODE_6 = 6;
   public static final int MODE_7 = 7;
   
///////// Statically initialized icons, root frame
   
   private static ImageIcon logoIcon = null;
   private static ImageIcon frameIcon = null;
   private static ImageIcon goIcon = null;
   private static ImageIcon stopIcon = null;
   private static ImageIcon amberIcon = null;
   private static ImageIcon newMsgIcon = null;
   private static ImageIcon errorMsgIcon = null;
   private static ImageIcon warningMsgIcon = null;
   private static dvaMainFrame rootFrame = null;
   
   public static ImageIcon getLogoIcon() { return logoIcon; }
   public static ImageIcon ŵ() { return frameIcon; }
   public static ImageIcon Ź() { return stopIcon; }
   public static ImageIcon ų() { return goIcon; }
   public static ImageIcon Ż() { return amberIcon; }
   public static ImageIcon getNewMsgIcon() { return newMsgIcon; }
   public static ImageIcon getErrorMsgIcon() { return errorMsgIcon; }
   public static ImageIcon getWarningMsgIcon() { return warningMsgIcon; }
   /**
    * This creates the frame lazily on first call without synchronization. The static icons stay
    * null until then, because the constructor loads them.
    */
   public static JFrame getRootFrame() {
      if (rootFrame == null) rootFrame = new dvaMainFrame();
      return rootFrame;
   }
   
   ///////// Major singletons we have pointers to
   
   /** VelneTo singleton -- has many key objects and configuration data */
   private velneTo archive = velneTo.getVelneTo();
   
///////// Main panes of U/I plus status bar
   
   // Major panes we have pointer to or create
   private StatusBar statusBar = null;
   private B replayExplorer = null;
   private X tvGuideExplorer = null;
   private W tvSearch = null;
   private G upcomingTv = null;
   private velneto.ReplayUI.D.O menuManager = null;
   private velneto.ReplayUI.J.B downloadStatus = null;
   private velneto.ReplayUI.B.B uploadStatus = null;
   private MessagesPanel messagesPanel = null;
   private velneto.ReplayUI.E.G scheduledTasks = null;
   private E mainSettings = null;   
   private GuideActions handlerOne = null;
   private T handlerTwo = null;
   private PhotoActions handlerThree = null;
   private U aboutDialog = null;
   private R openDvrManager = null;
   private velneto.ReplayUI.G.K propertyEditor = null;
   private A serverStartTask = new A();
   
   public B ž() { return replayExplorer; }
   public X ŷ() { return tvGuideExplorer; }
   public W ſ() { return tvSearch; }
   public G getUpcomingTv() { return upcomingTv; }
   public velneto.ReplayUI.J.B getDownloadStatus() { return downloadStatus; }
   
   // Active tab (if any) and its settings in main interface
   private K currentTab = null;
   private int lastTabIndex = -1;
   private boolean uiReady = false;
   
   private void loadSettings(velneto.M.B settings) {
      // Basics
      mainSettings = settings.ā("main_ui");
            
      // Restore explorer settings
      replayExplorer.Ć(mainSettings.Ć("EXPLORER"));
      downloadStatus.Č(mainSettings.Ć("SHOW_DOWNLOADER"));
      uploadStatus.Ċ(mainSettings.Ć("SHOW_UPLOADER"));
      
      // Set size and location from configuration
      setSize(mainSettings.Ă("width", 800), mainSettings.Ă("height", 500));
      int posX = mainSettings.Ă("posX", -1);
      int posY = mainSettings.Ă("posY", -1);
      // -1 for either coordinate means no saved position. Example: on a 1024x768 screen an 800x500
      // window is placed at (112, 134).
      if (posX != -1 && posY != -1) setLocation(posX, posY);
      else {
         // No preference - put window centered on screen
         Toolkit t = Toolkit.getDefaultToolkit();
         Dimension d = t.getScreenSize();
         Dimension wd = getSize();
         wd.width = (d.width - wd.width) / 2;
         wd.height = (d.height - wd.height) / 2;
         setLocation(wd.width, wd.height);
      }
      
      // Start iconified if so requested
      if (mainSettings.Ă("START_ICONIFIED", false)) setState(JFrame.ICONIFIED);

      // Populate open DVR manager with history of what we've connected to
      openDvrManager.Ď(mainSettings.Ć("ConnectList"));

      // Now tell settings manager it needs to save our changed information
      settings.ā(this);
   }
      
   /**
    * Only position and size are written back; the other main_ui keys read in loadSettings are not
    * written here.
    */
   public void ā(velneto.M.B settings) {
      E uiSettings = settings.ā("main_ui");
      
      uiSettings.ā("posX", getX());
      uiSettings.ā("posY", getY());
      uiSettings.ā("width", getWidth());
      uiSettings.ā("height", getHeight());
   }
      
   /**
    **  tabs.addTab* Registers a tab index with certain components for use
    **  in firing events telling the panes when they are visible.
    **/
   private void assignTabIndex(Component c, int n) {
      // Only components that are K receive their tab index; others are added without one.
      if (c instanceof K) ((K) c).ĕ(n);
   }
   
   /**
    * The mnemonic and the registered index both refer to the tab just appended, the last index.
    * This holds only because addTab always appends.
    */
   private void addTab(String title, String tip, Component c, int mnemonic) {
      if (tip != null) tabs.addTab(title, null, c, tip);
      else tabs.addTab(title, null, c);
      tabs.setMnemonicAt(tabs.getTabCount() - 1, mnemonic);
      assignTabIndex(c, tabs.getTabCount() - 1);
   }
   
   private void addTab(String title, Component c, int mnemonic) {
      addTab(title, null, c, mnemonic);
   }
   
   public void startInterface(velneto.M.B settings) {
      velneto.Logger.A.ă("VELNETO_UI:: Starting User Interface");

      // *** Order is important for U/I startup
      
      // Storage for logged messages
      messagesPanel = new MessagesPanel();
      // The messages panel is created and registered first, so log lines written during the rest
      // of startup are captured in it.
      velneto.Logger.B.Ʋ().ā(messagesPanel);
      
      // Set up system look and feel before making any JComponents (general)
      try { 
         // The look and feel must be set before any JComponent is created; components built
         // earlier keep the old one. On failure startup continues with the default look and feel.
         UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      } catch (Exception e) {
         velneto.Logger.A.ā("Unable to install system look and feel - " + e.getMessage());
      }
      velneto.Logger.A.ă("VELNETO_UI:: Platform Look and Feel installed");
      
      // U/I Components -- limit on how much action taken in constructors
      replayExplorer = new B();
      velneto.Logger.A.ă("VELNETO_UI:: ReplayExplorer panel created");
      tvGuideExplorer = X.ƿ();
      velneto.Logger.A.ă("VELNETO_UI:: TVGuideExplorer panel created");
      tvSearch = new W();
      velneto.Logger.A.ă("VELNETO_UI:: TVSearch panel created");
      upcomingTv = G.Ƨ();
      velneto.Logger.A.ă("VELNETO_UI:: Upcoming TV panel created");
      downloadStatus = new velneto.ReplayUI.J.B();
      velneto.Logger.A.ă("VELNETO_UI:: DownloadStatus panel created");
      uploadStatus = new velneto.ReplayUI.B.B();
      velneto.Logger.A.ă("VELNETO_UI:: UploadStatus panel created");
      
      // Installed and Initialize action handlers now
      handlerOne = GuideActions.ă();
      handlerTwo = T.Ă();
      handlerThree = new PhotoActions();
      velneto.Logger.A.ă("VELNETO_UI:: Major service U/I panels created");
      
      // Now configure UI and U/I components
      initComponents();
      velneto.Logger.A.ă("VELNETO_UI:: DVA MainFrame U/I created/initialized");

      // Set title
      setTitle(title);
      
      // Set frame icon
      setIconImage(ŵ().getImage());

      // Create support tools/dialogs
      openDvrManager = new R(replayExplorer.ƍ());
      velneto.Logger.A.ă("VELNETO_UI:: OpenDVRManager created");
      // The property editor must exist before it is handed to the TV guide explorer here and to
      // the menu manager below.
      propertyEditor = new velneto.ReplayUI.G.K(this, archive.Ă());
      tvGuideExplorer.Ă(propertyEditor);
      velneto.Logger.A.ă("VELNETO_UI:: DVAPropertyEditor created");
      statusBar = new StatusBar(archive);
      velneto.Logger.A.ă("VELNETO_UI:: DVAStatusBar created");

      // Status bar installed into Replay and TV Explorer         
      replayExplorer.ƍ().Ă(statusBar);
      replayExplorer.Ɗ().Ă(statusBar);
      getContentPane().add(statusBar, BorderLayout.SOUTH);
      velneto.Logger.A.ă("VELNETO_UI:: DVAStatusBar now listening and added to main U/I");
      
      // Create the Menu Manager and connect it to services offered by ReplayExplorer
      menuManager =  new velneto.ReplayUI.D.O(velneto.ReplayGuide.E.Ċ(), replayExplorer.ƍ(),
             replayExplorer.Ɗ(), replayExplorer.Ɛ());
      velneto.Logger.A.ă("VELNETO_UI:: MenuManager created");
      
      // Install action handlers into detail menu holders
      menuManager.ā(handlerOne, handlerTwo, handlerThree);
      
      // Make key menu items visible in the Actions menu.
      actionsMenu.add(menuManager.đ());
      velneto.Logger.A.ă("VELNETO_UI:: DVR Menu added to Actions menu");
      actionsMenu.add(menuManager.ċ());
      velneto.Logger.A.ă("VELNETO_UI:: Category Menu added to Actions menu");
      actionsMenu.add(menuManager.ē());
      velneto.Logger.A.ă("VELNETO_UI:: Channel Menu added to Actions menu");
      actionsMenu.add(menuManager.Ĉ());
      velneto.Logger.A.ă("VELNETO_UI:: Show Menu added to Actions menu");
      
      // Manage media menu group
      actionsMenu.addSeparator();
      actionsMenu.add(menuManager.Ċ());
      velneto.Logger.A.ă("VELNETO_UI:: PhotoManagerMenu added to Actions menu");
      actionsMenu.add(menuManager.Ć());
      velneto.Logger.A.ă("VELNETO_UI:: PhotoDir Menu added to Actions menu");
      actionsMenu.add(menuManager.Č());
      velneto.Logger.A.ă("VELNETO_UI:: Photo Menu added to Actions menu");

      // Install properties editor into the menu manager
      menuManager.Ď().ā(propertyEditor);
      velneto.Logger.A.ă("VELNETO_UI:: DVA Properties editor installed into menus");
      
      // ReplayExplorer initializing; Menu Manager; and Action Handlers; title
      replayExplorer.ā(archive.Ă());
      velneto.Logger.A.ă("VELNETO_UI:: ReplayExplorer Initialized");
      replayExplorer.ă(menuManager);
      velneto.Logger.A.ă("VELNETO_UI:: ReplayExplorer Menu Manager Installed");
      replayExplorer.Ă(handlerOne, handlerTwo, handlerThree);
      velneto.Logger.A.ă("VELNETO_UI:: ReplayExplorer ActionHandlers Installed");
      
      // Add ReplayExplorer to main tabset
      addTab("DVR Explorer", replayExplorer, KeyEvent.VK_D);
      velneto.Logger.A.ă("VELNETO_UI:: ReplayExplorer added to main tabset");
      
      // Add tabs for upload/download status
      addTab("Downloads", "Current Downloads", downloadStatus, KeyEvent.VK_O);
      velneto.Logger.A.ă("VELNETO_UI:: DownloadStatus added to main tabset");
      addTab("Served Shows", "Currently Served Shows", uploadStatus, KeyEvent.VK_V);
      velneto.Logger.A.ă("VELNETO_UI:: UploadStatus added to main tabset");
      
      // Create scheduled tasks listing
      scheduledTasks = new velneto.ReplayUI.E.G(archive.Ę(), 
            archive.ċ().ā("eventScheduler").Ć("eventUI"));
      velneto.Logger.A.ă("VELNETO_UI:: Created Schd Task Listing Panel");
      scheduledTasks.Ď(true);
      addTab("Tasks", scheduledTasks, KeyEvent.VK_K);
      velneto.Logger.A.ă("VELNETO_UI:: Scheduled Task List added to main tabset");
      
      // Add tab for message log
      addTab("Messages", messagesPanel, KeyEvent.VK_M);
      velneto.Logger.A.ă("VELNETO_UI:: Messages Listing added to main tabset");
      
      // Enable TV listings with triplet of tabs if service configured
      if (velneto.TVGuide.N.Ĝ().Ħ()) {
         // This must run after the Downloads tab is added. Đ reads the title of
         // tab 1, which throws if fewer than two tabs exist. The three TV tabs are then inserted
         // ahead of Downloads.
         Đ(true);
      }
      velneto.Logger.A.ă("VELNETO_UI:: TV Listings Make Visible (if enabled)");
      
      // Load UI preference settings now that everything is in place
      loadSettings(settings);
      velneto.Logger.A.ă("VELNETO_UI:: U/I Preferences restored");
      
      // Tell OpenDVRManager to bother listening for UPnP devices
      velneto.K.K.Ȫ().Ă(openDvrManager);
      velneto.Logger.A.ă("VELNETO_UI:: OpendDVRManager now listening to UPnPManager");
      
      // Enable current menu item in server menu and tell menu what item
      // we need to "pay attention to" in the case that the server state
      // later changes and the server menu needs to be updated
      updateServerMenu();
      archive.ă().Ă(this);
      velneto.Logger.A.ă("VELNETO_UI:: ReplayServer Menu state and tracking/listening installed");
         
      // If not in debug mode, remove menu
      if (!velneTo.Ė()) fileMenu.remove(debugMenu);
      velneto.Logger.A.ă("VELNETO_UI:: Debugging menu configured");

      // Hand the storage mount menu to the media manager
      M.Ă().ā(mountMenu);
      velneto.Logger.A.ă("VELNETO_UI:: Media Manager Menu configured");
      
      // Initialization of interface complete
      this.getRootFrame().setVisible(true);
      uiReady = true;
      velneto.Logger.A.ă("VELNETO_UI:: Queue setVisible(true) for main panel -- UI Startup complete");
   }
   
   // Display about dialog
   public void showAboutDialog() {
      // The dialog is created and packed once, then reused on each later call.
      if (aboutDialog == null) {
         aboutDialog = new U();
         aboutDialog.pack();
      }
      aboutDialog.setVisible(true);
   }
      
   /** Tab setting methods to set tab title long label for a tab identified
    *  by index.  The index of tabs depends on whether or not the TV listings
    *  tabs are shown: indices past 1 assume they are, and are shifted back
    *  by three when they are not. */
   public void setTabTitle(int index, String title) {
      if (index > 1) {
         // Indices are numbered as if the three TV tabs were always present at 1 to 3. When tab 1
         // is not titled "TV Listings" they are absent, so later tabs sit three places lower. For
         // example, Tasks is index 6 with TV tabs and 3 without. Index 0 and 1 are never shifted.
         if (!tabs.getTitleAt(1).equals("TV Listings")) index -= 3;
      }
      tabs.setTitleAt(index, title);
   }
            
   /** Tab setting method to set tab's icon */
   public void setTabIcon(int index, ImageIcon icon) {
      if (index > 1) {
         // Same index rule as setTabTitle: past 1, shift back three unless tab 1 is "TV Listings".
         if (!tabs.getTitleAt(1).equals("TV Listings")) index -= 3;
      }
      tabs.setIconAt(index, icon);
   }
            
   /** Tab setting method to switch to tab indicated by index */
   public void đ(int index) {
      if (index > 1) {
         // Same index rule as setTabTitle: past 1, shift back three unless tab 1 is "TV Listings".
         if (!tabs.getTitleAt(1).equals("TV Listings")) index -= 3;
      }
      tabs.setSelectedIndex(index);
   }
            
   /** Install or remove the TV listings tabs */
   public void Đ(boolean isVisible) {
      if (isVisible) {
         // Checking the title makes a repeated call with true a no-op, so the three tabs are never
         // inserted twice.
         if (!tabs.getTitleAt(1).equals("TV Listings")) {
            tabs.insertTab("TV Listings", null, tvGuideExplorer, "", 1);
            tabs.setMnemonicAt(1, KeyEvent.VK_T);
            assignTabIndex(tvGuideExplorer, 1);
            tabs.insertTab("TV Search", null, tvSearch, "", 2);
            tabs.setMnemonicAt(2, KeyEvent.VK_S);
            assignTabIndex(tvSearch, 2);
            tabs.insertTab("Upcoming Shows", null, upcomingTv, "", 3);
            tabs.setMnemonicAt(3, KeyEvent.VK_U);
            assignTabIndex(upcomingTv, 3);
         }
      } else {
         // Removing by component rather than index works whatever positions the tabs have, and
         // leaves the tabbed pane unchanged for tabs already removed.
         tabs.remove(tvGuideExplorer);
         tabs.remove(tvSearch);
         tabs.remove(upcomingTv);
      }
   }
                     
   /** Confirm that we are okay to shutdown DVA and return true if so */
   public boolean confirmShutdown(boolean forced) {
      // Before startInterface finishes, shutdown is always allowed without prompts. uiReady is set
      // only after the frame is made visible.
      if (!uiReady) return true;
      if (forced) return true;
      else {
         int count = 0;

         // Confirm downloads in progress
         if ((count = downloadStatus.Ȏ()) != 0) {
            // If velneTo.ć() is true, transfers are stopped without asking. If the user
            // declines, shutdown is refused by returning false. A count of zero skips the
            // question.
            if (velneTo.ć() ||
                 UIUtils.ă("Quit and stop " + count + " current download(s)?",
                    "Stop downloads?")) downloadStatus.Ȓ();
           
      else return false;
         }
               
         if ((count = uploadStatus.ȁ()) != 0) {
            if (velneTo.ć() ||
                 UIUtils.ă("Quit and stop " + count + " current served streaming" +
                  " upload(s)?", "Stop uploads/served shows?")) uploadStatus.Ȓ();
            else return false;
         }
      }
      
      return true;
   }   
      
   /** Enable server menu item as (desired) start or stop and make sure the
    *  right title is displayed for the main menu given URLs served */
   private void updateServerMenu() {
      // This runs at startup and again from A.run after a server start error, so the label and the
      // title always follow the current server state. The title is rebuilt from the base title
      // each time, so the suffix never accumulates.
      if (archive.ă().Ć()) {
         serverItem.setText("Stop VelneTo Server");
         setTitle(title + " (" + archive.Ă().ə() + ")");
      } else {
         serverItem.setText("Start VelneTo Server");
         setTitle(title);
      }
   }
   
   public void ā(velneto.B.D services) {
      // A single A instance is reused. Each call overwrites its error before handing it to
      // velneTo.ā, and a null error makes run only refresh the menu.
      serverStartTask.error = services;
      velneTo.ā(serverStartTask);
   }
   
   class A implements Runnable {
      velneto.B.D error = null;
      public void run() {
         updateServerMenu();
         if (error == null) return;
         else if (error.ă() == 4) {
            // The text is chosen by whether the exception message contains "permission", ignoring
            // case. With it, the administrator text is shown; without it, the port 80 text.
            if (error.ā().getMessage().toLowerCase().indexOf("permission") == -1) {
               Object []params = { "Disable Server", "Exit VelneTo", "Continue" };
               switch (JOptionPane.showOptionDialog(getRootFrame(),
                     "VelneTo was not able to start the video sharing server.  It appears\n" +
                     "that some other program is currently assigned port 80, the port that\n" +
                     "VelneTo needs to use.  This is usually caused by a web server (IIS,\n" +
                     "Apache, etc) already running and using that port.\n\n" +
                     "Without the video server started, you will not be able to see VelneTo\n" +
                     "from your ReplayTV, though you will still be able to download shows and\n" +
                     "play them on your computer.\n\n" +
                     "If you never want to view downloaded shows on your ReplayTV, you can\n" +
                     "choose the Disable Server button (you can always re-enable it later).\n" +
                     "If you want to exit to shutdown the other program and try again later,\n" +
                     "choose the Exit VelneTo button. Finally, if you just want to continue\n" +
                     "on without the video server for now, choose the Continue button.",
                     "Video Server Did Not Start",
                     JOptionPane.DEFAULT_OPTION,
                     JOptionPane.QUESTION_MESSAGE, null, params, "Disable Server")) {
         // Choosing Disable Server turns off autoRestart for replayServer. Closing the dialog
         // returns -1, matches no case, and leaves settings as they are, just like Continue.
         case 0: archive.ċ().ā("replayServer").ā("autoRestart",
                              false);   break;
         case 1: velneTo.getVelneTo().shutdownAndExit(true); return;
         case 2: return;
               }
            } else {
               Object []params = { "Disable Server", "Exit VelneTo", "Continue" };
               switch (JOptionPane.showOptionDialog(getRootFrame(),
                     "VelneTo was not able to start the video sharing server.  It appears\n" +
                     "that on your computer, you need to be logged in as the administrator\n" +
                     "(or root) in order to be able to start this. Without the video server\n" +
                     "started, you will not be able to see VelneTo from your ReplayTV,\n" +
                     "though you will still be able to download shows and play them on your\n" +
                     "computer.\n\n" +
                     "If you never want to view downloaded shows on your ReplayTV, you can\n" +
                     "choose the Disable Server button (you can always re-enable it later).\n" +
                     "If you want to exit to become the administrator and try again, you \n" +
                     "choose the Exit VelneTo button.  Finally, if you just want to continue\n" +
                     "on without the video server, choose the Continue button.",
                     "Video Server Did Not Start",
                     JOptionPane.DEFAULT_OPTION,
                     JOptionPane.QUESTION_MESSAGE, null, params, "Disable Server")) {
                  case 0: archive.ċ().ā(
                           "replayServer").ā("autoRestart", false);  break;
                  // Exit passes true to shutdownAndExit. The Quit menu and window closing both
                  // pass false.
                  case 1: velneTo.getVelneTo().shutdownAndExit(true);
                                                                     return;
                  case 2: return;
               }
            }  // If error permission
         }  // If error type
      }  // Run
   }  // Class

////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////
////                     Designer generated GUI code                            ////
////////////////////////////////////////////////////////////////////////////////////
////////////////////////////////////////////////////////////////////////////////////
     
   // Private variable declarations
   private JMenuItem propertiesItem;
   private JMenu actionsMenu;
   private JMenuItem dumpStateItem;
   private JMenu debugMenu;
   private JMenuItem analysisInstallItem;
   private JMenuItem analysisItem;
   private JMenu fileMenu;
   private JMenu helpMenu;
   private JMenuItem importItem;
   private JMenuItem aboutItem;
   private JSeparator sep1;
   private JSeparator sep2;
   private JSeparator sep3;
   private JSeparator sep4;
   private JMenuBar menuBar;
   private JMenuItem openItem;
   private JMenuItem proxiesItem;
   private JMenuItem quitItem;
   private JMenuItem refreshItem;
   private JMenu mountMenu;
   private JMenuItem rotateLogItem;
   private JMenuItem serverItem;
   private JTabbedPane tabs;
   // End of variables declaration//GEN-END:variables
   
   private String title = "VelneTo V3.1";
   
   public dvaMainFrame() {
      // Load shared icons
      logoIcon = velneto.F.B.ă("VELNETO").Č();
      frameIcon = velneto.F.B.ă("VELNETO").Ă();
      // The archive field initializer runs before this body, so archive is already set. The icons
      // are resolved relative to its class.
      goIcon = new ImageIcon(archive.getClass().
                    getResource("icons/go.gif"));
      stopIcon = new ImageIcon(archive.getClass().
                    getResource("icons/stop.gif"));
      amberIcon = new ImageIcon(archive.getClass().
                    getResource("icons/amber.gif"));
      newMsgIcon = new ImageIcon(archive.getClass().
                    getResource("icons/newMsg.gif"));
      warningMsgIcon = new ImageIcon(archive.getClass().
                    getResource("icons/warningMsg.gif"));
      errorMsgIcon = new ImageIcon(archive.getClass().
                    getResource("icons/errorMsg.gif"));
      
      // Append DVR path to title bar
      if (archive.Đ() != null) title += " - " +
                  archive.Đ().getAbsolutePath();
   }
     
   private void initComponents() {//GEN-BEGIN:initComponents
      // <editor-fold defaultstate="collapsed" desc=" Generated Code ">
      tabs = new JTabbedPane();
      menuBar = new JMenuBar();
      fileMenu = new JMenu();
      openItem = new JMenuItem();
      importItem = new JMenuItem();
      sep1 = new JSeparator();
      serverItem = new JMenuItem();
      proxiesItem = new JMenuItem();
      sep2 = new JSeparator();
      refreshItem = new JMenuItem();
      mountMenu = new JMenu();
      sep4 = new JSeparator();
      debugMenu = new JMenu();
      dumpStateItem = new JMenuItem();
      analysisItem = new JMenuItem();
      analysisInstallItem = new JMenuItem();
      rotateLogItem = new JMenuItem();
      propertiesItem = new JMenuItem();
      sep3 = new JSeparator();
      quitItem = new JMenuItem();
      actionsMenu = new JMenu();
      helpMenu = new JMenu();
      aboutItem = new JMenuItem();

      // Closing the window does nothing by itself. onWindowClosing routes it through
      // shutdownAndExit, the same as Quit.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(new WindowAdapter() {
         public void windowClosing(WindowEvent evt) {
            onWindowClosing(evt);
         }
      });

      tabs.setFont(new Font("SansSerif", 0, 12));
      tabs.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent evt) {
            onTabChanged(evt);
         }
      });

      getContentPane().add(tabs, BorderLayout.CENTER);

      menuBar.setFont(new Font("SansSerif", 0, 12));
      fileMenu.setMnemonic('F');
      fileMenu.setText("File");
      fileMenu.setFont(new Font("SansSerif", 0, 12));
      openItem.setFont(new Font("SansSerif", 0, 12));
      openItem.setMnemonic('O');
      openItem.setText("Open DVR ...");
      openItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onOpenDvr(evt);
         }
      });

      fileMenu.add(openItem);

      importItem.setFont(new Font("SansSerif", 0, 12));
      importItem.setMnemonic('I');
      importItem.setText("Import Show(s) ...");
      importItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onImport(evt);
         }
      });

      fileMenu.add(importItem);

      fileMenu.add(sep1);

      serverItem.setFont(new Font("SansSerif", 0, 12));
      serverItem.setMnemonic('a');
      // updateServerMenu sets the real label during startup.
      serverItem.setText("Start VelneTo server");
      serverItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onServerToggle(evt);
         }
      });

      fileMenu.add(serverItem);

      proxiesItem.setFont(new Font("SansSerif", 0, 12));
      proxiesItem.setMnemonic('M');
      proxiesItem.setText("Manage Proxies ...");
      proxiesItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onManageProxies(evt);
         }
      });

      fileMenu.add(proxiesItem);

      fileMenu.add(sep2);

      refreshItem.setFont(new Font("SansSerif", 0, 12));
      refreshItem.setText("Refresh Local Shows");
      refreshItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onRefresh(evt);
         }
      });

      fileMenu.add(refreshItem);

      mountMenu.setText("Mount/Dismount Storage");
      mountMenu.setFont(new Font("SansSerif", 0, 12));
      fileMenu.add(mountMenu);

      fileMenu.add(sep4);

      debugMenu.setForeground(new Color(204, 0, 0));
      debugMenu.setText("Debug Menu");
      debugMenu.setFont(new Font("SansSerif", 1, 12));
      dumpStateItem.setFont(new Font("SansSerif", 0, 12));
      dumpStateItem.setText("Dump VelneTo State");
      dumpStateItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onDumpState(evt);
         }
      });

      debugMenu.add(dumpStateItem);

      analysisItem.setFont(new Font("SansSerif", 0, 12));
      analysisItem.setText("Do Schd Analysis from schd_guide.dat (BAD)");
      analysisItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onScheduleAnalysis(evt);
         }
      });

      debugMenu.add(analysisItem);

      analysisInstallItem.setFont(new Font("SansSerif", 0, 12));
      analysisInstallItem.setText("Do Schd Analysis & install (BAD)");
      analysisInstallItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onScheduleAnalysisInstall(evt);
         }
      });

      debugMenu.add(analysisInstallItem);

      rotateLogItem.setFont(new Font("SansSerif", 0, 12));
      rotateLogItem.setText("Rotate Logfile");
      rotateLogItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onRotateLog(evt);
         }
      });

      debugMenu.add(rotateLogItem);

      fileMenu.add(debugMenu);

      propertiesItem.setFont(new Font("SansSerif", 0, 12));
      propertiesItem.setMnemonic('P');
      propertiesItem.setText("VelneTo Properties ...");
      propertiesItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onProperties(evt);
         }
      });

      fileMenu.add(propertiesItem);

      fileMenu.add(sep3);

      quitItem.setFont(new Font("SansSerif", 0, 12));
      quitItem.setMnemonic('Q');
      quitItem.setText("Quit");
      quitItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onQuit(evt);
         }
      });

      fileMenu.add(quitItem);

      menuBar.add(fileMenu);

      actionsMenu.setMnemonic('A');
      actionsMenu.setText("Actions");
      actionsMenu.setFont(new Font("SansSerif", 0, 12));
      menuBar.add(actionsMenu);

      helpMenu.setMnemonic('H');
      helpMenu.setText("Help");
      helpMenu.setFont(new Font("SansSerif", 0, 12));
      aboutItem.setFont(new Font("SansSerif", 0, 12));
      aboutItem.setMnemonic('A');
      aboutItem.setText("About ...");
      aboutItem.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent evt) {
            onAbout(evt);
         }
      });

      helpMenu.add(aboutItem);

      menuBar.add(helpMenu);

      setJMenuBar(menuBar);
      // </editor-fold>

   }//GEN-END:initComponents

   private void onRotateLog(ActionEvent evt) {//GEN-FIRST:event_onRotateLog
      velneTo.getVelneTo().Ē();
   }//GEN-LAST:event_onRotateLog

   // Do a full installation of schd_guide.dat file
   private void onScheduleAnalysisInstall(ActionEvent evt) {//GEN-FIRST:event_onScheduleAnalysisInstall
      // The file is looked up relative to the working directory. It differs from
      // onScheduleAnalysis only by passing true as the last argument.
      File f = new File("schd_guide.dat");
      if (!f.exists()) {
         velneto.Logger.A.Ą("SCHDANAL:: schd_guide.dat not "
                          + "found -- analysis cannot be done");
         return;
      }
            
      try {
         velneto.N.C.Ă().ā(f, true, true);
      } catch (F ex) {
         velneto.Logger.A.Ą("SCHDANAL:: Unable to do "
                  + "scheduled analysis -- " + ex.getMessage());
         ex.printStackTrace();
      }
   }//GEN-LAST:event_onScheduleAnalysisInstall

   // Just do the data analysis of schd_guide.dat without installing
   private void onScheduleAnalysis(ActionEvent evt) {//GEN-FIRST:event_onScheduleAnalysis
      // Same as onScheduleAnalysisInstall except for false as the last argument. Only F is caught;
      // other exceptions propagate.
      File f = new File("schd_guide.dat");
      if (!f.exists()) {
         velneto.Logger.A.Ą("SCHDANAL:: schd_guide.dat not "
                          + "found -- analysis cannot be done");
         return;
      }
            
      try {
         velneto.N.C.Ă().ā(f, true, false);
      } catch (F ex) {
         velneto.Logger.A.Ą("SCHDANAL:: Unable to do "
                  + "scheduled analysis -- " + ex.getMessage());
         ex.printStackTrace();
      }
   }//GEN-LAST:event_onScheduleAnalysis

   // Inform prior active tab of its deselection and inform current tab of
   // its selection (if either previous or this is a tab we know about)
   private void onTabChanged(ChangeEvent evt) {//GEN-FIRST:event_onTabChanged
      // The previous tab is told of its deselection with the index it had when selected, before
      // the new tab is told. Tabs that are not K leave currentTab null and get no calls.
      if (currentTab != null) {
         currentTab.Ė(lastTabIndex);
         currentTab = null;
         lastTabIndex = -1;
      }
      
      Component test = tabs.getSelectedComponent();
      if (test != null && (test instanceof K)) {
         // The index is remembered so the matching deselection call gets the same value even if
         // tabs have since been inserted or removed.
         currentTab = (K) test;
         lastTabIndex = tabs.getSelectedIndex();
         currentTab.Ĕ(lastTabIndex);
      }
   }//GEN-LAST:event_onTabChanged

   // Refresh cached local shows
   private void onRefresh(ActionEvent evt) {//GEN-FIRST:event_onRefresh
      // ą is called in finally, so it is paired with ă even if the refresh throws.
      try {
         velneto.O.F.ă();
         velneto.Logger.A.ă("DVA_UI:: Starting Cached File refresh");
         velneto.ReplayGuide.E.ĉ().Ă(true);
         velneto.Logger.A.ă("DVA_UI:: Completed Cached File refresh");
      } finally {
         velneto.O.F.ą();
      }
   }//GEN-LAST:event_onRefresh

   // Dump VelneTo state
   private void onDumpState(ActionEvent evt) {//GEN-FIRST:event_onDumpState
      archive.Ċ();
   }//GEN-LAST:event_onDumpState

   // Quit program
   private void onQuit(ActionEvent evt) {//GEN-FIRST:event_onQuit
      archive.shutdownAndExit(false);
   }//GEN-LAST:event_onQuit

   // Window closing
   private void onWindowClosing(WindowEvent evt) {//GEN-FIRST:event_onWindowClosing
      archive.shutdownAndExit(false);
   }//GEN-LAST:event_onWindowClosing

   // Bring up proxies manager
   private void onManageProxies(ActionEvent evt) {//GEN-FIRST:event_onManageProxies
      ProxyManagerDialog.ȕ().Ȕ();
   }//GEN-LAST:event_onManageProxies

   // Start or stop VelneTo server -- check name on menu to make sure action matches
   private void onServerToggle(ActionEvent evt) {//GEN-FIRST:event_onServerToggle
      JMenuItem stItem = (JMenuItem) evt.getSource();
      // The action depends on the menu label, so updateServerMenu must keep the "Start" prefix on
      // the start text and use anything else for stop.
      if (stItem.getText().startsWith("Start")) {
         if (!archive.ě()) {
            UIUtils.Ă(
               "Unable to start VelneTo Server - check Event Log for details",
               "Server Didn't Start");
         }
      } else {
         if (!archive.Č()) {
            UIUtils.Ă(
               "Unable to stop VelneTo Server - check Event log for details",
               "Server didn't stop");
         }
      }
   }//GEN-LAST:event_onServerToggle

   // Bring up open DVR dialog and open the chosen DVR in the explorer tree
   private void onOpenDvr(ActionEvent evt) {//GEN-FIRST:event_onOpenDvr
      // Get object we need to look at
      velneto.L.D dvr = openDvrManager.ȟ();
      // A null result leaves the explorer untouched; a DVR that is already open is also skipped.
      if (dvr == null) return;
      
      // Already open -- nothing to do
      if (replayExplorer.ƍ().ȉ().Ć(dvr) != null) return;
      
      // Open session to this DVR and populate tree
      replayExplorer.ƍ().Č(dvr);
   }//GEN-LAST:event_onOpenDvr

   // Bring up modal dialog to edit VelneTo's operational properties,
   // startup settings, etc.
   private void onProperties(ActionEvent evt) {//GEN-FIRST:event_onProperties
      if (!propertyEditor.ċ()) return;
   }//GEN-LAST:event_onProperties

   // Show about dialog (create it if not there)
   private void onAbout(ActionEvent evt) {//GEN-FIRST:event_onAbout
      showAboutDialog();
   }//GEN-LAST:event_onAbout

   // Selected an import object
   private void onImport(ActionEvent evt) {//GEN-FIRST:event_onImport
      velneto.ReplayUI.A.C.ā().ā(null, null);
   }//GEN-LAST:event_onImport
}
