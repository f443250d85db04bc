/*
 * Runs a modal dialog where the user builds a list of show files to import and picks the channel
 * and show to import them into. Callers open it with show(...), whose setVisible(true) blocks
 * until Import, Cancel or closing the window hides it; they then read isCancelled, getImportFiles,
 * isDeleteAfterImport, getChannel and getShow. Adding files goes through chooseImports: each
 * chosen file is checked against two lists of guide directories and given a generated guide by
 * prepareImport when it has none. It is then passed to addImport, which vets it with E and appends
 * it to importModel unless a file with the same name is already listed. importModel backs
 * fileList, so the rows shown and the files returned are the same data.
 */
package velneto.ReplayUI.A;

import velneto.ReplayGuide.N;
import velneto.ReplayGuide.O;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.X;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.Util.Y;
import velneto.velneTo;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Date;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * ImportDialog is used to choose the show file(s) to import and the channel
 * and show to import them into. A temporary guide file is created for a show
 * that has no guide file of its own.
 * <P>
 * Shows cannot be imported from the VelneTo Local_Guide/Import directories.
 */
public class ImportDialog extends JDialog implements Runnable
{
	/**
	 * Holds the remembered import directory under the key IMPORT_DIR; chooseImports reads it with
	 * Ă(key) and writes it with Ă(key, value).
	 */
	private velneto.M.E options = null;
	private velneTo archive = velneTo.getVelneTo();
	/**
	 * Used only to centre the dialog each time show opens it.
	 */
	private Frame parent = null;
	
	private Y destinationPanel = new Y();
	private FileCellRenderer fileRenderer = new FileCellRenderer(this);
	
	/**
	 * Shared by fileList (set as its model in initComponents) and getImportFiles, so removing a
	 * row here also removes it from the result.
	 */
	private DefaultListModel importModel = new DefaultListModel();
	/**
	 * Created on the first addImport call and then reused for every later file and every later
	 * opening of the dialog.
	 */
	private E importChecker = null;
	/**
	 * Created on the first prepareImport call that needs a generated guide, then reused.
	 */
	private H importSettings = null;
	/**
	 * Set true only by the Cancel button or by closing the window; show and importClicked reset it
	 * to false.
	 */
	private boolean cancelled = false;
	
    private javax.swing.JButton addButton;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton cancelButton;
    private javax.swing.JCheckBox deleteAfterImport;
    private javax.swing.JPanel destinationContainer;
    private javax.swing.JPanel filesPanel;
    private javax.swing.JButton importButton;
    private javax.swing.JList fileList;
    private javax.swing.JScrollPane fileScroll;
    private javax.swing.JPanel optionsPanel;
    private javax.swing.JLabel titleLabel;
    private javax.swing.JButton removeButton;

	public ImportDialog(Frame parent, velneto.M.E options)
	{
		// The true argument makes the dialog modal, which is what lets show block until the user
		// finishes.
		super(parent, true);
		this.options = options;
		
		// Must run first: the lines below use importButton, fileList and destinationContainer,
		// which stay null until initComponents creates them.
		initComponents();
		
		destinationPanel.ā(importButton);
		fileList.setCellRenderer(fileRenderer);
		
		destinationContainer.add(destinationPanel, BorderLayout.WEST);
		
		this.parent = parent;
	}
	
	public synchronized void show(m currentChannel, O currentShow)
	{
		// A second call while the dialog is already open only raises it, leaving the current list,
		// checkbox and destination untouched.
		if (isVisible())
		{
			toFront();
		}
		else
		{
			// Each fresh opening starts from an empty list, an unticked delete option and
			// cancelled false, so nothing carries over from the last import.
			importModel.removeAllElements();
			cancelled = false;

			destinationPanel.ā(currentChannel, currentShow);
			deleteAfterImport.setSelected(false);

			pack();
			setLocationRelativeTo(parent);
			// Blocks here until importClicked, cancelClicked or closeWindow hides the dialog,
			// still holding this object's monitor; cancelClicked and closeWindow lock the same
			// monitor around their own setVisible(false).
			setVisible(true);
		}
	}
	
