package velneto.M;

/** * Interface which mandates that classes implementing this * interface provide a method of saving their configuration * information to a persisitent store & recovering it at load */
public interface A {

    /**
     * Writes this object's configuration to the store; the boolean reports success.
     */
    boolean saveToPStore(E store, B masterclass);

    boolean restoreFromPStore(E store, B masterclass);
}
