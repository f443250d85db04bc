/*
 * Swing panel where the user picks when a photo copy happens: either every N minutes, or once a
 * day at a chosen clock time, in both cases limited to the checked days of the week. The
 * constructor passes a title and help text to g and builds the controls in initComponents(). ā()
 * fills the controls once from the settings object returned by ā.Č(), using string keys such as
 * USE_INTERVAL and LAST_WEEK_DAYS. ă() validates the controls, writes the choice onto the
 * schdEvent from ā.ď() and stores the same values back under those keys. When input is rejected,
 * ă() shows a dialog and returns false; both radio buttons route through updateEnabled() to toggle
 * which inputs are editable.
 */
package velneto.ReplayUI.E.A;

import velneto.ReplayUI.Util.UIUtils;
import velneto.Scheduler.queue.schdEvent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.swing.JOptionPane;

/**
 * Its widgets and the initialized flag are instance state shared by ā() and ă(), so whatever the
 * user leaves in the controls between those two calls is what ă() saves.
 */
public class TimeChooserPanel extends g
{
   /**
    * Must match the string built in ă(): hour, colon, two minute digits, a space, then AM
    * or PM. For example "6:30 AM". The "hh" pattern still parses a one-digit hour such as "6".
    */
   DateFormat timeFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
   
   /**
    * Set after the first ā(), so that later calls keep whatever the user has edited
    * instead of reloading the stored values.
    */
   boolean initialized=false;
   private javax.swing.JComboBox ampmBox;
   private javax.swing.JTextField intervalField;
   private javax.swing.JPanel daysPanel;
   private javax.swing.JCheckBox fridayBox;
   private javax.swing.JComboBox hourBox;
   private javax.swing.JLabel minutesLabel;
   private javax.swing.JLabel sundayLabel;
   private javax.swing.JLabel mondayLabel;
   private javax.swing.JLabel tuesdayLabel;
   private javax.swing.JLabel wednesdayLabel;
   private javax.swing.JLabel thursdayLabel;
   private javax.swing.JLabel fridayLabel;
   private javax.swing.JLabel saturdayLabel;
   private javax.swing.JLabel colonLabel;
   private javax.swing.JComboBox minuteOnesBox;
   private javax.swing.JCheckBox mondayBox;
   private javax.swing.JPanel intervalPanel;
   private javax.swing.JRadioButton everyRadio;
   private javax.swing.JCheckBox sundayBox;
   private javax.swing.JCheckBox tuesdayBox;
   private javax.swing.JComboBox minuteTensBox;
   private javax.swing.JCheckBox thursdayBox;
   private javax.swing.ButtonGroup buttonGroup;
   private javax.swing.JPanel timeOfDayPanel;
   private javax.swing.JRadioButton dailyRadio;
   private javax.swing.JPanel timePanel;
   private javax.swing.JCheckBox saturdayBox;
   private javax.swing.JCheckBox wednesdayBox;
   
   /**
    * Creates new form TimeChooserPanel
    */
   public TimeChooserPanel()
   {
      // Passes a title and one concatenated help string to g's constructor; the <BR><P> sequences
      // inside it are HTML-style breaks, not Java line breaks.
      super( "Choose time",
    		 "Choose how often to copy the photo or the time of the day and what days " +
             "in the week you want VelneTo to copy the photo to the ReplayTV(s)." +
             "<BR><P>Times are in 12 hour, AM/PM format (i.e. 9:15 AM or 11:30 PM)." + 
             "<BR><P>Days of the week allow you to copy the photo only on days you choose." );
      // Runs after super() returns, so the widget fields are null until it finishes; no radio is
      // selected yet, which leaves every control enabled until ā() calls updateEnabled().
      initComponents();
   }
   
