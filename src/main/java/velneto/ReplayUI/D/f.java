package velneto.ReplayUI.D;

import javax.swing.JComponent;
import javax.swing.JMenu;

/********************************
 * A JMenu that implements the ConditionItem interface, holding an associated Condition
 * and a target component.
 *
 *********************************/
public class f extends JMenu
        implements e {

    /**
     * Stays null until ā() is called, so callers of Ľ() must handle null.
     */
    h condition = null;

    JComponent Œ = null;

    /**
     * Uses the shared font from M.ľ() so it matches the other menu items.
     */
    f(String text, JComponent component) {
        super(text);
        setFont(M.ľ());
        this.Œ = component;
    }

    /**
     * Returns the component given at construction, which may be null.
     */
    public JComponent getTargetComponent() {
        return Œ;
    }

    /**
     * Replaces any earlier Condition; passing null clears it.
     */
    public void ā(h c) {
        condition = c;
    }

    public h Ľ() {
        return condition;
    }

}