	/**
	 * Returns a new array of the listed files in display order, or null rather than an empty array
	 * when the list is empty, so callers must check for null.
	 */
	D[] getImportFiles()
	{
		D[] files = null;
		
		if (importModel.getSize() != 0)
		{
			files = new D[importModel.size()];
			
			for (int i = 0; i < files.length; i++)
			{
				files[i] = (D)importModel.elementAt(i);
			}
		}
		
		return files;
	}
	
	boolean isDeleteAfterImport()
	{
		return deleteAfterImport.isSelected();
	}

	m getChannel()
	{
		return destinationPanel.ć();
	}
	
	O getShow()
	{
		return destinationPanel.ą();
	}
	
	public boolean isCancelled()
	{
		return cancelled;
	}
	
	/**
	 * Returns the guide file to import with, or null when the settings dialog declines the file or
	 * the temporary guide cannot be written. When no guide exists, one is built from the settings
	 * and saved to the .xml path that D.Ă() falls back to, so later lookups find it.
	 */
	private File prepareImport(D file)
	{
		File importFile = null;
		File xmlFile = file.Ă();
		
		if (xmlFile.exists())
		{
			return xmlFile;
		}
		
		if (importSettings == null)
		{
			importSettings = new H(this);
		}
		
		// If importSettings.ā(file) returns false, no guide is built and the method returns null,
		// which makes chooseImports leave this file out of the list.
		if (importSettings.ā(file))
		{
			X importGuide = new X();
			O channel = importGuide.Đ();
			channel.ā("IMPORT");
			((velneto.ReplayGuide.D)importGuide.Č()).assignChannel(channel);
			N show = (N)importGuide.č();
			show.ā(new Date());
			show.Č(importSettings.ă());
			show.Ć(importSettings.Ą());
			show.ċ(importSettings.ą());

			// The value handed to show.ā depends only on whether the file from file.ā() exists:
			// Ă(1, 5) when it does, Ă(1, 3) when it does not.
			File evtFile = file.ā();
			if (evtFile.exists())
			{
				show.ā(velneto.F.C.Ă(1, 5));
			}
			else
			{
				show.ā(velneto.F.C.Ă(1, 3));
			}
			// The settings value is multiplied by 60 before use; for example 30 becomes 1800.
			show.ć(importSettings.Ă() * 60);
			
			// index of the last NDX record (records are 32 bytes each)
			int ndxRecordCount = (int)(file.ć().length() / 32L);
			// For example, a 3200-byte file from file.ć() gives 100 records, so 99 is passed; a
			// file shorter than 32 bytes gives 0 records and passes -1.
			show.Ă(ndxRecordCount - 1);
			
			channel.assignShow(show);

			// save guide to the guide file
			if (velneto.H.H.ā(importGuide, show, xmlFile))
			{
				velneto.Logger.A.ă("Created temporary import guide file ["
					+ xmlFile.getAbsolutePath() + "]");
				// Only a successful save sets the result; on failure the error is shown and null
				// is returned, so the file is not added.
				importFile = xmlFile;
			}
			else
			{
				UIUtils.showError(this, "Unable to create temporary guide file", "Import failed");
			}
		}
		
		return importFile;
	}
	