   /**
    * This method is called from within the constructor to
    * initialize the form.
    */
   private void initComponents()
   {
      buttonGroup = new javax.swing.ButtonGroup();
      daysPanel = new javax.swing.JPanel();
      sundayLabel = new javax.swing.JLabel();
      mondayLabel = new javax.swing.JLabel();
      tuesdayLabel = new javax.swing.JLabel();
      wednesdayLabel = new javax.swing.JLabel();
      thursdayLabel = new javax.swing.JLabel();
      fridayLabel = new javax.swing.JLabel();
      saturdayLabel = new javax.swing.JLabel();
      sundayBox = new javax.swing.JCheckBox();
      mondayBox = new javax.swing.JCheckBox();
      tuesdayBox = new javax.swing.JCheckBox();
      wednesdayBox = new javax.swing.JCheckBox();
      thursdayBox = new javax.swing.JCheckBox();
      fridayBox = new javax.swing.JCheckBox();
      saturdayBox = new javax.swing.JCheckBox();
      timePanel = new javax.swing.JPanel();
      intervalPanel = new javax.swing.JPanel();
      everyRadio = new javax.swing.JRadioButton();
      intervalField = new javax.swing.JTextField();
      minutesLabel = new javax.swing.JLabel();
      timeOfDayPanel = new javax.swing.JPanel();
      hourBox = new javax.swing.JComboBox();
      colonLabel = new javax.swing.JLabel();
      minuteTensBox = new javax.swing.JComboBox();
      minuteOnesBox = new javax.swing.JComboBox();
      ampmBox = new javax.swing.JComboBox();
      dailyRadio = new javax.swing.JRadioButton();

      // The outer layout has two rows: timePanel is added later at gridy 0 and daysPanel at gridy
      // 1, so the days appear below the time choice even though they are built first.
      setLayout(new java.awt.GridBagLayout());

      // Two rows of seven cells filled in add order, so the seven labels fill the top row and the
      // seven check boxes added afterwards land directly below their matching day; changing the
      // add order would misalign boxes and labels.
      daysPanel.setLayout(new java.awt.GridLayout(2, 7, 24, 0));

      daysPanel.setBorder(new javax.swing.border.CompoundBorder(new javax.swing.border.TitledBorder(null, "Days of the Week to copy the Photo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)), new javax.swing.border.EmptyBorder(new java.awt.Insets(1, 10, 1, 10))));
      sundayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      sundayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      sundayLabel.setText("Sun");
      sundayLabel.setAlignmentX(0.5F);
      sundayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(sundayLabel);

      mondayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      mondayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      mondayLabel.setText("Mon");
      mondayLabel.setAlignmentX(0.5F);
      mondayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(mondayLabel);

      tuesdayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      tuesdayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      tuesdayLabel.setText("Tue");
      tuesdayLabel.setAlignmentX(0.5F);
      tuesdayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(tuesdayLabel);

      wednesdayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      wednesdayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      wednesdayLabel.setText("Wed");
      wednesdayLabel.setAlignmentX(0.5F);
      wednesdayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(wednesdayLabel);

      thursdayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      thursdayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      thursdayLabel.setText("Thu");
      thursdayLabel.setAlignmentX(0.5F);
      thursdayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(thursdayLabel);

      fridayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      fridayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      fridayLabel.setText("Fri");
      fridayLabel.setAlignmentX(0.5F);
      fridayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(fridayLabel);

      saturdayLabel.setFont(new java.awt.Font("Dialog", 0, 12));
      saturdayLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      saturdayLabel.setText("Sat");
      saturdayLabel.setAlignmentX(0.5F);
      saturdayLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      daysPanel.add(saturdayLabel);

      sundayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      // Every day starts checked. ā() overrides this from the stored mask, whose default
      // of 0x7F also means all seven days.
      sundayBox.setSelected(true);
      sundayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(sundayBox);

      mondayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      mondayBox.setSelected(true);
      mondayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(mondayBox);

      tuesdayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      tuesdayBox.setSelected(true);
      tuesdayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(tuesdayBox);

      wednesdayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      wednesdayBox.setSelected(true);
      wednesdayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(wednesdayBox);

      thursdayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      thursdayBox.setSelected(true);
      thursdayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(thursdayBox);

      fridayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      fridayBox.setSelected(true);
      fridayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(fridayBox);

      saturdayBox.setFont(new java.awt.Font("Dialog", 0, 12));
      saturdayBox.setSelected(true);
      saturdayBox.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
      daysPanel.add(saturdayBox);

      java.awt.GridBagConstraints gridBagConstraints1;
      gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.insets = new java.awt.Insets(8, 4, 4, 4);
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
      add(daysPanel, gridBagConstraints1);

      timePanel.setLayout(new java.awt.GridBagLayout());

      timePanel.setBorder(new javax.swing.border.TitledBorder(null, "Time to copy the Photo", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
      intervalPanel.setLayout(new java.awt.GridBagLayout());

      everyRadio.setFont(new java.awt.Font("SansSerif", 0, 12));
      everyRadio.setText("Copy Every");
      // Both radios join buttonGroup, so selecting one deselects the other; ă() relies on this by
      // testing only everyRadio and treating anything else as daily mode.
      buttonGroup.add(everyRadio);
      everyRadio.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            onModeChanged(evt);
         }
      });

      java.awt.GridBagConstraints gridBagConstraints2;
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
      intervalPanel.add(everyRadio, gridBagConstraints2);

      intervalField.setFont(new java.awt.Font("SansSerif", 0, 12));
      intervalField.setMinimumSize(new java.awt.Dimension(60, 19));
      intervalField.setPreferredSize(new java.awt.Dimension(60, 19));
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
      intervalPanel.add(intervalField, gridBagConstraints2);

      minutesLabel.setFont(new java.awt.Font("SansSerif", 0, 12));
      minutesLabel.setText("minutes");
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 1.0;
      gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
      intervalPanel.add(minutesLabel, gridBagConstraints2);

      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
      // intervalPanel sits in row 0 of timePanel and timeOfDayPanel in row 1, so the two modes are
      // stacked, each with its radio button at the left.
      timePanel.add(intervalPanel, gridBagConstraints2);

      timeOfDayPanel.setLayout(new java.awt.GridBagLayout());

      hourBox.setFont(new java.awt.Font("Dialog", 0, 12));
      // Each item's text is one more than its index: index 0 is "1" and index 11 is "12". ā() and
      // ă() exchange indices with the settings, so reordering this list would change which hour a
      // stored index means.
      hourBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12" }));
      // Index 3 selects "4"; ā() overwrites it on its first call, so this value only shows if the
      // panel is displayed before then.
      hourBox.setSelectedIndex(3);
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 1;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new java.awt.Insets(4, 4, 4, 0);
      timeOfDayPanel.add(hourBox, gridBagConstraints2);

      colonLabel.setText(":");
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 2;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new java.awt.Insets(4, 2, 4, 0);
      timeOfDayPanel.add(colonLabel, gridBagConstraints2);

      minuteTensBox.setFont(new java.awt.Font("Dialog", 0, 12));
      // Tens and ones are separate combos so the minute can only be 00 through 59; in both, the
      // index equals the digit, e.g. tens index 3 with ones index 0 gives "30".
      minuteTensBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "0", "1", "2", "3", "4", "5" }));
      minuteTensBox.setSelectedIndex(3);
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 3;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new java.awt.Insets(4, 2, 4, 0);
      timeOfDayPanel.add(minuteTensBox, gridBagConstraints2);

