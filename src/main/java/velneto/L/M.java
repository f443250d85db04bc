package velneto.L;

/**
 * Event of a DVR connection (H).
 * States: 1 = request sent, 2 = transfer started, 3 = progress, 4 = transfer done.
 */
public class M
{
  H connection = null;
  int state = 0;

  M(H conn)
  {
    connection = conn;
  }

  /**
   * Set by H just before each listener call; the object is reused.
   */
  void ā(int newState)
  {
    state = newState;
  }

  public int Ă()
  {
    return state;
  }
}
