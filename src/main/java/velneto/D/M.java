package velneto.D;

import velneto.velneTo;

import java.util.Vector;

/**
 * Delivers an H to a listener array: the target's ā(listener) once per listener, in array order,
 * then its ā() cleanup. A listener's exception is logged and the others still get the target.
 * ā delivers on the calling thread before it returns. Ą and ă queue the delivery for the
 * dispatcher thread, which works through the queue one delivery at a time in the order queued.
 * Ă delivers on a thread of its own.
 */
public class M implements Runnable{

  /**
   * One dispatcher, so everything queued through Ą or ă is delivered in a single order.
   */
  private static M instance = null;

  public static synchronized M ā(){
    if (instance == null){
      instance = new M();
    }
    return instance;
  }

  /**
   * Pairs of listener array and target, waiting for the dispatcher thread.
   */
  private Vector queue = new Vector();

  private M(){
    velneTo.ā(this,"Event Dispatcher");
  }

  public void Ą(Object[] listeners, H target){
    post(listeners, target);
  }

  public void Ă(final Object[] listeners, final H target){
    velneTo.ā(new Runnable(){
      public void run(){
        ā(listeners, target);
      }
    },"Event Dispatch");
  }

  public void ă(Object[] listeners, H target){
    post(listeners, target);
  }

  private void post(Object[] listeners, H target){
    synchronized(queue){
      // The array is kept by reference, so changes made to it before delivery are seen by the
      // listeners.
      queue.addElement(new Object[]{listeners, target});
      // Wakes the dispatcher thread blocked in run().
      queue.notifyAll();
    }
  }

  /**
   * A null listener array (a released registry) delivers nothing but still cleans up.
   */
  public void ā(Object[] listeners, H target){
    if (listeners != null){
      for (int i=0;i<listeners.length;i++){
        try{
          target.ā(listeners[i]);
        }catch(Exception e){
          velneto.Logger.A.Ą("EVENT_DISPATCHER:: Error dispatching event -- " + e.getMessage());
          if (velneTo.Ė()){
            e.printStackTrace();
          }
        }
      }
    }
    // Cleanup runs even when listeners threw, and also for a null listener array.
    try{
      target.ā();
    }catch(Exception e){
      velneto.Logger.A.Ą("EVENT_DISPATCHER:: Error cleaning up event -- " + e.getMessage());
      if (velneTo.Ė()){
        e.printStackTrace();
      }
    }
  }

  public void run(){
    Object[] next = null;
    while (true){
      synchronized(queue){
        // The loop re-checks after every wake-up; an interrupt is ignored, so the thread never
        // exits.
        while (queue.isEmpty()){
          try{
            queue.wait();
          }catch(InterruptedException e){}
        }
        // Taken under the lock but delivered outside it, so a slow listener never blocks post().
        next = (Object[]) queue.remove(0);
      }
      ā((Object[]) next[0], (H) next[1]);
    }
  }
}
