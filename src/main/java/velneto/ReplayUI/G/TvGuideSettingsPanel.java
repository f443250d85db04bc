package velneto.ReplayUI.G;

import velneto.L.D;
import velneto.L.F;
import velneto.ReplayUI.H.A;
import velneto.ReplayUI.H.X;
import velneto.ReplayUI.H.Z;
import velneto.ReplayUI.H.c;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.TVGuide.J;
import velneto.TVGuide.L;
import velneto.TVGuide.N;
import velneto.TVGuide.R;
import velneto.velneTo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
 * This panel is the UI for the TV Guide access and update properties portion of
 * the normal VelneTo Configuration panel.
 */
public class TvGuideSettingsPanel extends E
{
  /** The default font we use in the panel * */
  static Font labelFont = new Font("Sans Serif", Font.PLAIN, 12);

  /** The object that handles editing the channel lists * */
  private c channelEditor = null;

  /** The object that handles selecting a lineup * */
  private A lineupPicker = null;

  /** The master singleton containing all TV Guide settings * */
  private N guideSettings = N.Ĝ();

  /** The lineup that was given to us to edit * */
  private L savedLineup = null;

  /** The lineup that we are currently editing (copy of saved lineup) * */
  private L currentLineup = null;

  /** The format we decode times into * */
  private SimpleDateFormat timeFormat = new SimpleDateFormat("h:mm a");

  /** The bypass dialog we pop up when necessary * */
  private velneto.ReplayUI.Util.J bypassDialog = null;

  /** The list of colors we can display * */
  private F[] colorChoices = D.ɝ();

  /****************************************************************************
   * Create a new TV Guide settings panel
   * 
   ***************************************************************************/
  TvGuideSettingsPanel()
  {
  }

  /***************************************************************************
   * Initialize the panel's UI and widgets
   * 
   **************************************************************************/
  public void build()
  {
    buildUi();

    // The renderer can only be set after buildUi(), which creates the combos. All three combos
    // share the one colorRenderer instance.
    conflictColorCombo.setRenderer(colorRenderer);
    recordedColorCombo.setRenderer(colorRenderer);
    otherTimeColorCombo.setRenderer(colorRenderer);
  }

  /***************************************************************************
   * Called before we display the panel; enables or disables the email items
   * depending on whether email is available in the program.
   * 
   **************************************************************************/
  public void Ă()
  {
    // The days field follows the same flag as the email checkboxes and button; autoUpdateCheck is
    // not affected.
    emailEnabled = G.ĕ().ď();

    // just genericly enable all the email options and the send email now button
    upcomingEmailCheck.setEnabled(emailEnabled);
    conflictEmailCheck.setEnabled(emailEnabled);
    sendEmailNowButton.setEnabled(emailEnabled);
    daysAheadEmailField.setEnabled(emailEnabled);
  }

  /***************************************************************************
   * Grab the lineup that is currently in use and use that for editing in the
   * panel
   * 
   **************************************************************************/
  public void loadSettings()
  {
    // lets display the one we are currently using
    Ă(N.Ĝ().ģ());
  }

  /***************************************************************************
   * Here we're given the lineup to use during editing and we plug all the data
   * into the relevant pieces inside the panel.
   * 
   **************************************************************************/
  public void Ă(L theLineup)
  {
    savedLineup = theLineup;
    // Edits go to the result of č(). savedLineup stays unchanged as the baseline that
    // listingsChanged() compares against.
    currentLineup = savedLineup.č();
    N s = N.Ĝ();

    enableGuideCheck.setSelected(s.Ħ());

    //
    // Configure the Zip code and providers (named lineups)
    selectLineupsFor(currentLineup);

    //
    // Handle the http proxy settings
    useProxyCheck.setSelected(s.Ġ());
    URL theProxy = s.Ė();
    if (theProxy != null)
    {
      proxyHostField.setText(theProxy.getHost());
      // URL.getPort() returns -1 when the URL carries no port. That case is shown as an empty
      // field rather than "-1".
      if (theProxy.getPort() <= 0)
      {
        proxyPortField.setText("");
      }
      else
      {
        proxyPortField.setText(String.valueOf(theProxy.getPort()));
      }
    }
    else
    {
      proxyHostField.setText("");
      proxyPortField.setText("");
    }

    //
    // the little last updated label
    Date lastUpdated = s.Ģ().Ċ();
    if (lastUpdated == null)
    {
      lastUpdatedLabel.setText("Guide has never been updated/downloaded");
    }
    else
    {
      // The date is shown in Date.toString() form.
      lastUpdatedLabel.setText("Guide Last Updated at " + lastUpdated);
    }

    //
    // Configure the first panel
    autoUpdateCheck.setSelected(s.Ě());
    upcomingEmailCheck.setSelected(s.ĝ());
    conflictEmailCheck.setSelected(s.ď());
    // The update time is kept as minutes after midnight: 810 gives hour 13, minute 30, shown as
    // "1:30 PM".
    int updateTime = s.ġ();
    int hour = updateTime / 60;
    int minute = updateTime % 60;

    Calendar updateTimeCal = Calendar.getInstance();
    // clear() drops the current date and seconds, so only the hour and minute set below make up
    // the time.
    updateTimeCal.clear();
    updateTimeCal.set(Calendar.HOUR_OF_DAY, hour);
    updateTimeCal.set(Calendar.MINUTE, minute);
    updateTimeField.setText(timeFormat.format(updateTimeCal.getTime()));

    //
    // two text fields
    keepDaysField.setText(String.valueOf(s.Ē()));
    daysAheadEmailField.setText(String.valueOf(s.ċ()));

    //
    // display settings (compact, todays recorded)
    compactListingsCheck.setSelected(s.ė());
    todayRecordingsCheck.setSelected(s.Č());

    // select each of the three colors as appropriate
    selectColor(conflictColorCombo, s.ē());
    selectColor(recordedColorCombo, s.Ę());
    selectColor(otherTimeColorCombo, s.ě());
  }

