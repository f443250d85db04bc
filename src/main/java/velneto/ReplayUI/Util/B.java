package velneto.ReplayUI.Util;

import velneto.ReplayGuide.CategoryI;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;

import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * This class is used to provide a common interface for
 * choosing a Category in the system.  It supports a simple modal Dialog where
 * the user can select from a list of categories or create a new category
 * on the fly.  All errors in adding a category are handled here,
 * so all that the caller needs to do is to call the method
 * to get a chosen category and then it gets back one.
 */
 
public class B {
    
    Frame owner;
    /**
     * Holds the result of the last choice. It is reset to null on each call, so a cancel yields
     * null.
     */
    public m ă = null;
    c categories = null;
    
    /**
     * This shows the dialog at once; the caller reads ă afterwards.
     */
    public B(Frame parent, c categories, String msg) {
        owner = parent;
        Ă(categories, msg);
    }
    
    /**
     * No dialog is shown; call Ă to ask the user.
     */
    public B(Frame parent) {
        owner = parent;
    }
    
    /**
     * Presents a list of categories to choose from.
     */
    public m Ă(c categories, String showname) {
        this.categories = categories;

        int size = this.categories.Ĉ();
        // The new-category entry is offered only while the given list holds fewer than 33
        // categories.
        boolean allow_new = (categories.Ĉ() < 33);
        Object input = null;
        ă = null;
        
        // With no categories to list, the user goes straight to the name prompt.
        if (size == 0) {
            // Prompt, we don't even have an existing categories right now
            promptNewCategory(this.categories,"A new category must be created. Enter a name.");
            
        } else {
            Object[] choices = null;
            if (allow_new) {
                // One extra slot holds the "<New Category...>" entry.
                choices = new Object[size+1];
            } else {
                choices = new Object[size];
            }
            for (int i=0;i<size;i++) choices[i] = this.categories.Ă(i);
            if (allow_new) choices[size] = "<New Category...>";
            
            // Put up the dialog and get user choice
            input = JOptionPane.showInputDialog(owner, showname, "Choose a category",
                                                JOptionPane.QUESTION_MESSAGE, null,
                                                choices, null);
                             
            if (input == null) return null;
            // The only String among the choices is the new-category entry; every other choice is
            // an m.
            if (input instanceof String) {
                promptNewCategory(this.categories,"Enter the name of the new category");
            } else {
                ă = (m)input;
            }
        }
        
        return ă;
    }
    
    /**
     * This prompts until a nonblank, unused name is entered or the user cancels. On cancel,
     * ă stays null.
     */
    private void promptNewCategory(c catList, String msg) {
        String input = null;    
        // The user wants to create a new category
        while (true) {
            input = JOptionPane.showInputDialog(owner, msg, "New Category", JOptionPane.QUESTION_MESSAGE);
            if (input == null) break;
            // Trimming rejects names made only of spaces and compares names without surrounding
            // blanks.
            input = input.trim();
            if (input.length() == 0) {
                UIUtils.showError(owner, "Category names cannot be blank", "Empty Category Name");
                continue;
            }
            // A null lookup result is taken to mean the name is free.
            if (catList.ă(input) == null) {
                // New category is ok, add it to the category list
                ă = catList.Ď();
                ă.ā(input);
                break;
            } else {
                // Category already exists!!!  Inform the user
                UIUtils.showError(owner, "There is already a category by that name, please choose another", "Duplicate Category Name");
            }
        }        
    }
}
