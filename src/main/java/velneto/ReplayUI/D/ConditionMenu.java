package velneto.ReplayUI.D;

import javax.swing.JComponent;
import javax.swing.JMenu;

/********************************
 * A JMenu that implements the ConditionItem interface, holding an associated Condition
 * and a target component.
 *
 *********************************/
public class ConditionMenu extends JMenu
        implements ConditionItem {

    Condition condition = null;

    JComponent component = null;

    /**
     * Uses the shared font from M.ľ() so it matches the other menu items.
     */
    ConditionMenu(String text, JComponent component) {
        super(text);
        setFont(M.ľ());
        this.component = component;
    }

    /**
     * Returns the component given at construction, which may be null.
     */
    public JComponent getTargetComponent() {
        return component;
    }

    public void setCondition(Condition c) {
        condition = c;
    }

    public Condition getCondition() {
        return condition;
    }

}