  /***************************************************************************
   * Given a combo and a color we select that item from the combo that matches
   * the passed in color.
   * 
   * @param theCombo
   *          the TV Guide color selection combo of choice
   * @param theColor
   *          the color that we would like to select
   * 
   **************************************************************************/
  void selectColor(JComboBox theCombo, F theColor)
  {
    // find the correct color.
    for (int looper = 0; looper < colorChoices.length; looper++)
    {
      // Matches by identity, not equals(). If no entry is the same object, the combo's selection
      // is left unchanged.
      if (theColor == colorChoices[looper])
      {
        theCombo.setSelectedIndex(looper);
        return;
      }
    }
  }

  public void reset()
  {
  }

  /***************************************************************************
   * Collect the channels of all providers in the lineup and look for
   * duplicate channel numbers.
   * 
   * @return the first duplicate channel number found, or -1 if there is none
   **************************************************************************/
  int Ą(L theLineup)
  {
    J[] lineups = null;
    int providerCount = 0;
    int channelCount = -1;
    Vector allTheChannels = null;

    // With no providers or a null ā() value there is nothing to check, and -1 (no duplicate) is
    // returned.
    if ((theLineup.ć() == 0) || (theLineup.ā() == null))
    {
      return (-1);
    }

    //
    // Gather the channels of all providers
    allTheChannels = new Vector(100);
    providerCount = theLineup.ć();
    for (int looper = 0; looper < providerCount; looper++)
    {
      // make sure the vector is the right size
      if ((lineups = theLineup.ā(looper).Ą()) != null)
      {
        allTheChannels.ensureCapacity(allTheChannels.size() + lineups.length);
        for (int looper2 = 0; looper2 < lineups.length; looper2++)
        {
          // Channels for which Ą() returns true are left out, so they never count as duplicates.
          if (!lineups[looper2].Ą())
          {
            allTheChannels.add(lineups[looper2]);
          }
        }
      }
    }

    velneto.Logger.A.ă("TVGUIDE_PROPS:: Found " + providerCount + " providers and " + allTheChannels.size() + " channels");

    // sort the channels by number so we can find dupes
    Collections.sort(allTheChannels, new Comparator() {
      J chan1 = null;

      J chan2 = null;

      public int compare(Object t1, Object t2)
      {
        chan1 = (J) t1;
        chan2 = (J) t2;

        // Sorts highest channel number first. The direction does not matter to the check; it only
        // needs equal numbers to sit next to each other. Example: 12, 7, 3, 7 sorts to 12, 7, 7,
        // 3, and 7 is reported at index 2.
        if (chan1.Ĕ() > chan2.Ĕ())
        {
          return (-1);
        }
        else if (chan1.Ĕ() < chan2.Ĕ())
        {
          return (1);
        }
        else
        {
          return (0);
        }
      }
    });

    // make sure each channel number is unique and if not, then ya gotta fail
    channelCount = -1;
    int priorChannel = -1;
    // Each number is compared with the one before it. The first repeat found is returned and the
    // rest of the list is not checked.
    for (int looper = 0, count = allTheChannels.size(); looper < count; looper++)
    {
      channelCount = ((J) allTheChannels.get(looper)).Ĕ();
      if (channelCount == priorChannel)
      {
        velneto.Logger.A.ă("TVGUIDE_PROPS:: Duplicate channel #" + channelCount + " at index " + looper);
        return (channelCount);
      }
      priorChannel = channelCount;
    }
    return (-1);
  }

  /***************************************************************************
   * Validate the settings in the dialog. This throws Exceptions when a problem
   * is detected.
   * 
   * @exception M
   *              if the validation fails
   **************************************************************************/
  public void validateSettings() throws M
  {
    // make sure the port entered is correct
    if (useProxyCheck.isSelected() || (proxyPortField.getText().trim().length() != 0))
    {
      // The port is checked whenever the proxy is on or a port was typed, so a blank port with the
      // proxy off passes. The two day ranges below are checked even when the guide is disabled.
      ā(proxyPortField.getText(), 1, 65535, "TV Listings Proxy Port #");
    }

    // days of listings to get
    ā(keepDaysField.getText(), 1, 20, "TV Days forward");

    // days ahead to email for upcoming shows
    ā(daysAheadEmailField.getText(), 0, 20, "Email Upcoming TV Days ahead");

    // only if it's enabled do we have to validate the other settings
    if (enableGuideCheck.isSelected())
    {
      // they must supply a proxy host if it's turned on
      if (useProxyCheck.isSelected())
      {
        if (proxyHostField.getText().trim().length() == 0)
        {
          throw new M("The Proxy host for the TV Guide cannot be blank when the proxy is enabled");
        }
      }

      // if they've got automatic updates enabled, then make sure we've got
      // a time
      if (autoUpdateCheck.isSelected())
      {
        String updateTime = updateTimeField.getText().trim();
        if (updateTime.length() == 0)
        {
          throw new M("The TV Guide Auto Update time must not be blank when enabling automatic updates");
        }
        try
        {
          // parse the update field so we can verify it
          Date vDate = timeFormat.parse(updateTime);
          if (vDate == null)
          {
            throw new M("The TV Guide Auto Update time is not correctly formatted or is invalid (use HH:MM AM)");
          }
        }
        catch (Exception mangledException)
        {
          throw new M("The TV Guide Auto Update time is not correctly formatted or is invalid (use HH:MM AM)");
        }
      }

      // we must have at least one listings provider
      if (currentLineup.ć() == 0)
      {
        throw new M("You must select at least one Listing Lineup/Provider when enabling the TV Guide");
      }
    }

    // make sure the channels number don't have any duplications
    int dupeChannel = Ą(currentLineup);
    // The duplicate channel check runs whether or not the guide is enabled.
    if (dupeChannel != -1)
    {
      throw new M("Duplicate Channel #" + dupeChannel + " found.  All channels numbers must be unique.\n" + "Use the Add/Remove Channels controls to remove any duplicate channel numbers or\n"
          + "change the provider channel # offsets to match your ReplayTVs");
    }
  }

