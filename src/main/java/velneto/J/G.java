package velneto.J;

import velneto.D.D;

// Loaded by name in CryptFactory.
public class G extends BaseCrypt {
  /**
   * Differs from H only in name and secret; both peers must use the same secret.
   */
  G() {
    name = "Simple RDDNS";
    secret = D.ā("RDDNS_SHARED_SECRET_HEX");
  }
}
