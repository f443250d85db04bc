package velneto.H;

/**
 * Handler for an operation bound to a DVR.
 */
public interface J
  {  
  
  /**
   * Get the DVR config that this operation is bound to.
   */
  public velneto.L.D ă();
  
  /**
   * Return a displayable description of the operation performed
   * by the handler.
   */
  public String Ă();
  
  /**
   * Run the operation.
   */
  public void ā();
  
  }
