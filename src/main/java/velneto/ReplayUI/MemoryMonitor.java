package velneto.ReplayUI;

import velneto.D.E;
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

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This panel shows the user how much memory is in use compared to the maximum (-Xmx)
 * by retrieving the Runtime parameters regularly, warns when memory runs low and offers
 * a button to run the garbage collector.
 */
public class MemoryMonitor extends JPanel
  {
  /**
   * 1 MB is 1,048,576 bytes.
   */
  public final static long    MB            = 1024L*1024;

  /**
   * This is added to the current maximum when suggesting a new -Xmx value. For example, a 256 MB
   * maximum gives a suggestion of 320 MB.
   */
  public final static long    HEADROOM      = 64*MB;

  /** A little helper thread like object **/
  RefreshTask            refresher   = new RefreshTask();

  /** We format output using a string buffer instead of regular string's **/
  StringBuffer           text     = new StringBuffer();

  /** Scheduled task that triggers the periodic refresh **/
  velneto.D.O              updater  = new velneto.D.O("MEMORY_UPDATOR", refresher);

  /**
   * The foreground color of the memory bar in normal mode
   */
  Color normalColor     = null;

  /**
   * The color we change to when monitor goes into "warning" mode
   */
  Color warningColor    = new Color(130, 0, 0);
  
  /**
   * The color we change to when monitor goes into "really, really big trouble" mode
   */
  Color criticalColor   = new Color(250, 30, 30);

  /** The maximum amount of memory (bytes) the JVM will attempt to use **/
  long   maxMemory  = Runtime.getRuntime().maxMemory();

  /** The last "used" amount we made note of prior to this run **/
  long   lastUsed   = -1;

  /**
   * The percentage as used last time we refreshed
   */
  int     lastPercent   = -1;

  /** True once the user has been warned about critically low memory */
  boolean  lowMemoryWarned=false;
  
  /**
   * gcButton is disabled for the length of collectGarbage, so a second click cannot start another
   * collection while one is running.
   */
  private JButton gcButton;

  /**
   * The bar keeps JProgressBar's default range of 0 to 100, so refresh uses the percentage
   * directly as its value.
   */
  private JProgressBar memoryBar;

  /**
   * Our nested class to perform updatating for us
   */
  class RefreshTask implements Runnable
    {
    /**
     * Called by owner to display refreshed status
     */
    public void run()
      {
      // Swing components may only be changed on the event dispatch thread. Off that thread, the
      // task is passed to velneTo.ā instead of refreshing directly.
      if (SwingUtilities.isEventDispatchThread())
        MemoryMonitor.this.refresh();
      else
        velneTo.ā(this);
      } // end of run
    } // end of RefreshTask


  /**
   * Constructor - builds our GUI and starts the periodic refresh
   */
  public MemoryMonitor() 
    {
    // normalColor must be saved after buildUI and before the first refresh, since refresh compares
    // against it. That first refresh always redraws, because lastPercent starts at -1, and it
    // replaces the "999M of 999M" placeholder.
    buildUI();

    // Save off the memory colors we start with
    normalColor = memoryBar.getForeground();

    // It would look a little bad if the panel wasn't initially filled with stat
    refresh(); 

    // Start with a refresh period of 1
    updater.Ă(1);

    // Register the updater with the scheduler
    E.Ą().ą(updater);
    } // end of constructor()
    


  /**
   * Handy method for us to round off long byte count into int megabytes - it needs to be done
   * in a number of places
   *
   * @return The numbr of Megabytes (integer only) that bytes represents - rounded up when
   *         more than 1/2 way there (more than 512K == + 1Mb)
   */
  int toMegabytes(long bytes)
    {
    // Only the part beyond half a megabyte rounds up. 1.5 MB + 1 byte gives 2, while exactly 1.5
    // MB (1,572,864 bytes) gives 1.
    int megs = (int)(bytes / MB);
    if ((bytes % MB) > (MB/2))    // round up past half a megabyte
      megs++;
    return megs;
    } // end of toMegabytes
  


  /**
   * Retrieves memory stats from runtime engine and updates the display -- called
   * regularly by our updater
   */
  void refresh()
    {
    // Used memory is measured against maxMemory, not the heap currently allocated, and the
    // percentage is truncated. For example, 200 MB used of 256 MB gives 78.
    long   used    = Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); 
    // If Runtime reports no memory limit, maxMemory is Long.MAX_VALUE and percent stays 0, so the
    // bar never leaves the normal band.
    int     percent = (int)((used/(float)maxMemory)*100.0);

    // Nothing changed since last time - slow the refresh rate down
    if (percent == lastPercent)
      {
      // An unchanged percentage skips the redraw and lengthens the period by 1, up to 30. The new
      // period takes effect only after the updater is handed back to the scheduler.
      if (updater.Č() < 30)
        {
        updater.Ă(updater.Č()+1);
        E.Ą().Ă(updater);
        velneto.Logger.A.ă("MEMORY:: Changed refresh period up to "+updater.Č());
        }
      // This return comes before lastUsed and lastPercent are written, so both keep the values
      // from the last redraw.
      return;
      }

    // Update the text of the memory bar
    text.setLength(0);
    // Example: 200 MB used of a 256 MB maximum reads "200M of 256M". setLength(0) above reuses the
    // same buffer on every redraw.
    text.append(toMegabytes(used));
    text.append("M of ");
    text.append(toMegabytes(maxMemory));
    text.append('M');
    memoryBar.setString(text.toString());    // used

    // Figure out the color of the memory bar from our supported modes ...
    memoryBar.setValue(percent);
    // The bands are under 80 for normal, 80 to 89 for warning and 90 or more for critical. Colors
    // are compared by reference, so each log line is written only on entering its band.
    if (percent < 80)
      {
      // "Normal" operation
      if (memoryBar.getForeground() != normalColor)
        memoryBar.setForeground(normalColor);
      }
    else if (percent < 90)
      {
      if (memoryBar.getForeground() != warningColor)
      // "warning" operations
        {
        memoryBar.setForeground(warningColor);
        velneto.Logger.A.ā("VelneTo is getting a bit LOW on Memory -- consider upping the -Xmx parameter -- perhaps to "+toMegabytes(maxMemory+HEADROOM)+"MB (currently it's "+toMegabytes(maxMemory)+"MB)");
        }
      }
    else if (percent >= 90) 
      {
      // Critical state
      if (memoryBar.getForeground() != criticalColor)
        {
        memoryBar.setForeground(criticalColor);
        velneto.Logger.A.ā("VelneTo is REALLY, REALLY LOW on Memory -- It may Lock Up -- consider upping the -Xmx parameter to AT LEAST "+toMegabytes(maxMemory+HEADROOM)+"MB (currently it's "+toMegabytes(maxMemory)+"MB)");

        // Warn the user only ONCE per run
        if ((!lowMemoryWarned) && (!velneTo.ć()))
          {
          UIUtils.Ă("VelneTo is REALLY, REALLY LOW on Memory.  It may Lock Up soon\n" +
                                            "You can allow VelneTo to use More RAM by altering the -Xmx startup\n" +
                                            "switch, documented in CHANGELOG.txt or in the VelneTo Online FAQs\n" +
                                            "\n" +
                                            "A good suggestion would be "+toMegabytes(maxMemory+HEADROOM)+"MB since currently it's at "+toMegabytes(maxMemory)+"MB",
                                            "VelneTo Running LOW on RAM"); 
          // lowMemoryWarned is never reset. Leaving the critical band and entering it again writes
          // the log line again but shows no second dialog. While velneTo.ć() is true the flag
          // stays false, so a later entry can still show the dialog.
          lowMemoryWarned=true;
          } // user never warned this run yet
        }
      }


    // Memory usage changed - speed the refresh rate back up (complements the
    // slow-down code section up top here)
    if (updater.Č() > 3)
      {
      // Any change shortens the period by 2 while it is above 3. For example, 30 goes to 28, 4
      // goes to 2, and 3 stays at 3.
      updater.Ă(updater.Č()-2);
      E.Ą().Ă(updater);
      velneto.Logger.A.ă("MEMORY:: Changed refresh period down to "+updater.Č());
      } // have to update/put back into scheduler



    velneto.Logger.A.ă("MEMORY:: MAX="+toMegabytes(maxMemory)+", ALLOCATED="+toMegabytes(Runtime.getRuntime().totalMemory())+", USED="+toMegabytes(used)+" ("+percent+"% used)");
    lastUsed    = used;    // remember for next time
    // lastPercent changes only on a redraw. The unchanged-percent check at the top of refresh
    // compares against it.
    lastPercent = percent;
    } // end of refresh




  /**
   * Runs the garbage collector and refreshes the display
   */
  void collectGarbage()
    {
    // The button stays disabled while gc and refresh run, on the event dispatch thread. If the
    // percentage has not changed, refresh returns without redrawing.
    gcButton.setEnabled(false);
    // Runtime.gc only asks the JVM to collect. The refresh that follows shows whatever was freed,
    // if anything.
    Runtime.getRuntime().gc();
    refresh();
    gcButton.setEnabled(true);
    } // end of collectGarbage


  /**
   * Constructor helper
   */
  private void buildUI()
    {
    // memoryBar must exist before the constructor reads its foreground colour, and buildUI is the
    // first thing the constructor runs.
    memoryBar = new JProgressBar();
    gcButton = new JButton();
    setLayout(new GridBagLayout());
        
    setMinimumSize(new Dimension(94, 16));
    setPreferredSize(new Dimension(94, 16));
    
    memoryBar.setFont(new Font("SansSerif", Font.BOLD, 10));
    // The 50, like the text below, is a placeholder. The constructor's first refresh sets the real
    // value.
    memoryBar.setValue(50);
    memoryBar.setBorder(null);
    memoryBar.setBorderPainted(false);
    memoryBar.setFocusable(false);
    memoryBar.setMinimumSize(new Dimension(75, 14));
    memoryBar.setPreferredSize(new Dimension(75, 16));
    memoryBar.setRequestFocusEnabled(false);
    memoryBar.setString("999M of 999M");
    memoryBar.setStringPainted(true);
    memoryBar.setVerifyInputWhenFocusTarget(false);
    // The bar only displays values; it is disabled so it takes no input.
    memoryBar.setEnabled(false);
    GridBagConstraints gridBagConstraints_0 = new GridBagConstraints();
    
    gridBagConstraints_0.gridx = 0;
    gridBagConstraints_0.gridy = 0;
    gridBagConstraints_0.fill = GridBagConstraints.BOTH;
    gridBagConstraints_0.anchor = GridBagConstraints.WEST;
    add(memoryBar, gridBagConstraints_0);
    
    gcButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    // If garbage.gif is not on the class path, getResource returns null and new ImageIcon throws,
    // so the panel cannot be built.
    gcButton.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/garbage.gif")));
    gcButton.setBorder(new EmptyBorder(new Insets(0, 2, 0, 0)));
    // Because the button is not focusable, clicking it does not take focus from the component that
    // had it.
    gcButton.setFocusable(false);
    gcButton.setIconTextGap(0);
    gcButton.setMargin(new Insets(0, 0, 0, 0));
    // GridBagLayout does not apply maximum sizes, so this limit does not change the button's size
    // here.
    gcButton.setMaximumSize(new Dimension(38, 14));
    gcButton.setOpaque(false);
    gcButton.addActionListener(new ActionListener()
      {
      public void actionPerformed(ActionEvent event)
        {
        onGcClicked(event);
        }
      });
    
    GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
    
    gridBagConstraints_1.gridx = 1;
    gridBagConstraints_1.gridy = 0;
    gridBagConstraints_1.fill = GridBagConstraints.BOTH;
    gridBagConstraints_1.anchor = GridBagConstraints.EAST;
    // This inset and the EmptyBorder's own left inset of 2 together put the icon 4 pixels to the
    // right of the bar.
    gridBagConstraints_1.insets = new Insets(0, 2, 0, 0);
    add(gcButton, gridBagConstraints_1);
    }

    
  /**
   * Handles pressing of garbage collect button
   */
  private void onGcClicked(ActionEvent event)
    {
    // Action listeners run on the event dispatch thread, so the panel does not repaint until gc
    // and refresh have returned.
    collectGarbage();
    }
  } // end MemoryMonitorPanel
