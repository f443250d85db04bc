package velneto.ReplayUI.Util;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class X extends JComboBox {

    static Font FONT = new Font( "SansSerif", Font.PLAIN, 12);

    class A {
        String label = "";
        String value = "";
        A( String label, String value) {
            this.label = label;
            this.value = value;
        }
        /**
         * The combo shows the label; ā() returns the value.
         */
        public String toString() {
            return label;
        }
    }

    A options[] = null;

    X() {
        // The option list stays null until ā(A[]) is called; ā(String) before then throws a
        // NullPointerException.
        setFont( FONT);
    }

    void ā( A options[]) {
        this.options = options;
        // A DefaultComboBoxModel built from a non-empty array selects its first item.
        setModel( new DefaultComboBoxModel(options));
    }

    public void ā( String s) {
        // Matched with equals on each value, so a null s matches nothing.
        for (int i=0;i<options.length;i++) {
            // The first option whose value matches is selected; no match leaves the current
            // selection unchanged.
            if (options[i].value.equals(s)) {
                setSelectedItem( options[i]);
                return;
            }
        }
    }
    
    public String ā() {
        Object o = getSelectedItem();
        if (o == null) return null;
        // The cast assumes the model holds only A items, as ā(A[]) installs.
        A r = (A)o;
        return r.value;
    }
}