  /***************************************************************************
   * Returns True if the passed in lineup has changed from the saved lineup and
   * False if not. This will look to see if the zip code or selected providers
   * or channels have changed.
   * 
   * @param theLineup
   *          the currently selected lineup the user has
   * @return true if th passed in lineup is changed from the what we started with
   **************************************************************************/
  boolean listingsChanged(L theLineup)
  {
    // If they had a zip we gotta do the check otherwise no known listings
    if ((theLineup.ā() != null) != (savedLineup.ā() != null))
    {
      // Checks stop at the first difference, in this order: null state of ā(), its value, null
      // state of the provider arrays, provider count, then each provider and its channels by
      // position.
      velneto.Logger.A.ă("TVGUIDE_PROPS:: TV Zip Code NULL status changed -- listings have changed");
      return (true);
    }
    if (theLineup.ā() == null)
    {
      velneto.Logger.A.ă("TVGUIDE_PROPS:: TV Zip code unchanged and null - NO listings change");
      // With ā() null on both lineups, providers and channels are never compared and the lineup
      // counts as unchanged.
      return (false);
    }

    // if we got to here we know the zip exists - has it changed?
    if (!theLineup.ā().equals(savedLineup.ā()))
    {
      velneto.Logger.A.ă("TVGUIDE_PROPS:: TV Zip Code changed -- listings have changed");
      return (true);
    }

    // if their provider list isn't the same status of null any changes no
    // fish knows about
    R[] someProviders = savedLineup.ĉ();
    R[] theProviders = theLineup.ĉ();
    if ((someProviders != null) != (theProviders != null))
    {
      velneto.Logger.A.ă("TVGUIDE_PROPS:: Provider List NULL status changed -- listings have changed");
      return (true);
    }
    if (someProviders == null)
    {
      velneto.Logger.A.ă("TVGUIDE_PROPS:: Provider list unchanged and null -- NO listings change");
      return (false);
    }

    // so far so good - provider array exists in both but are they the
    // same size?
    if (someProviders.length != theProviders.length)
    {
      velneto.Logger.A.ă("TVGUIDE_PROPS:: Provider count has changed -- listings have changed");
      return (true);
    }

    // now we have to loop through and compare the providers
    R provider1 = null;
    R provider2 = null;
    J[] lineups1 = null;
    J[] lineups2 = null;
    // Providers and their channels are compared by index, so the same providers in a different
    // order count as a change.
    for (int looper = 0; looper < someProviders.length; looper++)
    {
      provider1 = someProviders[looper];
      provider2 = theProviders[looper];

      if (!provider1.Ă(provider2))
      {
        // providers have changed - listings also from then on
        velneto.Logger.A.ă("TVGUIDE_PROPS:: Providers have changed -- listings have changed");
        return (true);
      }

      // they are in fact the same provider but still has anything changed
      // with channels?  -- ugh.  channel arrays exist on both?
      lineups1 = provider1.Ą();
      lineups2 = provider2.Ą();
      if ((lineups1 != null) != (lineups2 != null))
      {
        velneto.Logger.A.ă("TVGUIDE_PROPS:: Provider lineup NULL status has changed -- listings have changed");
        return (true);
      }
      if (lineups1 == null)
      {
        velneto.Logger.A.ă("TVGUIDE_PROPS:: Provider lineups unchanged and null -- provider is unchanged, on to next provider");
        // Both channel arrays null means this provider matches; the loop moves on to the next one.
        continue;
      }

      // channel arrays exist in both do they have the same # of channels?
      if (lineups1.length != lineups2.length)
      {
        velneto.Logger.A.ă("TVGUIDE_PROPS:: Provider lineups have different channel counts -- listings have changed");
        return (true);
      }

      // both providers exist in both and they both have channos and they
      // are the same #
      // so even though they might be using the same provider on the
      // 'saved' and current
      // list see if any of the channels have changed on the new one
      for (int looper2 = 0; looper2 < lineups1.length; looper2++)
      {
        if (!lineups1[looper2].ā(lineups2[looper2]))
        {
          velneto.Logger.A.ă("TVGUIDE_PROPS:: Change in one (or more) channels in provider lineup -- listings have changed");
          return (true);
        }
      }
    }
    velneto.Logger.A.ă("TVGUIDE_PROPS:: No changes found in listings");
    return (false);
  }

