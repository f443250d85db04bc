/*
 * Adds an image preview beside a JFileChooser by listening for selection and directory changes and
 * keeping the latest choice in selectedFile. When auto preview is on, or the Preview button is
 * pressed, updatePreview creates an IconLoader, which loads and scales the image and then creates
 * an IconUpdater to put it in the labels. Both check that their file is still selectedFile, so a
 * load that finishes after the user moved on is dropped. previewedFile records what is on screen
 * so the same file is not loaded twice. The auto preview choice is read from and saved to the
 * archive under "AUTO_PREVIEW".
 */
package velneto.ReplayUI.Util;

import velneto.velneTo;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * File chooser accessory panel that provides the user with the ability
 * to view a preview icon of the media chosen in the dialog.  The panel
 * enables the user to set an option of enabling auto preview or not.
 * 
 */
public class M
	extends JPanel
	implements PropertyChangeListener
{
	/**
	 * Shown in place of a preview when the image cannot be loaded, and read once per panel from
	 * the application's resources.
	 */
	private ImageIcon noIcon=new ImageIcon(velneTo.getVelneTo().getClass().getResource("/velneto/icons/noIcon.gif"));

	JFileChooser chooser=null;
	velneto.M.E archive=null;
	/**
	 * These two are compared by reference (==), not equals, to decide whether a new load is needed
	 * or a finished one is stale.
	 */
	File selectedFile=null;
	File previewedFile=null;
	/**
	 * Reused by IconUpdater to format the previewed file's length for the info label.
	 */
	velneto.C.A fileSize=new velneto.C.A();

	/**
	 * Start at -1 so the first successful load reads the label's size; any value below 10 forces a
	 * fresh read, e.g. a label not yet laid out reports 0x0.
	 */
	int previewWidth=-1;
	int previewHeight=-1;

	/**
	 * Displays a loaded icon if its file is still the selected one
	 */
	class IconUpdater
		implements Runnable
	{
		File file=null;
		ImageIcon icon=null;

		IconUpdater(File file, ImageIcon icon)
		{
			this.file=file;
			this.icon=icon;
			// Passing itself to velneTo.ā here means that just constructing an IconUpdater is
			// enough to schedule its run.
			velneTo.ā(this);
		}

		public void run()
		{
			if (file==selectedFile) {
				previewLabel.setIcon(icon);
				fileSize.ă(file.length());
				fileInfoLabel.setText(file.getName()+" ("+fileSize.toString()+")");
				previewedFile=file;
			}
			// Dropping the references releases the image and file once they have been applied or
			// discarded.
			file=null;
			icon=null;
		}
	}

	/**
	 * Thread used to load the icon
	 */
	class IconLoader
		implements Runnable
	{
		File file=null;
		IconLoader(File file)
		{
			// If this file is already displayed, the constructor returns before scheduling, so run
			// never executes.
			if (file==previewedFile) {
				return;
			}
			this.file=file;
			velneTo.ā(this, "Load Icon");
		}

		public void run()
		{
			// A null icon is treated as a failed load and falls through to noIcon below.
			ImageIcon icon=UIUtils.ā(file);
			// Checked after the slow load, because the selection may have changed while the image
			// was read.
			if (selectedFile!=file) {
				return;
			}
			if (icon!=null) {
				if (previewWidth<10||previewHeight<10) {
					Dimension size=previewLabel.getSize();
					previewWidth=size.width;
					previewHeight=size.height;
				}
				// The image is scaled to the cached label size before it is handed over for
				// display.
				new IconUpdater(file, UIUtils.ā(icon, previewWidth, previewHeight));
			}
			else {
				new IconUpdater(file, noIcon);
				velneto.Logger.A.Ą("Unable to load image preview for "+file.getAbsolutePath());
			}
			file=null;
		}
	}


	/** Creates new form M */
	public M(JFileChooser chooser)
	{
		// Components are built before registering, so propertyChange never sees null labels or
		// checkbox.
		initComponents();
		this.chooser=chooser;
		this.chooser.addPropertyChangeListener(this);
	}

	/**
	 * Attaches an archive for reading/writing preferences
	 * 
	 * @param _archive Archive
	 */
	public void setArchive(velneto.M.E _archive)
	{
		if (archive==_archive) {
			return;
		}
		archive=_archive;
		// AUTO_PREVIEW defaults to true; the Preview button is enabled only when auto preview is
		// off, since otherwise each selection change previews by itself.
		if (archive.Ă("AUTO_PREVIEW", true)) {
			autoPreviewBox.setSelected(true);
			previewButton.setEnabled(false);
		}
		else {
			autoPreviewBox.setSelected(false);
			previewButton.setEnabled(true);
		}
	}

	/**
	 * Saves the auto preview setting
	 */
	public void saveAutoPreview()
	{
		if (archive==null) {
			return;
		}
		// Without an archive, the checkbox state is not persisted.
		archive.ā("AUTO_PREVIEW", autoPreviewBox.isSelected());
	}

	/**
	 * Updates the preview image for the newly selected file
	 */
	void updatePreview()
	{
		// Covers both "already shown" and "both null".
		if (selectedFile==previewedFile) {
			return;
		}
		// With no selection (for example after a directory change), the preview is cleared at once
		// and no loader is started.
		if (selectedFile==null) {
			previewLabel.setIcon(null);
			fileInfoLabel.setText(" ");
			previewedFile=null;
			return;
		}
		new IconLoader(selectedFile);
	}

	/**
	 * @see PropertyChangeListener#propertyChange(PropertyChangeEvent)
	 */
	public void propertyChange(PropertyChangeEvent e)
	{
		String prop=e.getPropertyName();
		File file=null;
		// A directory change is treated as a selection of null, so the old preview is cleared.
		if (JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(prop))
		{
			file=null;
		}
		else if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop))
		{
			file=(File)e.getNewValue();
		}
		else
		{
			return;
		}
		// selectedFile is updated even when auto preview is off, so a later Preview click or
		// re-enabling auto preview works on the current file.
		if (file!=selectedFile)
		{
			selectedFile=file;
			if (autoPreviewBox.isSelected()) {
				updatePreview();
			}
		}
	}

	/** This method is called from within the constructor to
	 * initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
	private void initComponents()
	{
		previewPanel = new JPanel();
		previewLabel = new JLabel();
		previewButton = new JButton();
		autoPreviewBox = new JCheckBox();
		fileInfoLabel = new JLabel();
		setLayout(new GridBagLayout());
		setMaximumSize(new java.awt.Dimension(1000, 1000));
		setMinimumSize(new java.awt.Dimension(140, 172));
		setPreferredSize(new java.awt.Dimension(140, 172));
		previewPanel.setLayout(new GridBagLayout());
		previewPanel.setBorder(new TitledBorder(null, "Preview Image", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", Font.BOLD, 12)));
		previewPanel.setMinimumSize(new java.awt.Dimension(122, 183));
		previewLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
		previewLabel.setHorizontalAlignment(SwingConstants.CENTER);
		previewLabel.setIconTextGap(0);
		previewLabel.setMaximumSize(new java.awt.Dimension(1000, 1000));
		previewLabel.setMinimumSize(new java.awt.Dimension(100, 70));
		previewLabel.setPreferredSize(new java.awt.Dimension(100, 70));
		// Rows in previewPanel are: image at 0, file info at 1, checkbox at 2 and button at 3; the
		// button's weighty of 1.0 takes the spare vertical space.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints1.anchor = GridBagConstraints.NORTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new java.awt.Insets(0, 6, 0, 6);
		previewPanel.add(previewLabel, gridBagConstraints1);
		previewButton.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
		previewButton.setText("Preview");
		previewButton.setMargin(new java.awt.Insets(0, 4, 0, 4));
		previewButton.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onPreviewClicked(evt);
			}
		}
		);
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 3;
		gridBagConstraints2.anchor = GridBagConstraints.NORTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		gridBagConstraints2.insets = new java.awt.Insets(0, 6, 6, 6);
		previewPanel.add(previewButton, gridBagConstraints2);
		autoPreviewBox.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
		autoPreviewBox.setText("Auto Preview?");
		autoPreviewBox.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				onAutoPreviewToggled(evt);
			}
		}
		);
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.anchor = GridBagConstraints.NORTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.insets = new java.awt.Insets(6, 6, 0, 6);
		previewPanel.add(autoPreviewBox, gridBagConstraints3);
		fileInfoLabel.setFont(new java.awt.Font("SansSerif", Font.PLAIN, 10));
		fileInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		fileInfoLabel.setText(" ");
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 1;
		gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.insets = new java.awt.Insets(0, 4, 0, 4);
		previewPanel.add(fileInfoLabel, gridBagConstraints4);
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = GridBagConstraints.BOTH;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		gridBagConstraints5.insets = new java.awt.Insets(0, 4, 0, 2);
		add(previewPanel, gridBagConstraints5);
	}//GEN-END:initComponents

	private void onAutoPreviewToggled(ActionEvent event)
	{//GEN-FIRST:event_onAutoPreviewToggled
		// Turning auto preview on previews the current selection straight away, without waiting
		// for the next change.
		if (autoPreviewBox.isSelected()) {
			previewButton.setEnabled(false);
			updatePreview();
		}
		else {
			previewButton.setEnabled(true);
		}
	}//GEN-LAST:event_onAutoPreviewToggled

	private void onPreviewClicked(ActionEvent event)
	{//GEN-FIRST:event_onPreviewClicked
		// Goes through the same checks as auto preview, so clicking again for a file that is
		// already shown does nothing.
		updatePreview();
	}//GEN-LAST:event_onPreviewClicked


	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JLabel previewLabel;
	private JCheckBox autoPreviewBox;
	private JLabel fileInfoLabel;
	private JPanel previewPanel;
	private JButton previewButton;
	// End of variables declaration//GEN-END:variables
}
