package velneto.ReplayUI.G;

/**
 * Told each time the Properties dialog (K) has saved its settings; register with K.Ă(C).
 */
public interface C {

  //  the settings (among them those of the TV guide) may have changed
  public void ƛ();
}
