package velneto.D;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Map that keeps its entries in insertion order. All members synchronize on the map itself, so a
 * caller can hold the map's lock across several calls.
 */
public class L{

  private Hashtable table = new Hashtable();
  private Vector keys = new Vector();
  private Vector values = new Vector();

  public L(){
  }

  public synchronized Object Ĉ(Object key){
    return table.get(key);
  }

  /**
   * Put: a new key is appended at the end, an existing key keeps its place and gets the new
   * value. Returns the value it replaced, or null.
   */
  public synchronized Object Ą(Object key, Object value){
    Object old = table.put(key, value);
    if (old == null){
      keys.addElement(key);
      values.addElement(value);
    }else{
      values.setElementAt(value, keys.indexOf(key));
    }
    return old;
  }

  /**
   * Add: appends the entry only when the key is not yet in the map. Returns false, leaving the
   * map unchanged, when it is.
   */
  public synchronized boolean ā(Object key, Object value){
    if (table.containsKey(key)){
      return false;
    }
    table.put(key, value);
    keys.addElement(key);
    values.addElement(value);
    return true;
  }

  /**
   * Removes the entry with this key and returns its value, or null when there is none.
   */
  public synchronized Object ă(Object key){
    Object old = table.remove(key);
    if (old != null){
      int idx = keys.indexOf(key);
      keys.removeElementAt(idx);
      values.removeElementAt(idx);
    }
    return old;
  }

  /**
   * Removes the first entry whose value equals this value.
   */
  public synchronized boolean Ą(Object value){
    int idx = values.indexOf(value);
    if (idx == -1){
      return false;
    }
    table.remove(keys.elementAt(idx));
    keys.removeElementAt(idx);
    values.removeElementAt(idx);
    return true;
  }

  public synchronized boolean ą(Object key){
    return table.containsKey(key);
  }

  /**
   * The values in order. The enumeration works on a copy, so the map may change while it is
   * walked.
   */
  public synchronized Enumeration Ă(){
    return ((Vector)values.clone()).elements();
  }

  public synchronized int ć(){
    return values.size();
  }

  public synchronized Object Ć(int idx){
    return values.elementAt(idx);
  }

  public synchronized void ā(Object[] target){
    values.copyInto(target);
  }
}
