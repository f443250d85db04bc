/*
 * Extends CategoryI with per-device flag queries and a per-device setter, plus setters for the
 * name, comment, public and read-only state.
 */
package velneto.ReplayGuide;

/**
 * A category of the local guide.
 */
public interface m extends CategoryI
{
	public boolean ā(velneto.L.D device);
	public boolean Ă(velneto.L.D device);
	public void ā(velneto.L.D device, boolean enabled);
	public boolean Ă();
	public boolean Ą();
	public String ą();
	public void ā(String name);
	public void ā(boolean isPublic);
	public void Ă(boolean readOnly);
	public void Ă(String comment);
	public void ā();
}
