/*
 * Keeps a list of Q entries, one per known device D, ordered by name ignoring case. The single
 * instance registers itself with the K source, so K's events drive the list. Type 1 adds a device,
 * and types 3 and 4 remove one. Each add or remove builds a P event, wraps it in an EventDispatch
 * and attaches it to the listener list. That dispatch passes the event to each J listener, then
 * runs any cleanup and calls ă on the event.
 */
package velneto.D;

import velneto.velneTo;
import velneto.K.C;
import velneto.K.E;
import velneto.K.K;
import velneto.L.D;
import velneto.Logger.A;

import java.util.Vector;

public class B implements C{

  private static B instance = null;

  public static B ț(){
    if (instance == null){
      instance = new B(K.Ȫ());
    }
    return instance;
  }

  class EventDispatch implements H{
    P event = null;
    Runnable onCleanup = null;
    EventDispatch(P event){
      this.event = event;
    }
    EventDispatch(P event, Runnable onCleanup){
      this.event = event;
      this.onCleanup = onCleanup;
    }
    /**
     * Each listener gets its own try block, so one listener's exception is logged and does not
     * stop dispatch to the others.
     */
    public void ā(Object listener){
      try{
        ((J)listener).ā(event);
      }catch(Exception e){
        A.Ą("KNOWN_DVR_MANAGER:: Unexpected error dispatching event -- " + e.getMessage());
        if (velneTo.Ė()){
          e.printStackTrace();
        }
      }
    }
    /**
     * Runs the optional cleanup first, then calls ă on the event and drops it. A second call finds
     * the event null and skips that step.
     */
    public void ā(){
      if (onCleanup != null){
        try{
          onCleanup.run();
        }catch(Exception e){
          A.Ą("KNOWN_DVR_MGR:: Unable to run DVR Event dispatcher cleanup routine -- " + e.getMessage());
          if (velneTo.Ė()){
            e.printStackTrace();
          }
        }
      }
      if (event != null){
        event.ă();
      }
      event = null;
    }
  }

  class RemoveDeviceTask implements Runnable{
    Q device = null;
    RemoveDeviceTask(Q device){
      this.device = device;
    }
    public void run(){
      A.ă("KNOWN_DVR_MGR:: Clearing ReplayDevice from removed KnownDVR");
      // Detaches the D from the Q that was removed. It runs as the cleanup routine of the type-2
      // dispatch, after listeners have seen the event.
      device.ā((D)null);
    }
  }

  private K source = null;
  private Vector devices = new Vector();
  private velneto.D.A listeners = new velneto.D.A();

  B(K source){
    this.source = source;
    // Registers this as the source's listener. Events then arrive in ā(E).
    this.source.Ă(this);
  }

  public void Ă(J listener){
    listeners.Ă(listener);
  }

  public void removeListener(J listener){
    listeners.ā(listener);
  }

  private void post(int type, Q device, Runnable r){
    P event = new P(type, device);
    EventDispatch dispatch = new EventDispatch(event, r);
    listeners.attach(dispatch);
  }

  private void post(int type, Q device){
    post(type,device,null);
  }

  public boolean addDevice(D device){
    Q added = null;
    synchronized (devices){
      // search for existing list entry with this name
      // also, track first insertion point
      int insertionPoint = -1;
      int count = devices.size();
      // The loop always runs to the end so every entry is checked for a duplicate ɗ(). The
      // insertion point is the first entry whose name sorts after the new one. For example, with
      // alpha and delta, adding Beta stops at delta, so it goes in at index 1.
      for (int i=0;i<count;i++){
        Q c = (Q)devices.elementAt(i);
        if (c.Ă().ɗ().equals(device.ɗ())){
          return false;
        }
        if (insertionPoint == -1){
          if (device.ə().compareToIgnoreCase(c.ă()) < 0){
            insertionPoint = i;
          }
        }
      }
      added = new Q(device);
      if (insertionPoint == -1){
        devices.add(added);
      }else{
        devices.insertElementAt(added,insertionPoint);
      }
    }
    // Posted outside the lock. If the device is a duplicate, the method has already returned false
    // and nothing is posted.
    post(1,added);
    return true;
  }

  public boolean removeDevice(D device){
    Q q = null;
    boolean found = false;
    synchronized (devices){
      int count = devices.size();
      // The loop walks backwards so remove(i) does not shift entries that are still to be checked.
      // Every match is removed and posted.
      for (int i=count-1;i>=0;i--){
        q = (Q) devices.elementAt(i);
        if (q.ā().equals(device.ɗ())){
          devices.remove(i);
          post(2,q,new RemoveDeviceTask(q));
          found = true;
        }
      }
    }
    return found;
  }

  public void ā(E event){
    switch (event.Ă()){
      case 1:
        addDevice(event.ā());
        break;
      case 3:
      case 4:
        removeDevice(event.ā());
        break;
    }
  }

  public String[] ș(){
    Vector names = new Vector();
    Q q = null;
    int count = 0;
    synchronized(devices){
      for (int i=0,l=devices.size();i<l;i++){
        q = (Q)devices.elementAt(i);
        names.add(q.ă());
      }
    }
    count = names.size();
    if (count == 0){
      // Returns null when there are no devices, not an empty array. getDevices does the same.
      return null;
    }else{
      String[] asNames = new String[names.size()];
      names.copyInto(asNames);
      return asNames;
    }
  }

  public Q Ě(String name){
    Q q=null;
    synchronized(devices){
      for (int i=0,l=devices.size();i<l;i++){
        q = (Q)devices.elementAt(i);
        if (q.ă().equalsIgnoreCase(name)){
          return q;
        }
      }
      return null;
    }
  }

  public int Ș(){
    return devices.size();
  }

  public Q ğ(int nth){
    // Bounds check and read are not under the devices lock.
    if (nth < 0 || nth >= devices.size()){
      return null;
    }
    return (Q) devices.elementAt(nth);
  }

  public Q[] getDevices(){
    synchronized(devices){
      if (devices.size() == 0){
        return null;
      }else{
        Q asNames[] = new Q[devices.size()];
        devices.copyInto(asNames);
        return asNames;
      }
    }
  }
}
