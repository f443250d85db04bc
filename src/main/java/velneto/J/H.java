package velneto.J;

import velneto.D.D;

// Loaded by name in CryptFactory.
public class H extends BaseCrypt {
  /**
   * Differs from G only in name and secret; both peers must use the same secret.
   */
  H() {
    name = "Simple HTTP Query";
    secret = D.ā("HTTP_QUERY_SHARED_SECRET_HEX");
  }
}