	/**
	 * Returns "OK" when the file is added, "SKIPPED" when it is a duplicate or when the checker
	 * rejects it and ą() is true, and "CANCELLED" when the checker rejects it and ą() is false;
	 * only "CANCELLED" makes chooseImports stop.
	 */
	private String addImport(D file)
	{
		String status = "OK";
		
		if (importChecker == null)
		{
			importChecker = new E(this, options);
		}
		
		if (importChecker.Ă(file))
		{
			// Locks the model so the duplicate scan and the append happen as one step.
			synchronized (importModel)
			{
				int size = importModel.getSize();
				if (size == 0)
				{
					importModel.addElement(file);
					velneto.Logger.A.ă("Adding show " + file.getAbsolutePath() +
						" to import list");
				}
				else
				{
					File showFile = null;
					String fileName = file.getName();
					boolean exists = false;
					for (int i = 0; i < size; i++)
					{
						showFile = (File)importModel.elementAt(i);
						if (showFile != null)
						{
							// Duplicates are found by bare file name only, so two files with the
							// same name in different directories count as the same and the second
							// is skipped.
							if (showFile.getName().equals(fileName))
							{
								exists = true;
								status = "SKIPPED";
								break;
							}
						}
					}
							
					if (!exists)
					{
						importModel.addElement(file);
						velneto.Logger.A.ă("Adding show " + file.getAbsolutePath() +
							" to import list");
					}
				}
			}
		}
		else
		{
			if (importChecker.ą())
			{
				status = "SKIPPED";
			}
			else
			{
				status = "CANCELLED";
			}			
		}
		
		return status;
	}
	
	/**
	 * Requires a file that has a parent directory. Compares that directory, ignoring case, with
	 * every entry of two directory lists. Only entries whose ă(i).Đ() is true count; the first
	 * match shows an error and returns false.
	 */
	private boolean isValidImportDirectory(File importFile)
	{
		boolean isValid = true;
		String importPath = importFile.getParentFile().getAbsolutePath();
		
		// the source directory may not be one of the enabled guide directories
		velneto.O.G localGuides = velneto.ReplayGuide.E.ĉ();
		int guideCount = localGuides.Ć();
		for (int i = 0; i < guideCount; i++)
		{
			if (localGuides.ă(i).Đ() &&
				localGuides.Ă(i).getAbsolutePath().equalsIgnoreCase(importPath))
			{
				UIUtils.showError(this,
				"You cannot import shows from any of the VelneTo Local_Guide/Import directories\n" +
				"Please choose another directory",
				"Invalid import directory");
				isValid = false;
				break;
			}
		}
		
		// The second list is checked only when the first found no match, so at most one error box
		// appears.
		if (isValid)
		{
			velneto.O.G importGuides = velneto.O.F.Ć();
			guideCount = importGuides.Ć();
			for (int i = 0; i < guideCount; i++)
			{
				if (importGuides.ă(i).Đ() &&
					importGuides.Ă(i).getAbsolutePath().equalsIgnoreCase(importPath))
				{
					UIUtils.showError(this,
					"You cannot import shows from any of the VelneTo Local_Guide/Import directories\n" +
					"Please choose another directory",
					"Invalid import directory");
					isValid = false;
					break;
				}
			}
		}
		
		return isValid;
	}
	
	/**
	 * Returns false when the chooser returns nothing, when a file's directory is rejected, or when
	 * addImport reports "CANCELLED"; in those last two cases later files in the selection are not
	 * processed, but files already added stay in the list.
	 */
	private boolean chooseImports()
	{
		boolean done = true;
		File[] files = null;
		File file = null;
		D showFile = null;
		String status = null;
		
		String importDir = options.Ă("IMPORT_DIR");
		// An empty stored directory becomes null before being passed to the chooser as its
		// starting directory.
		if (importDir.equals(""))
		{
			importDir = null;
		}
		
		files = velneto.ReplayUI.Util.A.ā(this,
			"Select show(s) to add to import...", new String[]{"mpg"}, importDir);
		
		if ((files == null) || (files.length == 0))
		{
			done = false;
		}
		else
		{
			boolean keepChoosing = true;
			
			for (int i = 0; i < files.length; i++)
			{
				if ((file = files[i]) != null)
				{
					if (isValidImportDirectory(file))
					{
						showFile = new D(file);
						keepChoosing = true;
						status = "OK";

						if (!showFile.Ă().exists())
						{
							// A null result only drops this file; the loop goes on with the rest
							// and done stays true.
							if (prepareImport(showFile) == null)
							{
								keepChoosing = false;
							}
						}
				
						if (keepChoosing)
						{
							status = addImport(showFile);
							if (status.equals("CANCELLED"))
							{
								done = false;
								break;
							}
						}
					}
					else
					{
						done = false;
						break;
					}
				}
			}
			
			// remember the directory of the last chosen file
			if (done && (files.length != 0))
			{
				// Runs only when every file was processed without a stop, so a cancelled or
				// rejected selection leaves the stored directory unchanged.
				importDir = files[files.length-1].getParent();
				options.Ă("IMPORT_DIR", importDir);
			}
		}
		
		return done;
	}
	