      minuteOnesBox.setFont(new java.awt.Font("Dialog", 0, 12));
      minuteOnesBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" }));
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 4;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.insets = new java.awt.Insets(4, 4, 4, 0);
      timeOfDayPanel.add(minuteOnesBox, gridBagConstraints2);

      ampmBox.setFont(new java.awt.Font("Dialog", 0, 12));
      // Index 0 is AM and index 1 is PM, the indices stored under LAST_TIME_AMPM.
      ampmBox.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "AM", "PM" }));
      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 5;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.weightx = 0.5;
      gridBagConstraints2.insets = new java.awt.Insets(4, 12, 4, 4);
      timeOfDayPanel.add(ampmBox, gridBagConstraints2);

      dailyRadio.setFont(new java.awt.Font("SansSerif", 0, 12));
      dailyRadio.setText("Copy once a day at");
      buttonGroup.add(dailyRadio);
      dailyRadio.addActionListener(new java.awt.event.ActionListener()
      {
         public void actionPerformed(java.awt.event.ActionEvent evt)
         {
            onModeChanged(evt);
         }
      });

      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 0;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
      gridBagConstraints2.insets = new java.awt.Insets(0, 4, 0, 0);
      // dailyRadio takes column 0, ahead of the hour combo in column 1, so the row reads as "Copy
      // once a day at 4:30 AM" with the defaults set above.
      timeOfDayPanel.add(dailyRadio, gridBagConstraints2);

      gridBagConstraints2 = new java.awt.GridBagConstraints();
      gridBagConstraints2.gridx = 0;
      gridBagConstraints2.gridy = 1;
      gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints2.insets = new java.awt.Insets(4, 0, 0, 0);
      timePanel.add(timeOfDayPanel, gridBagConstraints2);

      gridBagConstraints1 = new java.awt.GridBagConstraints();
      gridBagConstraints1.gridx = 0;
      gridBagConstraints1.gridy = 0;
      gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
      gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints1.insets = new java.awt.Insets(0, 4, 4, 4);
      add(timePanel, gridBagConstraints1);

   }
   
   /**
    * Shared by both radio listeners; the event is ignored because updateEnabled() reads the
    * current selection from everyRadio itself.
    */
   private void onModeChanged(java.awt.event.ActionEvent evt)
   {
      updateEnabled();
   }
   
   /**
    * Loads the controls on its first call only and always returns true; later calls return true
    * without touching any widget.
    */
   public boolean ā() 
   {
      if(!initialized)
      {
         // Each read below passes a key and a second argument of the type wanted; ă() writes the
         // same key strings through settings.ā(...), so renaming a key in one method but not the
         // other breaks the round trip.
         velneto.M.E settings = ā.Č();
         
         boolean useInterval = settings.Ă( "USE_INTERVAL", true );
         // Selecting through the group's ButtonModel does not fire the radios' action listeners,
         // which is why updateEnabled() has to be called explicitly at the end.
         if( useInterval )  
            buttonGroup.setSelected( everyRadio.getModel(), true );
         else
            buttonGroup.setSelected( dailyRadio.getModel(), true );
         
         int interval = settings.Ă( "INTERVAL_PERIOD", 60 );
         // Shown as plain text; it is only checked as a number when ă() parses it.
         intervalField.setText( String.valueOf(interval) );
         
         // Each bit drives one box; for example a mask of 0x41 checks only Sunday (0x1) and
         // Saturday (0x40).
         int days = settings.Ă( "LAST_WEEK_DAYS", 0x7F );
         sundayBox.setSelected( (days & 0x1) != 0 );
         mondayBox.setSelected( (days & 0x2) != 0 );
         tuesdayBox.setSelected( (days & 0x4) != 0 );
         wednesdayBox.setSelected( (days & 0x8) != 0 );
         thursdayBox.setSelected( (days & 0x10) != 0 );
         fridayBox.setSelected( (days & 0x20) != 0 );
         saturdayBox.setSelected( (days & 0x40) != 0 );
         
         // These are combo indices, not clock values: the second argument 5 selects "6", so with
         // 3, 0 and 0 below the time shown is 6:30 AM. An index beyond a combo's item count makes
         // setSelectedIndex throw IllegalArgumentException.
         hourBox.setSelectedIndex( settings.Ă( "LAST_TIME_HOURS", 5 ) );
         minuteTensBox.setSelectedIndex( settings.Ă( "LAST_TIME_TEN_MINUTES", 3 ) );
         minuteOnesBox.setSelectedIndex( settings.Ă( "LAST_TIME_MINUTES", 0 ) );
         ampmBox.setSelectedIndex( settings.Ă( "LAST_TIME_AMPM", 0 ) );
         // Must come after the radio selection above, so the enabled state matches the mode just
         // loaded.
         updateEnabled();
         // Set only after every control is filled, so an exception above leaves the flag false and
         // the next call tries the load again.
         initialized=true;
      }
      
      return true;
   }
   
   /**
    *   Called to update whether the interval fields and time of
    *   day fields in the UI are enabled or not.  
    */
   void updateEnabled()
   { 
      // Anything other than everyRadio being selected, including no selection at all, enables the
      // time-of-day combos.
      boolean useInterval = everyRadio.isSelected();
      intervalField.setEnabled( useInterval );
      hourBox.setEnabled( !useInterval );
      minuteTensBox.setEnabled( !useInterval );
      minuteOnesBox.setEnabled( !useInterval );
      ampmBox.setEnabled( !useInterval );
   }
   
   /**
    * Checks days first, then the interval or time, and returns false after a dialog at the first
    * problem. Every check comes before any write, so a rejected call leaves the schdEvent and the
    * settings unchanged; on success both are updated and it returns true.
    */
   public boolean ă()
   {
      velneto.M.E settings = ā.Č();
      // The cast throws ClassCastException if ā.ď() returns anything other than a schdEvent.
      schdEvent evt = (schdEvent)ā.ď();
      
      // Built with the same bit layout that ā() reads, Sunday = 0x1 through Saturday =
      // 0x40.
      int days = 0;
      // Example: with only Mon, Wed and Fri checked, days = 0x2 | 0x8 | 0x20 = 0x2A (42).
      if( sundayBox.isSelected() )     days |= 0x1;
      if( mondayBox.isSelected() )     days |= 0x2;
      if( tuesdayBox.isSelected() )    days |= 0x4;
      if( wednesdayBox.isSelected() )  days |= 0x8;
      if( thursdayBox.isSelected() )   days |= 0x10;
      if( fridayBox.isSelected() )     days |= 0x20;
      if( saturdayBox.isSelected() )   days |= 0x40;
      
      // An empty mask is rejected before the mode-specific checks, so this is the error shown even
      // when the interval text is also invalid.
      if( days == 0 ){
         JOptionPane.showMessageDialog( this, 
                                        "You need to select at least one day in the week that VelneTo will copy photos",
                                        "Select at least one day", JOptionPane.ERROR_MESSAGE );
         return false;
      }
      
      // Only everyRadio is tested; if ā() never ran and neither radio is selected, the else branch
      // saves a daily time.
      if( everyRadio.isSelected() )
      {
         // The 60 is always replaced by the parsed value, or the method returns before using it.
         int interval = 60;
         
         String intervalText = intervalField.getText();
         // Trimming first means " 90 " parses as 90, and text of only spaces gets the empty-text
         // error rather than the invalid-number error.
         intervalText = intervalText.trim();
         
         if( intervalText.length() == 0 ){
            UIUtils.showError(this,
                           "You supply the number of minutes between each attempt to copy the photo", 
                           "Select Copy Interval");
            return false;
         }
         
         // Integer.parseInt throws NumberFormatException for text such as "1.5", "ten" or a value
         // beyond int range; all of these lead to the invalid-number dialog.
         try{
            interval = Integer.parseInt( intervalText );
         }
         catch( Exception err ){
            UIUtils.showError(this, "You must supply a valid number of minutes between attempts to copy the photo",
                           "Invalid copy interval" );
            return false;
         }
         
         // 1440 is the number of minutes in a day (24 × 60); "0" and "1441" fail here, while "1"
         // and "1440" pass.
         if( (interval < 1) || (interval > 1440) ){
            UIUtils.showError(this,
                           "You must supply a number of minutes between 1 and 1440", 
                           "Out of range number");
            return false;
         }
         // The time is cleared so the event carries only the interval in this mode; the daily
         // branch does the reverse with setPeriodicInterval(0).
         evt.setTime( null );
         evt.setPeriodicInterval( interval );
         
         // Only the mode and interval are stored here; the LAST_TIME_* keys keep their earlier
         // values, so a later first load by ā() still shows the previous clock time.
         settings.ā( "USE_INTERVAL", true );
         settings.ā( "INTERVAL_PERIOD", interval );
      }
      else
      {
         // Builds text shaped like timeFormat from the combo items, e.g. "6", "3", "0" and "PM"
         // give "6:30 PM". The casts hold because every combo model was built from a String array,
         // and timeFormat's Locale.ENGLISH lets "AM"/"PM" match whatever the default locale is.
         String dateString = (String)hourBox.getSelectedItem() + ":" +
                (String)minuteTensBox.getSelectedItem() +
                (String)minuteOnesBox.getSelectedItem() + " " +
                (String)ampmBox.getSelectedItem();
         Date dt=null;
         try{
            // The pattern has no date fields, so the result carries only the time of day on the
            // epoch's first day in the default time zone: "6:30 PM" gives 18:30, and "12:05 AM"
            // gives 00:05 because hh treats 12 AM as midnight.
            dt = timeFormat.parse( dateString );
         }
         catch( ParseException err ){
            JOptionPane.showMessageDialog( this, "Please enter a valid time of day in AM/PM format (i.e. 9:45 PM)", 
                                          "Invalid/illegal time found", JOptionPane.ERROR_MESSAGE );
            return false;
         }
         evt.setPeriodicInterval( 0 );
         evt.setTime( dt );
         
         // Indices are stored, not hour and minute values, to match the setSelectedIndex calls in
         // ā().
         settings.ā( "USE_INTERVAL", false );
         settings.ā( "LAST_TIME_HOURS", hourBox.getSelectedIndex() );
         settings.ā( "LAST_TIME_TEN_MINUTES", minuteTensBox.getSelectedIndex() );
         settings.ā( "LAST_TIME_MINUTES", minuteOnesBox.getSelectedIndex() );
         settings.ā( "LAST_TIME_AMPM", ampmBox.getSelectedIndex() );
      }

      // The day mask is applied in both modes, and only after the mode-specific branch has passed
      // its checks.
      evt.setDaysOfWeek( days );
      // Stored with the same bit layout that ā() decodes, so a saved 0x2A reloads as Mon, Wed and
      // Fri checked.
      settings.ā( "LAST_WEEK_DAYS", days );
      
      return true;
   }
}
