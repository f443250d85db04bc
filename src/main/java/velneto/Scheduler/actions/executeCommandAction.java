package velneto.Scheduler.actions;

import velneto.M.B;
import velneto.M.E;
import velneto.Scheduler.C;

/**
 * An action that runs a command or program on this machine
 */
public class executeCommandAction extends abstractAction
{
    /** the command line to run; parts with spaces are in double quotes */
    public String Ś = "";

    /** whether the action waits for the command to finish */
    public boolean ś = false;

    /**
     * creates a new executeCommandAction
     */
    public executeCommandAction()
    {
        super("Execute Command");
    }

    /**
     * restores this action from the supplied pstore
     */
    public boolean restoreFromPStore(E ps, B progress)
    {
        description = ps.Ă("actionDescription");
        enabled = ps.ć("actionEnabled");
        // The key names must stay identical to those written in saveToPStore.
        Ś = ps.Ă("command");
        ś = ps.Ă("waitForCommand", false);
        return true;
    }

    /**
     * saves this action into the supplied pstore
     */
    public boolean saveToPStore(E ps, B progress)
    {
        ps.Ă("actionDescription", description);
        ps.ā("actionEnabled", enabled);
        ps.Ă("command", Ś);
        ps.ā("waitForCommand", ś);
        return true;
    }

    /**
     * runs the command, and waits for it when asked to
     */
    public void doAction(C event, boolean logSteps)
    {
        velneto.D.R process = null;

        // A blank or all-space command is logged and no process is started.
        if (Ś.trim().length() == 0)
        {
            velneto.Logger.A.ā("SCHD::EXECUTE_COMMAND: No command to execute for action " + description);
            return;
        }

        if (logSteps)
            velneto.Logger.A.ć("SCHD::EXECUTE_COMMAND: Executing command [" + Ś + "]");

        try
        {
            // Any exception while starting, checked or unchecked, is logged and ends the action.
            process = velneto.D.S.execute(Ś);
        }
        catch (Exception e)
        {
            velneto.Logger.A.Ą("SCHD::EXECUTE_COMMAND: Unable to execute command [" + Ś + "] -- " + e.getMessage());
            return;
        }

        // When ś is false the action returns once the command has started, and its finish is never
        // logged.
        if (ś)
        {
            process.waitFor();
            if (logSteps)
                velneto.Logger.A.ć("SCHD::EXECUTE_COMMAND: Command [" + Ś + "] finished");
        }
    }
}
