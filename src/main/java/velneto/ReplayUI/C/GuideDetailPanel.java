/*
 * A Swing panel that shows the details of one velneto.ReplayGuide.V entry in three rows: a header
 * with title and subtitle, a dark info bar with a stop icon, and an HTML description. Entries
 * arrive through setGuide, either called directly or from the ā(S) handler, which shows an entry
 * only when the event holds exactly one. setGuide registers this panel with the entry's Ĕ() object
 * through ā(this) and removes it through Ă(this) when that object changes. Through that
 * registration, later ā(s) events can redraw or clear the display. initComponents runs in the
 * constructor so every label exists before any display method is called.
 */
package velneto.ReplayUI.C;

import velneto.ReplayGuide.h;
import velneto.ReplayGuide.p;
import velneto.ReplayGuide.s;
import velneto.ReplayGuide.u;
import velneto.velneTo;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.SimpleDateFormat;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class GuideDetailPanel extends javax.swing.JPanel implements A, h, velneto.M.D {
    /**
     * Formats the recording time as unpadded month and day, the full year, then 12-hour time with
     * an AM/PM marker.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("M/d/y 'at' h:mm a");
    /**
     * One formatter is reused for every size: each use sets the value with ă() and then reads
     * toString().
     */
    velneto.C.A sizeFormatter = new velneto.C.A();
    
    
    /** Creates new form GuideDetailPanel */
    public GuideDetailPanel() {
        initComponents();
    }
    
	/**
	 * this() runs initComponents first, so the labels exist before leftPanel.Ă(this) hands the
	 * panel out.
	 */
	public GuideDetailPanel(T leftPanel) {
		this();
		leftPanel.Ă(this);
	}
    
    /////////////////////////////////////////////////
    // component members
    /////////////////////////////////////////////////
    
    velneto.L.G context = null;
	
	/**
	 * The object returned by guideEntry.Ĕ() that this panel is registered with, or null when
	 * nothing is shown.
	 */
	velneto.ReplayGuide.R observedGuide = null;
	
	velneto.ReplayGuide.V guideEntry = null;
	
	velneto.M.E handler = null;
	
	/**
	 * Stores the handler and registers this panel with the object returned by
	 * velneTo.getVelneTo().ċ().
	 */
	public void Ĉ(velneto.M.E handler) {
		this.handler = handler;
		velneTo.getVelneTo().ċ().ā(this);
	}
	
	public void ā(velneto.M.B item) {
		//nothing for now
	}
	
	/**
	 * A null array or any count other than one clears the display, so two selected entries show
	 * nothing. Otherwise the single entry is shown with event.ă().ă() as its context.
	 */
	public void ā(S event) {
		velneto.ReplayGuide.V[] selectedItems = event.ą();
		if ( (selectedItems == null) || 
		     (selectedItems.length != 1) )
		{			
			setGuide((velneto.ReplayGuide.V)null,(velneto.L.G)null);
		} else {
			setGuide(selectedItems[0],event.ă().ă());
		}
	}
	
    
	/**
	 * Skips empty parts and puts ", " only between parts already present. For example, "A", "" and
	 * "B" give "A, B". The part must not be null, because its length() is read.
	 */
	private void appendPart(String part, StringBuffer buffer) {
		if (part.length() == 0) return;
		if (buffer.length() != 0) buffer.append(", ");
		buffer.append(part);
	}
	
	private void showGuideEntry(velneto.ReplayGuide.V guide) {
		StringBuffer titleBuffer = new StringBuffer(256);
		StringBuffer infoBuffer = new StringBuffer(40);
		
		/////////////////////////////////////////////
		// set the header
		/////////////////////////////////////////////
		
		titleLabel.setText(guide.Ě());
		subtitleLabel.setText(guide.ĥ());
		
		///////////////////
		// set the info
		///////////////////
		titleBuffer.append(' ');		
		/////
		// Set duration
		/////
		int durationInMinutes = guide.ĉ() / 60;
		// Any remainder rounds the minutes up. For example, ĉ() = 3661 gives 61 + 1 = 62 minutes,
		// which becomes 1 hour and 2 minutes and prints " 1 hour 2 minutes". A value of 3600
		// prints " 1 hour " with no minutes part, and 0 prints nothing.
		if ( (guide.ĉ() % 60) != 0) durationInMinutes += 1;
		int hours = 0;
		if (durationInMinutes >= 60) {
			hours = durationInMinutes / 60;
			durationInMinutes = durationInMinutes % 60;
			titleBuffer.append(hours);
			titleBuffer.append(" hour");
			if (hours > 1) titleBuffer.append('s');
			titleBuffer.append(' ');
		}
		if (durationInMinutes > 0) {
			titleBuffer.append(durationInMinutes);
			titleBuffer.append(" minute");
			if (durationInMinutes > 1) titleBuffer.append('s');
		}
		/////
		// Set recording time and source
		/////
		
		if (guide.Ē()) {
			// The part numbers are added only when Ē() is true.
			titleBuffer.append(", Part ");
			titleBuffer.append(guide.đ());
			titleBuffer.append(" of ");
			titleBuffer.append(guide.ģ());
		}		
		
		titleBuffer.append(", Recorded ");
		titleBuffer.append(dateFormat.format(guide.Č()));
		if (guide.ć()) {
		    titleBuffer.append(" (Repeat)");
		}
		
		titleBuffer.append(" from ");
		titleBuffer.append(guide.Ĥ());
		if (guide.Ą().length() != 0) {
			titleBuffer.append(" (");
			titleBuffer.append(guide.Ą());
			titleBuffer.append(")");
		}
		
		titleBuffer.append(" at ");
		/////
		// Set the quality
		/////
		switch (guide.Ę()) {
			case 0 : titleBuffer.append("High");
			                               break;
			case 1 : titleBuffer.append("Medium");
			                               break;
			case 2 : titleBuffer.append("Low");
			                               break;
		}		
		titleBuffer.append(" quality");
		
		if ( (context == null) &&
			 (guide instanceof velneto.ReplayGuide.I) ) 
		{ 
			File file = velneto.ReplayGuide.E.Ć(guide.ē());
			if (file != null) {
				sizeFormatter.ă(file.length());
				titleBuffer.append(", ");
				titleBuffer.append(sizeFormatter.toString());
			}
		} else {
			long length = context.Ć(guide);
			if (length != -1) {
				sizeFormatter.ă(length);
				titleBuffer.append(", ");
				titleBuffer.append(sizeFormatter.toString());
			}
		}
		
		if (guide.ď()) {
			titleBuffer.append(" (Pay Per View)");
		}
		
		infoLabel.setText(titleBuffer.toString());
		if (guide instanceof velneto.ReplayGuide.I)
		    stopIcon.setVisible(!((velneto.ReplayGuide.I)guide).ı());
		else stopIcon.setVisible(false);
		
		/////////////////////////////////////////////
		// set the description
		/////////////////////////////////////////////
		
		titleBuffer.setLength(0);
		// The buffer is emptied and reused for the description, and the <html> wrapper makes the
		// JLabel render the text as HTML.
		titleBuffer.append("<html>");
		
		/////
		// parenthesized extra details
		/////
		appendPart(guide.Ğ(),infoBuffer);
		// The three further parts join the parenthesized list only when ĝ() is true.
		if (guide.ĝ()) {
			appendPart(guide.č(),infoBuffer);
			appendPart(guide.Ħ(),infoBuffer);
			appendPart(guide.ğ(),infoBuffer);
		}
		// Parentheses are written only when at least one part was non-empty. For example, Ğ() =
		// "X" with ĝ() false gives "(X) ".
		if (infoBuffer.length() != 0) {
			titleBuffer.append('(');
			titleBuffer.append(infoBuffer);
			titleBuffer.append(") ");
		}		
		
		titleBuffer.append(guide.ħ());
		
		/////
		// venue/category/production year
		/////
		String venue = guide.ę();
		boolean hasVenue = (venue.length() != 0);
		boolean hasCategory = (guide.Ă().length() != 0);
		boolean hasProdYear = (guide.ĕ().length() != 0);
		boolean hasDate = (guide.Ć().length() != 0);
		
		// The venue, category, production year and date are joined with ", " only between parts
		// that are present. For example, an empty venue, category "C", an empty year and date "D"
		// give " C, D".
		titleBuffer.append(' ');
		if (hasVenue) titleBuffer.append(venue);
		if ((hasVenue) && (hasCategory)) titleBuffer.append(", ");
		if (hasCategory) titleBuffer.append(guide.Ă());
		if ((hasVenue || hasCategory) && (hasProdYear)) titleBuffer.append(", ");
		if (hasProdYear) titleBuffer.append(guide.ĕ());
		if ((hasVenue || hasCategory || hasProdYear) && (hasDate)) {
			titleBuffer.append(", ");
		}
		if (hasDate) titleBuffer.append(guide.Ć());
		
		titleBuffer.append("</html>");
		
		descriptionLabel.setText(titleBuffer.toString());		
	}
	
	/**
	 * Reached from setGuide after it has unregistered from observedGuide and set guideEntry to
	 * null. infoLabel keeps its previous text.
	 */
	public void clearDisplay() {
		observedGuide = null;
		titleLabel.setText("");
		subtitleLabel.setText("");
		descriptionLabel.setText("");
		stopIcon.setVisible(false);
	}
    
    public void setGuide(velneto.ReplayGuide.V newGuideEntry, 
                         velneto.L.G context)
    {
		// The same entry again is a no-op, so a different context passed with it is not stored and
		// nothing is redrawn.
		if (guideEntry == newGuideEntry) return;
		
		// This is computed before guideEntry is replaced. It compares the Ĕ() objects, so two
		// entries sharing one Ĕ() keep the existing registration.
		boolean guideChanged = (newGuideEntry == null) ? 
								(observedGuide != null) : 
								(observedGuide != newGuideEntry.Ĕ());
		
		if ((guideChanged) && (observedGuide != null)) {
			observedGuide.Ă(this);
		}
		
		guideEntry = newGuideEntry;
		
		if (guideEntry == null) {
			clearDisplay();
			return;
		}
		
		// The context is stored only for a non-null entry.
		observedGuide = guideEntry.Ĕ();
		this.context = context;
		
		// Registration happens only when the observed object changed, so the panel is never added
		// twice to the same object.
		if ((guideChanged) && (observedGuide != null)) {
			observedGuide.ā(this);
		}
		showGuideEntry(guideEntry);
	}
	
	public velneto.ReplayGuide.V getGuideEntry() { 
		return guideEntry;
	}
	
	public void ā(p event) {
	}
	
	public void ā(u event) {
	}
	
	public void ā(velneto.ReplayGuide.G event) {
	}
	
	/**
	 * Events for other entries are ignored. Code 1 redraws the current entry, code 2 clears the
	 * panel, and any other code does nothing.
	 */
	public void ā(s event) {
		if (event.ă() != guideEntry) return;
		switch (event.ā()) {
			case 1 : { showGuideEntry(guideEntry); break; }
			case 2 : { setGuide((velneto.ReplayGuide.V)null,(velneto.L.G)null); break; }
		}
	}

    /////////////////////////////////////////////////
    // swing init stuff
    /////////////////////////////////////////////////
    
    private void initComponents() {
        // The header goes in row 0, the info bar in row 1, and the description in row 2. weighty
        // 1.0 lets the description row take all spare height.
        descriptionLabel = new JLabel();
        headerPanel = new JPanel();
        titleLabel = new JLabel();
        subtitleLabel = new JLabel();
        detailPanel = new JPanel();
        infoLabel = new JLabel();
        stopIcon = new JLabel();

        setLayout(new GridBagLayout());

        setBackground(new Color(204, 204, 255));
        descriptionLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
        descriptionLabel.setHorizontalAlignment(JLabel.LEFT);
        descriptionLabel.setVerticalAlignment(JLabel.TOP);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(descriptionLabel, gridBagConstraints1);

        headerPanel.setLayout(new GridBagLayout());

        headerPanel.setOpaque(false);
        titleLabel.setFont(new Font("SansSerif", Font.BOLD, 20));
        titleLabel.setHorizontalAlignment(JLabel.LEFT);
        titleLabel.setText("NONE");
        titleLabel.setVerticalAlignment(JLabel.BOTTOM);
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new Insets(0, 0, 0, 4);
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        headerPanel.add(titleLabel, gridBagConstraints2);

        subtitleLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        subtitleLabel.setHorizontalAlignment(JLabel.RIGHT);
        subtitleLabel.setText("NONE");
        subtitleLabel.setVerticalAlignment(JLabel.BOTTOM);
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new Insets(0, 4, 0, 0);
        gridBagConstraints3.anchor = GridBagConstraints.SOUTHEAST;
        gridBagConstraints3.weightx = 0.5;
        headerPanel.add(subtitleLabel, gridBagConstraints3);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new Insets(4, 6, 0, 6);
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        add(headerPanel, gridBagConstraints5);

        detailPanel.setLayout(new GridBagLayout());

        infoLabel.setBackground(new Color(0, 0, 140));
        infoLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        infoLabel.setForeground(new Color(255, 255, 255));
        infoLabel.setHorizontalAlignment(JLabel.LEFT);
        infoLabel.setText("NONE");
        // The info bar keeps a fixed height of 24 while its width may grow.
        infoLabel.setMaximumSize(new Dimension(32768, 24));
        infoLabel.setMinimumSize(new Dimension(200, 24));
        infoLabel.setPreferredSize(new Dimension(400, 24));
        infoLabel.setOpaque(true);
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.anchor = GridBagConstraints.WEST;
        gridBagConstraints7.weightx = 1.0;
        detailPanel.add(infoLabel, gridBagConstraints7);

        stopIcon.setBackground(new Color(0, 0, 140));
        // The icon must be on the classpath at this path, because a missing resource makes
        // getResource return null and the ImageIcon constructor fail.
        stopIcon.setIcon(new ImageIcon(getClass().getResource("/velneto/icons/stop.gif")));
        stopIcon.setIconTextGap(0);
        stopIcon.setMinimumSize(new Dimension(16, 12));
        stopIcon.setPreferredSize(new Dimension(16, 12));
        stopIcon.setOpaque(true);
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.BOTH;
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        detailPanel.add(stopIcon, gridBagConstraints8);

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints6.weightx = 1.0;
        add(detailPanel, gridBagConstraints6);

    }
    
    // guide entry components.
    
    private JLabel descriptionLabel;
    
    private JPanel headerPanel;
    private JPanel detailPanel;
    
    private JLabel titleLabel;
    private JLabel subtitleLabel;
    private JLabel infoLabel;
    private JLabel stopIcon;      
}
