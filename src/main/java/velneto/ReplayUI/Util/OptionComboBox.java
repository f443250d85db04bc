package velneto.ReplayUI.Util;

import java.awt.Font;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

public class OptionComboBox extends JComboBox {

    static Font FONT = new Font( "SansSerif", Font.PLAIN, 12);

    class Option {
        String label = "";
        String value = "";
        Option( String label, String value) {
            this.label = label;
            this.value = value;
        }
        public String toString() {
            return label;
        }
    }

    Option options[] = null;

    OptionComboBox() {
        // The option list stays null until setOptions is called; selectValue before then throws a
        // NullPointerException.
        setFont( FONT);
    }

    void setOptions( Option options[]) {
        this.options = options;
        setModel( new DefaultComboBoxModel(options));
    }

    public void selectValue( String s) {
        for (int i=0;i<options.length;i++) {
            // The first option whose value matches is selected; no match leaves the current
            // selection unchanged.
            if (options[i].value.equals(s)) {
                setSelectedItem( options[i]);
                return;
            }
        }
    }
    
    public String getSelectedValue() {
        Object o = getSelectedItem();
        if (o == null) return null;
        // The cast assumes the model holds only Option items, as setOptions installs.
        Option r = (Option)o;
        return r.value;
    }
}
