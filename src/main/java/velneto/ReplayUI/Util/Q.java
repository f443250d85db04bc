package velneto.ReplayUI.Util;

import velneto.ReplayGuide.O;
import velneto.ReplayGuide.m;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 *	A modal dialog that lets the user edit a guide and its options.
 */
public class Q extends JDialog {
	
	/**
	 *	Creates new form Q
	 */
	public Q(Frame parent) {
		// true makes the dialog modal, so setVisible(true) in Ă blocks until onOk,
		// onCancel or a window close hides it.
		super(parent, true);
		// initComponents must run first: it creates okButton, which is still null before this
		// call.
		initComponents();
		// The editor disables this button when there is no category or the chosen category has no
		// channels, so OK cannot be pressed then.
		editor.ā(okButton);
		getContentPane().add(editor, BorderLayout.CENTER);
		// Used by Ă to centre the dialog over the parent; a null parent centres it on the screen.
		owner = parent;
		}
	
	Frame owner = null;
	Y editor = new Y();
	boolean cancelled = false;
	
	/**
	 *  Set the guide shown in the dialog.
	 *
	 *  @param	g	The guide to edit.
	 */
	public void setGuide(m g) {
		editor.Ă(g);
		return;
		}
	
	/**
	 *  Obtain the current guide from the dialog.
	 *
	 *  @return	The current guide or null.
	 */
	public m getGuide() {
		return editor.ć();
		}
	
	/**
	 *  Copy the given options to the dialog.
	 *
	 *  @param	o	The options to copy.
	 */
	public void setOptions(O o) {
		editor.ā(o);
		return;
		}
	
	/**
	 *  Copy both the given guide and options to the dialog.
	 *
	 *  @param	g	The guide to edit.
	 *  @param	o	The options to copy.
	 */
	public void ā(m g, O o) {
		editor.Ă(g, o);
		return;
		}
	
	/**
	 *  Obtain the current options from the dialog.
	 *
	 *  @return	The current options or null.
	 */
	public O ă() {
		return editor.ą();
		}
	
	/**
	 *  Prompt the user to edit the given guide and
     *  options.
     *
	 *  @param	g The guide to edit.
     *  @param  o The initial options for the guide.
     *  @return True if the user accepted the changes
     *          or false if they canceled.
	 */
	public boolean Ă(m g, O o) {
		// Options are only applied together with a guide. With a null guide, whatever setGuide or
		// setOptions put in the editor is shown.
		if (g != null) {
			editor.Ă(g);
			if (o != null)
				editor.ā(o);
			}
		// Reset so that a cancel from an earlier showing does not carry over.
		cancelled = false;
		// Reloads the combos so they show the guide and options stored above; storing the fields
		// alone does not refresh them.
		editor.Ĉ();
		// Packed after the reload so the size fits the refilled lists.
		pack();
		setLocationRelativeTo(owner);
		// Returns only after one of the handlers below has hidden the dialog.
		setVisible(true);
		// editor.Ć() runs only when the user accepted.
		if (!cancelled)
			editor.Ć();
		return !cancelled;
		}
	
	public boolean Ą() {
		// Shows the dialog with whatever the editor currently holds.
		return Ă(null, null);
		}
		
	private JPanel buttonPanel;
    private JButton okButton;
    private JButton cancelButton;
    
    // 
    // Build the button panel and hook up the listeners.
    // 
	private void initComponents() {
        buttonPanel = new JPanel();
        okButton = new JButton();
        cancelButton = new JButton();
        
        // Closing the window from its title bar takes the cancel path.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                onClose(e);
                }
            });
    
        // Style 0 is Font.PLAIN.
        okButton.setFont(new java.awt.Font("Dialog", 0, 12));
        okButton.setText("OK");
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOk(e);
                }
            });
        buttonPanel.add(okButton);
    
        cancelButton.setFont(new java.awt.Font("Dialog", 0, 12));
        cancelButton.setText("Cancel");
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
                }
            });
        buttonPanel.add(cancelButton);
    
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        }

	// Dismiss the dialog (indicate success).
	private void onOk(ActionEvent e) {
        // Kept false so Ă returns true and saves the editor's choice.
        cancelled = false;
        setVisible(false);
		return;
    	}
    
	// Dismiss the dialog (indicate cancellation).
    private void onCancel(ActionEvent e) {
        // Shares the close path, so Cancel and closing the window both count as cancellation.
        onClose(null);
		return;
    	}
    
	// Close the dialog box and mark it as cancelled.
    private void onClose(WindowEvent e) {
        cancelled = true;
        setVisible(false);
		return;
    	}
	}
