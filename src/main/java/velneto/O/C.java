package velneto.O;

/**
 * An interface for those classes that rely on the contents of the PathList.
 */
public interface C {
    /**
     * Called after the storage path list changes.
     */
    public void ā(H p);
}