	/**
	 * Shows an error when nothing is selected. Otherwise it removes the selected rows only when
	 * UIUtils.ă returns true for the prompt. Returns whether rows were removed.
	 */
	private boolean removeImports()
	{
		boolean done = true;
		Object[] filesToRemove = fileList.getSelectedValues();
		File file = null;
		
		if ((filesToRemove == null) || (filesToRemove.length == 0))
		{
			UIUtils.showError(this,
				"You must first select at least one import file to remove",
				"No files selected");
			done = false;
		}
		else
		{
			String message =
				"Do you really want to remove the " + filesToRemove.length + " selected import files?";
			if (!UIUtils.ă(this, message, "Remove File(s)?"))
			{
				done = false;
			}
			else
			{
				for (int i = 0; i < filesToRemove.length; i++)
				{
					if ((file = (File)filesToRemove[i]) != null)
					{
						// removeElement takes out the first matching entry; duplicates by name
						// cannot exist because addImport refuses them.
						importModel.removeElement(file);
					}
				}
			}
		}
		
		return done;
	}
	
	/**
	 * Lets the file chooser be started from a Runnable; the return value of chooseImports is
	 * ignored here.
	 */
	public void run()
	{
		chooseImports();
	}
	
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints;

        buttonPanel = new javax.swing.JPanel();
        importButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        titleLabel = new javax.swing.JLabel();
        destinationContainer = new javax.swing.JPanel();
        filesPanel = new javax.swing.JPanel();
        fileScroll = new javax.swing.JScrollPane();
        fileList = new javax.swing.JList();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        optionsPanel = new javax.swing.JPanel();
        deleteAfterImport = new javax.swing.JCheckBox();

        // Grid rows on the content pane: title 0, files 1, destination 2, options 3 and buttons 5,
        // so the files panel appears above the destination panel even though it is added later.
        getContentPane().setLayout(new java.awt.GridBagLayout());

