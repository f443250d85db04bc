/*
 * Lets an item store and return an h test, and be enabled.
 */
package velneto.ReplayUI.D;

public interface e {

    public void ā(h c);

    public h Ľ();

    public void setEnabled(boolean b);

}