  /***************************************************************************
   * Stuff the values entered in the dialog into the master lineup used to
   * invoke it
   * <p>
   * The listings do get over-ridden here when the providers or channels have
   * changed.
   * 
   * @exception M
   *              if the validation fails
   **************************************************************************/
  public void saveSettings() throws M
  {
    // validateSettings() runs before anything is stored, so a failed validation throws with the
    // settings untouched. The repeated ā() parses below then cannot fail on the same text. proxyPort stays
    // 0 when the proxy is off and the port field is blank.
    int proxyPort = 0;
    boolean daysChanged = false;
    // turning the guide on here also calls for a fresh download
    boolean downloadListings = ((guideSettings.Ħ() == false) && enableGuideCheck.isSelected());

    // use the validation to make sure everything is set properly
    validateSettings();

    // make sure the port entered is correct
    if (useProxyCheck.isSelected() || (proxyPortField.getText().trim().length() != 0))
    {
      // we already know it's good - validate threw exception if bad
      proxyPort = ā(proxyPortField.getText(), 1, 65535, "TV Listings Proxy Port #");
    }

    // days of listings to get
    int daysForward = ā(keepDaysField.getText(), 1, 20, "TV Days forward");

    // days ahead to email for upcoming shows
    int daysAhead = ā(daysAheadEmailField.getText(), 0, 20, "Email Upcoming TV Days ahead");

    //
    // transfer the collected settings to the guide settings
    N s = N.Ĝ();
    s.Ċ(enableGuideCheck.isSelected());
    s.ā(proxyHostField.getText().trim(), proxyPort);
    s.Ĉ(useProxyCheck.isSelected());
    s.Ć(autoUpdateCheck.isSelected());
    s.ą(upcomingEmailCheck.isSelected());
    s.Ą(conflictEmailCheck.isSelected());
    // This compares against the stored value before s.Ą(daysForward) overwrites it. A change in
    // days forces a download and lets the warning below appear.
    if (daysForward != s.Ē())
    {
      downloadListings = true;
      daysChanged = true;
    }
    s.Ą(daysForward);
    s.ă(daysAhead);
    // The warning shows only when the day count was actually changed and is above 12, so saving an
    // unchanged value again stays quiet.
    if ((daysChanged == true) && (daysForward > 12))
    {
      JOptionPane.showMessageDialog(this, "TV Listing Providers usually do not have more than 12 days of future listings.\n"
          + "You can put in a larger number (as you have), but VelneTo may retreive fewer\n"
          + "days than you asked for.  VelneTo will always try for the number of days you\n"
          + "entered, but you should be aware it's unlikely you'll see that many days.", "FYI on Number of TV Listing Days",
          JOptionPane.WARNING_MESSAGE);
    }

    // When the providers or channels differ from savedLineup, the old listings are cleared with
    // the same ċ() call the Clear TV Listings button uses. currentLineup is then passed to s.ā()
    // and not released. Only savedLineup is released with Ă().
    if (listingsChanged(currentLineup) == true)
    {
      velneto.Logger.A.ă("TV_GUIDE_PROPERTIES:: TV Providers/Channels changed - installing new providers/channels");
      // wipe out the existing providers and channels and install
      // the new ones from the current setup
      s.Ģ().ċ();
      s.ā(currentLineup);
      savedLineup.Ă();
      // After these two lines both lineup fields are null, so Ă(L) or loadSettings() must run
      // again before validateSettings(), saveSettings() or the lineup buttons use this panel.
      savedLineup = null;
      currentLineup = null;
      s.Ģ().Đ();
      downloadListings = true;
    }

    //
    // store the auto update time
    try
    {
      Date vDate = null;
      // Unlike validateSettings(), this parse runs even with automatic updates off. In that case an
      // unparsable time is swallowed below and the stored update time is left as it was.
      if ((vDate = timeFormat.parse(updateTimeField.getText().trim())) != null)
      {
        Calendar updateTimeCal = Calendar.getInstance();
        updateTimeCal.setTime(vDate);

        // Stored as minutes after midnight: "1:30 PM" gives 13 * 60 + 30 = 810.
        s.Ă((updateTimeCal.get(Calendar.HOUR_OF_DAY) * 60) + updateTimeCal.get(Calendar.MINUTE));
      }
    }
    catch (Exception mangledException)
    {
      // eat the error -- validate got good data earlier
    }

    // some display options
    s.ĉ(compactListingsCheck.isSelected());
    s.ć(todayRecordingsCheck.isSelected());
    // The selected index maps straight back into colorChoices because the combos were built from
    // that same array.
    s.ă(colorChoices[conflictColorCombo.getSelectedIndex()]);
    s.ā(colorChoices[recordedColorCombo.getSelectedIndex()]);
    s.Ă(colorChoices[otherTimeColorCombo.getSelectedIndex()]);

    // update the main menu so it's in touch with the TVGuide button
    ((dvaMainFrame) dvaMainFrame.getRootFrame()).Đ(s.Ħ());
    // update the main menu so it's in touch with the recs option
    ((dvaMainFrame) dvaMainFrame.getRootFrame()).ŷ().Ē(s.ė());

    if (downloadListings == true)
    {
      // The bypass dialog is created on first use and kept. It is built from the value that
      // ā("main_ui").Ć("BYPASSABLES") returns.
      if (bypassDialog == null)
      {
        bypassDialog = new velneto.ReplayUI.Util.J(dvaMainFrame.getRootFrame(), velneTo.getVelneTo().ċ().ā("main_ui").Ć("BYPASSABLES"));
      }
      // Only a true result from the dialog, under the key "DO_TVLISTING_DOWNLOAD", starts
      // X.ƿ().ǃ(). Otherwise no download is started here.
      if (bypassDialog.ā("Download TV Listings", "VelneTo is about to download a new set of TV Listings to reflect the changes\n"
          + "you have made to the TV properties.  This is OPTIONAL (you can do it later if\n"
          + "you'd like) and will likely take a few minutes to complete.  If you do not want\n"
          + "do this now, you can Cancel this download.", "DO_TVLISTING_DOWNLOAD") == true)
      {
        X.ƿ().ǃ();
      }
    }
  }

  /***************************************************************************
   * Update the labels/information about the lineup providers/channels we're
   * currently editing.
   * 
   * @param theLineup
   *          the lineup that has the information we need
   **************************************************************************/
  private void selectLineupsFor(L theLineup)
  {
    if (theLineup.ā() == null)
    {
      zipLabel.setText("Zip/Postal Code: Not Selected");
    }
    else
    {
      zipLabel.setText("Zip/Postal Code: " + theLineup.ā());
    }

    // All three labels are reset first, so providers dropped since the last call do not stay on
    // screen.
    primaryLineupLabel.setText("Primary Lineup: N/A");
    secondaryLineupLabel.setText("Secondary Lineup: N/A");
    tertiaryLineupLabel.setText("Tertiary Lineup: N/A");
    R theProvider = null;

    // works for any and all current providers for proper display
    switch (theLineup.ć())
    {
      // falltrhough for most labels
      case 3:
        // Each case falls through to the ones below. Three providers fill all three labels; two
        // leave the tertiary label at N/A. A count of 0 or above 3 leaves every label at N/A.
        theProvider = theLineup.ā(2);
        // Secondary and tertiary labels also show the provider's ā() value after a plus sign; the
        // primary label does not.
        tertiaryLineupLabel.setText("Tertiary Lineup: " + theProvider.ą() + " (+" + theProvider.ā() + ")");
      case 2:
        theProvider = theLineup.ā(1);
        secondaryLineupLabel.setText("Secondary Lineup: " + theProvider.ą() + " (+" + theProvider.ā() + ")");
      case 1:
        theProvider = theLineup.ā(0);
        primaryLineupLabel.setText("Primary Lineup: " + theProvider.ą());
      default:
        break;
    }
  }

