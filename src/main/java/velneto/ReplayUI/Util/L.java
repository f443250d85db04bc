package velneto.ReplayUI.Util;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Custom JFileChooser that only accepts JPEG files, shows an image
 * preview and can handle selection of multiple files.
 * 
 */
public class L
	extends JFileChooser
{
	Component parent=null;
	/**
	 * Field initializers run after super(), so the chooser is fully built when the preview
	 * registers with it.
	 */
	M preview=new M(this);
	velneto.M.E archive=null;

	/**
	 * File filter accepting only JPEG files
	 */
	static class JpegFilter
		extends FileFilter
	{
		private final L outer;

		JpegFilter(L l)
		{
			outer = l;
		}

		public String extensionOf(File file)
		{
			String ext = null;
			String name = file.getName();
			int i = name.lastIndexOf('.');

			// A leading dot (".jpg") or a trailing dot ("a.") gives null, so accept rejects such
			// names.
			if (i > 0 &&  i < name.length() - 1) {
				ext = name.substring(i+1).toLowerCase();
			}
			return ext;
		}

		/**
		 * @see javax.swing.filechooser.FileFilter#accept(File)
		 */
		public boolean accept(File file)
		{
			if (file.isDirectory()) {
				return true;
			}

			String extension = extensionOf(file);
			if (extension != null) {
				if (extension.equalsIgnoreCase("jpeg") || extension.equalsIgnoreCase("jpg")) {
						return true;
				}
				else {
					return false;
				}
			}
			return false;
		}

		/**
		 * @see javax.swing.filechooser.FileFilter#getDescription()
		 */
		public String getDescription()
		{
			return "JPEG Files (*.jpg, *.jpeg)";
		}
	}

	/**
	 * Constructor accepting the parent owner for the
	 * file chooser
	 * 
	 * @param parent Parent owner
	 */
	public L(Component parent)
	{
		super();
		this.parent=parent;
		addChoosableFileFilter(new JpegFilter(this));
		// With the accept-all filter removed, the dialog lists only JPEG files and directories.
		setAcceptAllFileFilterUsed(false);
		setMultiSelectionEnabled(true);
		setAccessory(preview);
	}

	/**
	 * Sets the archive used for reading/writing preferences
	 * 
	 * @param archive Browser archive
	 */
	public void setArchive(velneto.M.E archive)
	{
		// Calls with the same archive or with null keep the current state, so the start directory
		// is read only when a new archive arrives.
		if (this.archive==archive || archive==null) {
			return;
		}

		this.archive=archive;
		preview.setArchive(this.archive);

		String startDir=this.archive.Ă("LAST_IMPORT_DIR");
		// An empty value leaves the chooser in its current directory.
		if (startDir.length() != 0) {
			this.setCurrentDirectory(new File(startDir));
		}
	}

	/**
	 * Saves the settings related to this file chooser object
	 */
	public void saveSettings()
	{
		if (archive==null) {
			return;
		}
		preview.saveAutoPreview();
		File dir=getCurrentDirectory();
		if (dir!=null) {
			archive.Ă("LAST_IMPORT_DIR", dir.getAbsolutePath());
		}
	}

	/**
	 * Opens a multiple file search dialog
	 * 
	 * @param archive Browser archive
	 * @param chooserTitle Title for the dialog
	 * @param chooserButton Text for the approve button
	 * @return Array of files selected (null on cancel)
	 */
	public File[] Ă(velneto.M.E archive, String chooserTitle, String chooserButton)
	{
		setArchive(archive);
		setDialogTitle(chooserTitle);
		setApproveButtonText(chooserButton);
		setMultiSelectionEnabled(true);
		// Passing null keeps the approve text set just above.
		if (showDialog(parent,null)==APPROVE_OPTION) {
			// The directory and auto preview setting are saved only when the user approves, not on
			// cancel.
			saveSettings();
			File[] files=getSelectedFiles();
			// An approved dialog with nothing selected returns null, the same as a cancel.
			if (files!=null && files.length!=0) {
				return files;
			}
		}
		return null;
	}

	/**
	 * Opens a single file search dialog
	 * 
	 * @param archive Browser archive
	 * @param chooserTitle Title for the dialog
	 * @param chooserButton Text for the approve button
	 * @return File (null on cancel)
	 */
	public File ā(velneto.M.E archive, String chooserTitle, String chooserButton)
	{
		setArchive(archive);
		setDialogTitle(chooserTitle);
		setApproveButtonText(chooserButton);
		setMultiSelectionEnabled(false);
		if (showDialog(parent,null)==APPROVE_OPTION) {
			saveSettings();
			return getSelectedFile();
		}
		return null;
	}
}
