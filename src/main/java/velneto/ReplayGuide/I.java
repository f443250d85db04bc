/*
 * Adds to V what the local guide needs to manage a show: loading it from its XML file, saving it,
 * naming it and setting its flags.
 */
package velneto.ReplayGuide;

import java.io.File;

/**
 * A show kept in the local archive.
 */
public interface I extends V
{
	public boolean İ();
	public boolean ĳ();
	public String Ĭ();
	public boolean į();
	public boolean ı();
	public String ĩ();
	public String ī();
	public void Ą(String baseName);
	/**
	 * H calls this with false to save a changed show to its XML file; false back means the save
	 * failed.
	 */
	public boolean ć(boolean force);
	public void Ī();
	public boolean Į();
	public f ā(File file) throws __;
	public void ą(boolean custom);
	public void Ă(boolean isPublic);
	public void ā(boolean readOnly);
	public boolean ŉ();
	public void Ď(String name);
	public void Ć(String episodeTitle);
	public void ć(int seconds);
}