  /************************************************************************
   * Color cell renderer just renders each horizontal item in the color combo
   * with a label of the name and a colored swatch behind it.
   ************************************************************************/
  static class ColorCellRenderer extends JPanel implements ListCellRenderer
  {
    JLabel colorSwatch = null;

    JLabel colorLabel = null;

    Dimension swatchSize = null;

    GridBagLayout layout = null;

    /** The color used when the renderer item is selected * */
    Color selectedColor = new Color(200, 200, 255);

    /**
     * One instance serves all three combos and is returned for every row, so each call must set
     * every part it shows.
     */
    ColorCellRenderer()
    {
      colorSwatch = new JLabel(" ");
      colorLabel = null;
      swatchSize = new Dimension(30, 13);
      layout = new GridBagLayout();

      // create the renderer's ui
      this.setLayout(layout);

      // the little colored swatch
      colorSwatch.setMinimumSize(swatchSize);
      // Minimum, maximum and preferred size are all 30 by 13, so the GridBagLayout never resizes
      // the swatch.
      colorSwatch.setMaximumSize(swatchSize);
      colorSwatch.setPreferredSize(swatchSize);
      colorSwatch.setSize(swatchSize.width, swatchSize.height);
      colorSwatch.setOpaque(true);
      colorSwatch.setBorder(new LineBorder(Color.black, 2));
      this.add(colorSwatch, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 2, 2, 0), 0, 0));