        setTitle("Import Show(s) ...");
        addWindowListener(new java.awt.event.WindowAdapter()
        {
            public void windowClosing(java.awt.event.WindowEvent evt)
            {
                closeWindow(evt);
            }
        });

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        importButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        importButton.setText("Import");
        importButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                importClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 0);
        buttonPanel.add(importButton, gridBagConstraints);

        cancelButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                cancelClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        buttonPanel.add(cancelButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        getContentPane().add(buttonPanel, gridBagConstraints);

        titleLabel.setFont(new java.awt.Font("SansSerif", 0, 18));
        titleLabel.setText("Import Show(s)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 10, 0, 4);
        getContentPane().add(titleLabel, gridBagConstraints);

        destinationContainer.setLayout(new java.awt.BorderLayout());

        destinationContainer.setBorder(new javax.swing.border.TitledBorder(null, "Import Shows Into", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 8, 0, 8);
        getContentPane().add(destinationContainer, gridBagConstraints);

        filesPanel.setLayout(new java.awt.GridBagLayout());

        filesPanel.setBorder(new javax.swing.border.TitledBorder(null, "Show Files to be Imported", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        fileScroll.setMinimumSize(new java.awt.Dimension(400, 250));
        fileScroll.setPreferredSize(new java.awt.Dimension(400, 250));
        fileList.setFont(new java.awt.Font("SansSerif", 0, 12));
        fileList.setModel(importModel);
        fileScroll.setViewportView(fileList);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 0, 4);
        // The scroll pane spans three rows of column 0, so Add (row 0) and Remove (row 2) sit
        // beside it in column 1.
        filesPanel.add(fileScroll, gridBagConstraints);

        addButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        addButton.setText("Add Import(s) ...");
        addButton.setToolTipText("Used to import complete shows (.mpg, .ndx and .rgd)");
        addButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                addClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(4, 8, 0, 4);
        filesPanel.add(addButton, gridBagConstraints);

        removeButton.setFont(new java.awt.Font("SansSerif", 0, 12));
        removeButton.setText("Remove Imports");
        removeButton.setToolTipText("Remove the selected import(s)");
        removeButton.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                removeClicked(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 0.5;
        gridBagConstraints.insets = new java.awt.Insets(4, 8, 4, 4);
        filesPanel.add(removeButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(20, 8, 0, 8);
        getContentPane().add(filesPanel, gridBagConstraints);

        optionsPanel.setLayout(new java.awt.GridBagLayout());

        optionsPanel.setBorder(new javax.swing.border.TitledBorder(null, "Import Options", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("SansSerif", 1, 12)));
        deleteAfterImport.setFont(new java.awt.Font("SansSerif", 0, 12));
        deleteAfterImport.setText("Delete Import Files After Import Complete?");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(4, 4, 4, 4);
        optionsPanel.add(deleteAfterImport, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(8, 8, 8, 8);
        getContentPane().add(optionsPanel, gridBagConstraints);

    }

    private void importClicked(ActionEvent e)
    {
    	// An empty list keeps the dialog open with an error, so a caller that sees cancelled false
    	// always has at least one file from getImportFiles.
    	if (importModel.getSize() == 0)
    	{
			UIUtils.showError(this, "You must have at least one file to import to continue", "No Imports Files");
    	}
    	else
    	{
			// Called on destinationPanel before the dialog hides, while the destination choice is
			// still on screen.
			destinationPanel.Ć();
			cancelled = false;
			setVisible(false);
    	}
    }

    private void removeClicked(ActionEvent e)
    {
        removeImports();
    }

    private void addClicked(ActionEvent e)
    {
        chooseImports();
    }

    private void cancelClicked(ActionEvent e)
    {
        // Set before hiding, so the caller unblocked in show already sees true when it checks
        // isCancelled.
        cancelled = true;
		synchronized (this)
		{
        	setVisible(false);
        }
    }

    private void closeWindow(WindowEvent e)
    {
        // Closing the window counts the same as pressing Cancel.
        cancelled = true;
		synchronized (this)
		{
        	setVisible(false);
        }
    }

	/**
	 * One label is reused to paint every row; each call overwrites its text, background and the
	 * file, show and path fields with the current row's values.
	 */
	static class FileCellRenderer extends JLabel implements ListCellRenderer
	{
		Color selectedBackground = new Color(200, 200, 255);
		Color background = Color.white;
		D file = null;
		V show = null;
		String path = null;
		
		FileCellRenderer(ImportDialog dialog)
		{
			this.setFont(new Font("SansSerif", Font.PLAIN, 12));
			this.setOpaque(true);
		}
		
        public Component getListCellRendererComponent(JList list,
			Object value, int index, boolean isSelected, boolean cellHasFocus)
		{
			file = (D)value;
			if (file == null)
			{
				// A null list entry yields no component rather than an empty label.
				return null;
			}
			else
			{
				if (isSelected)
				{
					this.setBackground(selectedBackground);
				}
				else
				{
					this.setBackground(background);
				}

				path = file.getAbsolutePath();
				// The text is the absolute path plus show.toString() in brackets; when file.Ą()
				// returns null the bracket reads MISSING SHOW instead.
				if ((show = file.Ą()) != null)
				{
					this.setText(path + " (" + show.toString() + ")");
				}
				else
				{
					this.setText(path + " (MISSING SHOW)");
				}
			}
			
			return this;
		}
	}
}
