package velneto.K;

import velneto.L.D;

/**
 * Holds a device together with its current state.
 */
public class E {
  //
  // Locals
  //
  /** Device held by this entry. */
  D device = null;

  /** Current state of this device. */
  int state = 0;

  //
  // Constants
  //
  public static final int STATE_1 = 1;

  public static final int STATE_2 = 2;

  public static final int STATE_3 = 3;

  public static final int STATE_4 = 4;

  public static final int STATE_5 = 5;

  /**
   * Default Constructor
   */
  E() {
  }

  /**
   * Change the device being held.
   * @param dev: New device to place in entry.
   * @param state: New state for the device entry.
   */
  void ā(D dev, int state) {
    // Package-private, so only code in velneto.K sets the device and state. state is not checked
    // against the STATE_ constants.
    this.device = dev;
    this.state = state;
  }

  /**
   * Return the device being held.
   * @return: Device currently being held.
   */
  public D ā() {
    return device;
  }

  /**
   * Get the current state of this device.
   * @return:  State of the device
   */
  public int Ă() {
    return state;
  }

  /**
   * Clear the device entry.
   */
  void clear() {
    device = null;
    // -1 marks a cleared entry. Both it and the initial 0 lie outside STATE_1 to STATE_5.
    state = -1;
  }
}