      // the little text label setup - text filled in later
      colorLabel = new JLabel("");
      colorLabel.setFont(labelFont);
      // The label column has weightx 1.0 and fills horizontally, so it takes all extra width while
      // the swatch keeps its fixed size.
      this.add(colorLabel, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2),
          0, 0));
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
    {
      F theColor = (F) value;

      // if there's no color we just display nothing
      if (theColor == null)
      {
        // A combo can pass a null value, for example when nothing is selected. This shows a black
        // swatch and no text.
        colorSwatch.setBackground(Color.BLACK);
        colorLabel.setText("");
        return (this);
      }

      // display the correct color and text
      colorSwatch.setBackground(theColor.ā());
      colorLabel.setText(theColor.ă());

      // if it's selected, set the background to something cool
      if (isSelected)
      {
        this.setBackground(selectedColor);
      }
      else
      {
        this.setBackground(list.getBackground());
      }
      return (this);
    }
  }

  // the renderer for the color drop downs
  ColorCellRenderer colorRenderer = new ColorCellRenderer();

  /** True if the email options are enabled in the program. * */
  boolean emailEnabled = false;

  private JComboBox conflictColorCombo;

  private JButton addRemoveChannelsButton;

  private JButton changeZipButton;

  private JButton clearListingsButton;

  private JPanel colorsPanel;

  private JComboBox recordedColorCombo;

  private JCheckBox todayRecordingsCheck;

  private JPanel displayPanel;

  private JTextField daysAheadEmailField;

  private JPanel emailDaysPanel;

  private JButton sendEmailNowButton;

  private JLabel emailIncludesLabel;

  private JLabel daysAheadLabel;

  private JLabel conflictsColorLabel;

  private JLabel recordedColorLabel;

  private JLabel otherTimeColorLabel;

  private JLabel updateTimeLabel;

  private JLabel keepDaysLabel;

  private JLabel tertiaryLineupLabel;

  private JLabel secondaryLineupLabel;

  private JPanel tvListingsPanel;

  private JPanel updateTimePanel;

  private JComboBox otherTimeColorCombo;

  private JCheckBox autoUpdateCheck;

  private JCheckBox compactListingsCheck;

  private JPanel emailOptionsPanel;

  private JCheckBox upcomingEmailCheck;

  private JTextField keepDaysField;

  private JPanel lineupPanel;

  private JPanel lineupInfoPanel;

  private JPanel lastUpdatedPanel;

  private JTextField updateTimeField;

  private JLabel lastUpdatedLabel;

  private JLabel primaryLineupLabel;

  private JLabel zipLabel;

  private JCheckBox conflictEmailCheck;

  private JCheckBox useProxyCheck;

  private JTextField proxyHostField;

  private JTextField proxyPortField;

  private JLabel proxyHostLabel;

  private JLabel portLabel;

  private JCheckBox enableGuideCheck;

  private JPanel guideUpdatePanel;

  /**************************** UI GENERATED ITEMS *************************/

  private void buildUi()
  {
    guideUpdatePanel = new JPanel();
    lastUpdatedPanel = new JPanel();
    lastUpdatedLabel = new JLabel();
    emailOptionsPanel = new JPanel();
    autoUpdateCheck = new JCheckBox();
    upcomingEmailCheck = new JCheckBox();
    conflictEmailCheck = new JCheckBox();
    sendEmailNowButton = new JButton();
    emailDaysPanel = new JPanel();
    emailIncludesLabel = new JLabel();
    daysAheadEmailField = new JTextField();
    daysAheadLabel = new JLabel();
    updateTimePanel = new JPanel();
    updateTimeField = new JTextField();
    keepDaysField = new JTextField();
    keepDaysLabel = new JLabel();
    updateTimeLabel = new JLabel();
    displayPanel = new JPanel();
    compactListingsCheck = new JCheckBox();
    todayRecordingsCheck = new JCheckBox();
    colorsPanel = new JPanel();
    // Each combo is built on the colorChoices array itself. This keeps a combo index equal to the
    // colorChoices index, which selectColor() and saveSettings() rely on.
    conflictColorCombo = new JComboBox(colorChoices);
    recordedColorCombo = new JComboBox(colorChoices);
    otherTimeColorCombo = new JComboBox(colorChoices);
    conflictsColorLabel = new JLabel();
    recordedColorLabel = new JLabel();
    otherTimeColorLabel = new JLabel();
    tvListingsPanel = new JPanel();
    useProxyCheck = new JCheckBox();
    proxyHostLabel = new JLabel();
    proxyHostField = new JTextField();
    portLabel = new JLabel();
    proxyPortField = new JTextField();
    enableGuideCheck = new JCheckBox();
    lineupPanel = new JPanel();
    lineupInfoPanel = new JPanel();
    zipLabel = new JLabel();
    primaryLineupLabel = new JLabel();
    secondaryLineupLabel = new JLabel();
    tertiaryLineupLabel = new JLabel();
    changeZipButton = new JButton();
    addRemoveChannelsButton = new JButton();
    clearListingsButton = new JButton();
    this.setLayout(new GridBagLayout());
    this.setMinimumSize(new Dimension(680, 420));
    this.setPreferredSize(new Dimension(680, 420));
    this.setOpaque(false);
    guideUpdatePanel.setLayout(new GridBagLayout());
    guideUpdatePanel.setBorder(new TitledBorder(null, "Guide Update Options", TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
    guideUpdatePanel.setOpaque(false);
    lastUpdatedPanel.setLayout(new GridBagLayout());
    lastUpdatedPanel.setOpaque(false);
    lastUpdatedLabel.setFont(new Font("SansSerif", 0, 12));
    lastUpdatedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
    // This sample text is replaced when Ă(L) loads a lineup. The same goes for the sample zip,
    // lineup, days and update time texts set below.
    lastUpdatedLabel.setText("Guide Last Updated at 3:05PM on 5/14/2003");
    lastUpdatedLabel.setMaximumSize(new Dimension(300, 15));
    lastUpdatedLabel.setMinimumSize(new Dimension(300, 15));
    lastUpdatedLabel.setPreferredSize(new Dimension(300, 15));
    GridBagConstraints gridBagConstraints;
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 0.5;
    gridBagConstraints.insets = new Insets(6, 6, 6, 0);
    lastUpdatedPanel.add(lastUpdatedLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.insets = new Insets(0, 0, 0, 6);
    gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
    gridBagConstraints.weightx = 1.0;
    guideUpdatePanel.add(lastUpdatedPanel, gridBagConstraints);
    emailOptionsPanel.setLayout(new GridBagLayout());
    emailOptionsPanel.setOpaque(false);
    autoUpdateCheck.setFont(new Font("SansSerif", 0, 12));
    autoUpdateCheck.setText("Automatically Update Guide?");
    autoUpdateCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 4, 0, 6);
    emailOptionsPanel.add(autoUpdateCheck, gridBagConstraints);
    upcomingEmailCheck.setFont(new java.awt.Font("SansSerif", 0, 12));
    upcomingEmailCheck.setText("Send Upcoming recordings email?");
    upcomingEmailCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 18, 0, 6);
    emailOptionsPanel.add(upcomingEmailCheck, gridBagConstraints);
    conflictEmailCheck.setFont(new java.awt.Font("SansSerif", 0, 12));
    conflictEmailCheck.setText("Send Conflicting Shows Email?");
    conflictEmailCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 18, 0, 6);
    emailOptionsPanel.add(conflictEmailCheck, gridBagConstraints);
    sendEmailNowButton.setFont(new java.awt.Font("SansSerif", 0, 12));
    sendEmailNowButton.setText("Send Email Now");
    sendEmailNowButton.setOpaque(false);
    sendEmailNowButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        onSendEmailNow(e);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    emailOptionsPanel.add(sendEmailNowButton, gridBagConstraints);
    emailDaysPanel.setLayout(new GridBagLayout());
    emailDaysPanel.setOpaque(false);
    emailIncludesLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    emailIncludesLabel.setText("Email includes up to");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.insets = new Insets(0, 20, 0, 0);
    emailDaysPanel.add(emailIncludesLabel, gridBagConstraints);
    daysAheadEmailField.setFont(new java.awt.Font("SansSerif", 0, 12));
    daysAheadEmailField.setMinimumSize(new Dimension(70, 19));
    daysAheadEmailField.setPreferredSize(new Dimension(70, 19));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 4, 0, 0);
    emailDaysPanel.add(daysAheadEmailField, gridBagConstraints);
    daysAheadLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    daysAheadLabel.setText("days ahead");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 4, 0, 0);
    emailDaysPanel.add(daysAheadLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 18, 0, 6);
    emailOptionsPanel.add(emailDaysPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    guideUpdatePanel.add(emailOptionsPanel, gridBagConstraints);
    updateTimePanel.setLayout(new GridBagLayout());
    updateTimePanel.setOpaque(false);
    updateTimeField.setFont(new java.awt.Font("SansSerif", 0, 12));
    updateTimeField.setText("1:00 AM");
    updateTimeField.setMinimumSize(new Dimension(70, 21));
    updateTimeField.setPreferredSize(new Dimension(70, 21));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    updateTimePanel.add(updateTimeField, gridBagConstraints);
    keepDaysField.setFont(new java.awt.Font("SansSerif", 0, 12));
    keepDaysField.setText("14");
    keepDaysField.setMinimumSize(new Dimension(70, 21));
    keepDaysField.setPreferredSize(new Dimension(70, 21));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(4, 6, 0, 6);
    updateTimePanel.add(keepDaysField, gridBagConstraints);
    keepDaysLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    keepDaysLabel.setText("# of days ahead to keep");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(4, 6, 0, 0);
    updateTimePanel.add(keepDaysLabel, gridBagConstraints);
    updateTimeLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    updateTimeLabel.setText("Time to Update Guide");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    updateTimePanel.add(updateTimeLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 2, 6);
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    gridBagConstraints.weightx = 1.0;
    guideUpdatePanel.add(updateTimePanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    this.add(guideUpdatePanel, gridBagConstraints);
    displayPanel.setLayout(new GridBagLayout());
    displayPanel.setBorder(new TitledBorder(null, "Display Options", TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
    displayPanel.setMinimumSize(new Dimension(457, 100));
    displayPanel.setPreferredSize(new Dimension(457, 100));
    displayPanel.setOpaque(false);
    compactListingsCheck.setFont(new java.awt.Font("SansSerif", 0, 12));
    compactListingsCheck.setText("Compact TV Listings?");
    compactListingsCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    displayPanel.add(compactListingsCheck, gridBagConstraints);
    todayRecordingsCheck.setFont(new java.awt.Font("SansSerif", 0, 12));
    todayRecordingsCheck.setText("Consider Today's Recordings?");
    todayRecordingsCheck.setToolTipText("Do you want the Upcoming Recordings to consider today's recorded shows?");
    todayRecordingsCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    displayPanel.add(todayRecordingsCheck, gridBagConstraints);
    colorsPanel.setLayout(new GridBagLayout());
    colorsPanel.setOpaque(false);
    conflictColorCombo.setBackground(new Color(251, 246, 216));
    conflictColorCombo.setFont(new java.awt.Font("SansSerif", 0, 12));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    colorsPanel.add(conflictColorCombo, gridBagConstraints);
    recordedColorCombo.setBackground(new Color(251, 246, 216));
    recordedColorCombo.setFont(new java.awt.Font("SansSerif", 0, 12));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    colorsPanel.add(recordedColorCombo, gridBagConstraints);
    otherTimeColorCombo.setBackground(new Color(251, 246, 216));
    otherTimeColorCombo.setFont(new java.awt.Font("SansSerif", 0, 12));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    colorsPanel.add(otherTimeColorCombo, gridBagConstraints);
    conflictsColorLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    conflictsColorLabel.setText("Conflicts Color");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    colorsPanel.add(conflictsColorLabel, gridBagConstraints);
    recordedColorLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    recordedColorLabel.setText("Already Recorded Color");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    colorsPanel.add(recordedColorLabel, gridBagConstraints);
    otherTimeColorLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    otherTimeColorLabel.setText("Records At Another Time Color");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    colorsPanel.add(otherTimeColorLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 0, 2, 6);
    gridBagConstraints.weightx = 1.0;
    displayPanel.add(colorsPanel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    this.add(displayPanel, gridBagConstraints);
    tvListingsPanel.setLayout(new GridBagLayout());
    tvListingsPanel.setBorder(new TitledBorder(null, "TV Listings Controls", TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
    tvListingsPanel.setOpaque(false);
    useProxyCheck.setFont(new java.awt.Font("SansSerif", 0, 12));
    useProxyCheck.setText("Use Web Proxy?");
    useProxyCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    gridBagConstraints.weightx = 1.0;
    tvListingsPanel.add(useProxyCheck, gridBagConstraints);
    proxyHostLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    proxyHostLabel.setText("Proxy Host Name/IP ");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 8, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    tvListingsPanel.add(proxyHostLabel, gridBagConstraints);
    proxyHostField.setFont(new java.awt.Font("SansSerif", 0, 12));
    proxyHostField.setMinimumSize(new Dimension(100, 21));
    proxyHostField.setPreferredSize(new Dimension(120, 21));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 3;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 4, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    tvListingsPanel.add(proxyHostField, gridBagConstraints);
    portLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    portLabel.setText("Port #");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 4;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.EAST;
    tvListingsPanel.add(portLabel, gridBagConstraints);
    proxyPortField.setFont(new java.awt.Font("SansSerif", 0, 12));
    proxyPortField.setMinimumSize(new Dimension(50, 21));
    proxyPortField.setPreferredSize(new Dimension(70, 21));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 5;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.insets = new Insets(0, 4, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    tvListingsPanel.add(proxyPortField, gridBagConstraints);
    enableGuideCheck.setFont(new java.awt.Font("SansSerif", 0, 12));
    enableGuideCheck.setText("Enable TV Guide?");
    enableGuideCheck.setOpaque(false);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    tvListingsPanel.add(enableGuideCheck, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.weightx = 1.0;
    this.add(tvListingsPanel, gridBagConstraints);
    lineupPanel.setLayout(new GridBagLayout());
    lineupPanel.setBorder(new TitledBorder(null, "Provider/Lineup Selection", TitledBorder.DEFAULT_JUSTIFICATION,
        TitledBorder.DEFAULT_POSITION, new Font("SansSerif", 1, 12)));
    lineupPanel.setOpaque(false);
    lineupInfoPanel.setLayout(new GridBagLayout());
    lineupInfoPanel.setOpaque(false);
    zipLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    zipLabel.setText("Zip/Postal Code: 48103");
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    lineupInfoPanel.add(zipLabel, gridBagConstraints);
    primaryLineupLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    primaryLineupLabel.setText("Primary Lineup: Ann Arbor Comcast Analog");
    primaryLineupLabel.setMaximumSize(new Dimension(250, 15));
    primaryLineupLabel.setMinimumSize(new Dimension(250, 15));
    primaryLineupLabel.setPreferredSize(new Dimension(250, 15));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(8, 6, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    lineupInfoPanel.add(primaryLineupLabel, gridBagConstraints);
    secondaryLineupLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    secondaryLineupLabel.setText("Secondary Lineup: DISH");
    secondaryLineupLabel.setMaximumSize(new Dimension(250, 15));
    secondaryLineupLabel.setMinimumSize(new Dimension(250, 15));
    secondaryLineupLabel.setPreferredSize(new Dimension(250, 15));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 0, 0);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    lineupInfoPanel.add(secondaryLineupLabel, gridBagConstraints);
    tertiaryLineupLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
    tertiaryLineupLabel.setText("Tertiary Lineup: N/A");
    tertiaryLineupLabel.setMaximumSize(new Dimension(250, 15));
    tertiaryLineupLabel.setMinimumSize(new Dimension(250, 15));
    tertiaryLineupLabel.setPreferredSize(new Dimension(250, 15));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 2, 0);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    lineupInfoPanel.add(tertiaryLineupLabel, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    lineupPanel.add(lineupInfoPanel, gridBagConstraints);
    changeZipButton.setFont(new java.awt.Font("SansSerif", 0, 12));
    changeZipButton.setText("Change Zip/Provider");
    changeZipButton.setOpaque(false);
    changeZipButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        onChangeZip(e);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 0, 2);
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    lineupPanel.add(changeZipButton, gridBagConstraints);
    addRemoveChannelsButton.setFont(new java.awt.Font("SansSerif", 0, 12));
    addRemoveChannelsButton.setText("Add/Remove Channels");
    addRemoveChannelsButton.setOpaque(false);
    addRemoveChannelsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        onAddRemoveChannels(e);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(2, 6, 2, 2);
    gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
    lineupPanel.add(addRemoveChannelsButton, gridBagConstraints);
    clearListingsButton.setFont(new java.awt.Font("SansSerif", 0, 12));
    clearListingsButton.setText("Clear TV Listings");
    clearListingsButton.setOpaque(false);
    clearListingsButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e)
      {
        onClearListings(e);
      }
    });
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.insets = new Insets(2, 6, 4, 2);
    gridBagConstraints.anchor = GridBagConstraints.SOUTHEAST;
    gridBagConstraints.weighty = 1.0;
    lineupPanel.add(clearListingsButton, gridBagConstraints);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(0, 6, 0, 6);
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weightx = 1.0;
    this.add(lineupPanel, gridBagConstraints);
  }

  /***************************************************************************
   * Send an email immediately and report the results back to the user
   * 
   * @param e
   *          the event that triggered this call
   **************************************************************************/
  private void onSendEmailNow(ActionEvent e)
  {
    int daysAheadValue = 0;

    // Nothing is sent unless at least one of the two email kinds is checked.
    if (!upcomingEmailCheck.isSelected() && !conflictEmailCheck.isSelected())
    {
      UIUtils.showError(this, "You must select at least upcoming emails or conflicts email (or both) in order to actually send email",
          "Select email options First");
      return;
    }

    // make sure the text fields are good
    try
    {
      // Only a parse check is done here; the 0 to 20 range that validateSettings() applies is not
      // enforced for this test send.
      daysAheadValue = Integer.parseInt(daysAheadEmailField.getText().trim());
    }
    catch (Exception mangledException)
    {
      UIUtils.showError(this, "The 'Email includes up to' days field has a blank or invalid # of days and must be corrected", "Bad/Invalid Number");
      return;
    }

    // remember the current settings so they can be restored afterwards
    boolean prevEmailUpcoming = guideSettings.ĝ();
    boolean prevEmailConflicts = guideSettings.ď();
    int prevdaysAhead = guideSettings.ċ();

    // temporarily use the settings from the panel
    guideSettings.ą(upcomingEmailCheck.isSelected());
    // These panel values sit in the shared settings only while the send runs. The restore below
    // means pressing the button does not keep them.
    guideSettings.Ą(conflictEmailCheck.isSelected());
    guideSettings.ă(daysAheadValue);

    // ask the guide manager to do the email
    if (velneto.TVGuide.N.Ĝ().Ğ().sendUpcomingEmail() == false)
    {
      // A false result is reported to the user, and the settings are restored after it either way.
      UIUtils.showError(this, "The upcoming show information was not sent - consult the Messages tab for more details on why",
          "Unable to produce listings");
    }

    // restore the settings
    guideSettings.ą(prevEmailUpcoming);
    guideSettings.Ą(prevEmailConflicts);
    guideSettings.ă(prevdaysAhead);
  }

  /***************************************************************************
   * Clear the available program listings
   * 
   * @param e
   *          the event that triggered this call
   **************************************************************************/
  private void onClearListings(ActionEvent e)
  {
    if (UIUtils.ă(this, "This will delete all the TV Shows in the TV Listings display.\n"
        + "it will not harm any of the setup for the TV Listings, just clear\n"
        + "out the shows.  You should use the Update Listings button on the\n"
        + "TV Listings panel to refetch the TV Shows. \n\n"
        + "This is NOT a normally needed procedure.\n\n"
        + "Really CLEAR the TV Listings?", "Really clear the TV Listings?") == false)
    {
      return;
    }
    // Only the listings are cleared after the confirmation; the lineup and other TV settings stay
    // as they are.
    velneto.TVGuide.N.Ĝ().Ģ().ċ();
  }

  /***************************************************************************
   * Add/Remove various channels from the setup - or edit the channel #'s
   * 
   * @param e
   *          the event that triggered this call
   **************************************************************************/
  private void onAddRemoveChannels(ActionEvent e)
  {
    // if they don't have a lineup(s) do the change zip first
    if (currentLineup.ć() == 0)
    {
      // Channel editing needs at least one provider in currentLineup.
      UIUtils.showError(this, "You must first select a provider or providers before editing channels", "No Providers Available");
      return;
    }

    // with a zip code but no channels yet, Z decides whether editing goes on
    if ((currentLineup.ā(true) == 0) && (currentLineup.ā() != null) && (currentLineup.ā().length() != 0)
        && (Z.ā(currentLineup) == false))
    {
      return;
    }

    //
    // setup the channel editor to let 'em do their thing
    if (channelEditor == null)
    {
      // The editor is made once and reused. It is always given currentLineup, the working copy,
      // never savedLineup.
      channelEditor = new c(ă());
    }
    channelEditor.ā(currentLineup);
  }

  /***************************************************************************
   * Alter the default zip code and resulting lineup (either the primary or the
   * supplemental)
   * 
   * @param e
   *          the event that triggered this call
   **************************************************************************/
  private void onChangeZip(ActionEvent e)
  {
    // the picker is created lazily
    if (lineupPicker == null)
    {
      lineupPicker = new A(ă());
    }

    // something was supplied so we must update to match
    L newLineup = lineupPicker.ā(currentLineup);
    // A null result from the picker leaves currentLineup and the labels as they were.
    if (newLineup != null)
    {
      // don't forget the release the lineup we threw out
      currentLineup.Ă();
      // The discarded working copy was released with Ă() above. savedLineup is kept, so
      // listingsChanged() still compares against the lineup the panel was loaded with.
      currentLineup = newLineup;
      selectLineupsFor(currentLineup);
    }
  }
}
