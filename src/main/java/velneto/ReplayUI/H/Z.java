package velneto.ReplayUI.H;

import javax.swing.SwingUtilities;

import velneto.ReplayUI.Util.U;
import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.TVGuide.L;

/**
 * Looks up the providers and channels of a lineup's zip code while the "Listing Update in
 * Progress" dialog is shown.
 */
public class Z implements Runnable
{
  L lineup = null;
  Exception failure = null;

  Z(L lineup)
  {
    this.lineup = lineup;
  }

  /**
   * Any exception is kept in failure, so that ā reports it after the lookup ends instead of losing
   * it on the worker thread.
   */
  public void run()
  {
    try
    {
      lineup.Ą();
    }
    catch (Exception e)
    {
      failure = e;
    }
  }

  /**
   * Fetch the providers of the lineup's zip code; true when the zip code has providers.
   */
  public static boolean ā(L lineup)
  {
    Z task = new Z(lineup);
    U worker = new U();
    // On the event thread the lookup runs under the progress dialog through U. On any other thread
    // it runs directly on the caller.
    if (SwingUtilities.isEventDispatchThread())
    {
      ListingUpdateDialog dialog = new ListingUpdateDialog(dvaMainFrame.getRootFrame());
      dialog.setUpdate(worker);
      worker.start(dialog, task);
      // A cancelled lookup returns false and shows no error.
      if (worker.isCancelled())
        return false;
    }
    else
      task.run();
    if (task.failure != null)
    {
      velneto.Logger.A.Ą("Unable to fetch TV providers for zip code " + lineup.ā() + " -- " + task.failure.getMessage());
      UIUtils.showError(dvaMainFrame.getRootFrame(),
                        "Unable to fetch the TV providers for zip code " + lineup.ā() + "\n" + task.failure.getMessage(),
                        "Provider Lookup Failed");
      return false;
    }
    // Finding no providers counts as a failure, just as an exception does.
    if (lineup.Ĉ() == 0)
    {
      UIUtils.showError(dvaMainFrame.getRootFrame(),
                        "No TV providers were found for zip code " + lineup.ā(),
                        "No Providers Found");
      return false;
    }
    return true;
  }
}
