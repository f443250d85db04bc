/*
 * Abstract base for migrators: subclasses set version and description and implement migrate, which
 * C runs in version order. The helpers show errors unless velneTo.ć() is true, and delete files
 * while logging the outcome.
 */
package velneto.G;

import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.io.File;

public abstract class B {
  /**
   * Stays -1 unless a subclass sets it; C fails if it differs from the registered version.
   */
  long version = -1;
  String description = "Upgrading settings";

  public long getVersion() {
    return version;
  }
  public String getDescription() {
    return description;
  }

  void showError(String errorText) {
    if (velneTo.ć()) return;
    UIUtils.Ă(errorText, "Unable to upgrade VelneTo");
  }

  /**
   * A missing file counts as success; only a failed delete returns false, after logging a request
   * for manual removal.
   */
  boolean removeFile(File pathFile, String purpose) {
    if (pathFile.exists()) {
      if (pathFile.delete()) {
        velneto.Logger.A.Ć("Removed "+purpose+pathFile);
        return true;
      }
      else {
        velneto.Logger.A.Ă("Unable to remove "+pathFile+" - PLEASE MANUALLY REMOVE THIS FILE");
        return false;
      }
    }
    else {
      return true;
    }
  }

  boolean removeFile(File relativePath, String filename, String purpose) {
    return removeFile(new File(relativePath, filename), purpose);
  }

  public abstract boolean migrate(velneto.M.B store);
}
