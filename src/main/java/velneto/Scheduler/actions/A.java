package velneto.Scheduler.actions;

import velneto.velneTo;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * This class provides the ability to generate actions for an schedule object.
 * It can generate an editor for an action, present a list to the user for the
 * user to choose from and some utility methods that might be useful for the
 * action editors
 */
public class A {

    private static velneTo archive = velneTo.getVelneTo();
    /**
     * This is null until ā(velneto.M.E) sets it. While it is null, bounds are never stored, and
     * Ă(JFrame) always packs and centres the window.
     */
    private static velneto.M.E settings = null;
    private static int idCounter = 0;

    /**
     * generates a unique integer which can be used for identifiers within a
     * application instance.
     */
    public static int ă() {
        // Post-increment, so the first call returns 0. The counter is static and starts from 0
        // each run, so ids are unique only within one application instance.
        return idCounter++;
    }

    /**
     * returns an array of strings that represent the names of the actions that
     * are possible to create via this factory. This list can be used to present
     * to the user for selection
     */
    public static String[] getActionNames() {
        // These exact strings are matched by Ă(String) and createEditor(String). Renaming one
        // here means renaming it in both places, or that choice yields null.
        return new String[]{
            "Copy Show", "Delete Show", "Export Show", "Copy Photo",
            "Copy Web Photo", "Execute Command", "Shutdown VelneTo"
        };
    }

    /**
     * Returns a schedule action related to the passed in id string. The names
     * are user readable.
     */
    public static velneto.Scheduler.D Ă(String name) {

        // name must not be null, or equals throws. An unrecognised name falls through to null.
        if (name.equals("Copy Show")) {
            return new copyShowAction();
        } else if (name.equals("Delete Show")) {
            return new deleteShowAction();
        } else if (name.equals("Export Show")) {
            return new exportShowAction();
        } else if (name.equals("Copy Photo")) {
            return new copyPhotoAction();
        } else if (name.equals("Copy Web Photo")) {
            return new copyWebPhotoAction();
        } else if (name.equals("Execute Command")) {
            return new executeCommandAction();
        } else if (name.equals("Shutdown VelneTo")) {
            return new shutdownVelneToAction();
        }

        return null;
    }

    /**
     * return an editor (B) based on the supplied action (D) passed as an
     * argument
     */
    public static velneto.Scheduler.B ā(velneto.Scheduler.D action) {

        velneto.Scheduler.B editor = null;

        // An unrecognised action gives a null editor. A null action does too, because instanceof
        // is false for null.
        if (action instanceof copyShowAction) {
            editor = new D();
        } else if (action instanceof deleteShowAction) {
            editor = new C();
        } else if (action instanceof exportShowAction) {
            editor = new F();
        } else if (action instanceof copyWebPhotoAction) {
            editor = new G();
        } else if (action instanceof copyPhotoAction) {
            editor = new H();
        } else if (action instanceof executeCommandAction) {
            editor = new ExecuteCommandEditor();
        } else if (action instanceof shutdownVelneToAction) {
            editor = new E();
        }

        return editor;
    }

    /**
     * return an editor (B) based on a string id returned from
     * getActionNames(). The only purpose here is to not have to actually create
     * an action.
     */
    public static velneto.Scheduler.B createEditor(String name) {

        velneto.Scheduler.B editor = null;

        // As in Ă(String), a null name throws and an unknown name returns null.
        if (name.equals("Copy Show")) {
            editor = new D();
        } else if (name.equals("Delete Show")) {
            editor = new C();
        } else if (name.equals("Export Show")) {
            editor = new F();
        } else if (name.equals("Copy Photo")) {
            editor = new H();
        } else if (name.equals("Copy Web Photo")) {
            editor = new G();
        } else if (name.equals("Execute Command")) {
            editor = new ExecuteCommandEditor();
        } else if (name.equals("Shutdown VelneTo")) {
            editor = new E();
        }

        return editor;
    }

    /**
     * This method presents the user with a list of the possible actions to
     * create and returns either null if the user hits cancel or the result of a
     * call to Ă(String)
     *
     * @param frame The frame this dialog is supposed to be a modal dialog
     * relative to
     */
    public static velneto.Scheduler.D ā(JComponent frame) {

        String[] actionNames = getActionNames();

        // With no names there is nothing to offer, so the result is null.
        if (actionNames.length == 0) {
            return null;
        }

        String actionName = null;

        // The dialog is shown only when there is a real choice; a single entry is used directly.
        if (actionNames.length > 1) {

            // showInputDialog returns Object. With a selection array, the value is one of
            // actionNames or null, so the cast holds.
            actionName = (String) JOptionPane.showInputDialog(
                    frame,
                    "Choose which sort of action you wish to add",
                    "Action selection",
                    JOptionPane.QUESTION_MESSAGE, null, actionNames,
                    actionNames[0]);

            // showInputDialog returns null on cancel or close, so no action is created.
            if (actionName == null) {
                return null;
            }
        } else {
            actionName = actionNames[0];
        }

        return Ă(actionName);
    }

    /**
     * stores the size and position of the passed in window into the saved
     * settings for the application
     */
    public static void ā(JFrame win) {

        // Without a settings object the bounds are not recorded.
        if (settings == null) {
            return;
        }

        Point pos = win.getLocation();
        Dimension dim = win.getSize();

        // These keys must match the ones read by Ă(JFrame).
        settings.ā("attrEdit_X", pos.x);
        settings.ā("attrEdit_Y", pos.y);
        settings.ā("attrEdit_Width", dim.width);
        settings.ā("attrEdit_Height", dim.height);
    }

    /**
     * restores the saved position of the passed in window, or packs and
     * centers it on the screen when no position is saved
     */
    public static boolean Ă(JFrame win) {

        if (settings != null) {
            Point pos = new Point();
            Dimension dim = new Dimension();

            // -1 is the default when nothing was saved.
            pos.x = settings.Ă("attrEdit_X", -1);
            pos.y = settings.Ă("attrEdit_Y", -1);

            // Only x decides whether a saved position exists; y is applied as read. Saved width
            // and height are not applied here.
            if (pos.x >= 0) {
                win.setLocation(pos);
                return true;
            }
        }

        // Pack first so getSize returns the preferred size used for centering.
        win.pack();

        Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension winSize = win.getSize();

        // winSize is reused to hold the centred location. Example: a 1280x1024 screen and a
        // 400x300 window give (440, 362).
        winSize.width = (screenDim.width - winSize.width) / 2;
        winSize.height = (screenDim.height - winSize.height) / 2;

        // A window wider or taller than the screen gets a negative offset. Example: a 1400-wide
        // window on a 1280-wide screen gives x = -60.
        win.setLocation(winSize.width, winSize.height);

        // false tells the caller no saved position was found.
        return false;
    }

    /**
     * set the settings object used for the application
     */
    public static void ā(velneto.M.E settings) {
        // Static, so one settings object is shared by every caller of this factory.
        A.settings = settings;
    }

    /**
     * retrieves the current settings object used for the app
     */
    public static velneto.M.E getSettings() {
        return A.settings;
    }
}
// class A
