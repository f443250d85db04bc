package velneto.ReplayUI.D;

/**
 * A menu component that carries a Condition deciding whether it is enabled.
 */
public interface ConditionItem {

    /**
     * Holds one Condition at a time; a new call replaces the old one.
     */
    public void setCondition(Condition c);

    public Condition getCondition();

    public void setEnabled(boolean b);

}
