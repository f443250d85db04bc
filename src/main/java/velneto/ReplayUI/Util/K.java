/*
 * Accepts directories and files whose text after the last dot, lowercased, equals the
 * constructor's extension, which is reduced the same way, so ".MPG" gives "mpg".
 */
package velneto.ReplayUI.Util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class K
	extends FileFilter
{
	private String extension;
	public K(String extension)
	{
		this.extension=extensionOf(extension);
	}

	public boolean accept(File file)
	{
		if (file.isDirectory()) {
			return true;
		}
		if (extensionOf(file).equals(extension)) {
			return true;
		}
		return false;
	}

	public String getDescription()
	{
		return extension+" files (*."+extension+")";
	}

	public String extensionOf(File file)
	{
		return extensionOf(file.getName());
	}

	public String extensionOf(String file)
	{
		// A name without a dot yields "", so it only matches an extension that also reduced to "".
		int iDot=file.lastIndexOf('.');
		if (iDot>=0)
		{
			return file.substring(iDot+1).toLowerCase();
		}
		return "";
	}
}
