/*
 * Listener set kept as a plain array that is replaced on every add or remove, so an array already
 * handed out by toArray is never changed afterwards. Ă adds by identity and refuses duplicates and
 * null, and ā(Object) removes. The attach, detach, ă(H) and ā(H) methods hand the current array
 * and an H target to M.ā().
 */
package velneto.D;

import java.util.Vector;

public class A  {

  Object[] listeners = new Object[0];

  public boolean Ă (Object obj)
  {
    if (obj == null)
      return (false);
    synchronized (listeners)
    { for (int i = 0; i < listeners.length; i++)
        if (listeners[i] == obj) return (false);
      // Copy into an array one slot longer, then swap the field. Holders of the old array keep a
      // stable snapshot.
      Object temp[] = new Object[listeners.length + 1];
      System.arraycopy (listeners, 0, temp, 0, listeners.length);
      temp[listeners.length] = obj;
      listeners = temp;
    }
    return (true);
  }

  /**
   * Stops at the first element that Ă rejects, which is either null or already present. Elements
   * added before that point stay added.
   */
  public boolean ā(Vector list){
    int size = list.size();
    for (int i=0;i<size;i++){
      if (!Ă(list.elementAt(i))){
        return false;
      }
    }
    return true;
  }

  public boolean ā (Object obj)
  {
    if (obj == null)
      return (false);

    synchronized (listeners)
    { for (int i = 0; i < listeners.length; i++)
        if (listeners[i] == obj)
        { Object temp[] = new Object[listeners.length - 1];
          // The array is split around i. For example, removing b from [a,b,c] copies a to temp[0],
          // then c to temp[1].
          if (i > 0) System.arraycopy (listeners, 0, temp, 0, i);
          if (i < temp.length) System.arraycopy (listeners, i + 1, temp, i, listeners.length - i - 1);
          listeners = temp;
          return (true);
        }
      return (false);
    }
  }

  public void ă(){
    listeners = new Object[0];
  }

  /**
   * Returns the current array itself, not a copy. This is not risky because add and remove only
   * ever replace it.
   */
  public Object[] toArray ()
  { synchronized (listeners) { return (listeners); } }

  public void attach (H target)
  { synchronized (listeners) { M.ā().Ą(listeners, target); } }

  public void detach (H target)
  { synchronized (listeners) { M.ā().Ă(listeners, target); } }
      
  public void ă (H target)
  { M.ā().ă(listeners, target); }
      
  public void ā (H target)
  { synchronized (listeners) { M.ā().ā(listeners, target); } }
      
  public void ā ()
  { listeners = null; }
}
