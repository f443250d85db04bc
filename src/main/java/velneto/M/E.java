package velneto.M;

import java.util.Vector;

/**
* General interface for a section in a PStore
*/
public interface E 
{
	public String ć();
	public void Ă(String key, String value);
	public void ā(String key, int value);
	public void ā(String key, boolean value);

	public boolean ā(String key);
	
	public boolean Ă(String key, boolean defVal);
	public boolean ā(int index);
	public int ă(String key);
	public int Ă(String key, int defVal);
	public int ă(int index);
	/**
	 * B treats an empty result for _CLASS_NAME or _OBJECT_NAME as an absent entry.
	 */
	public String Ă(String key);
	public String ā(String key, String defVal);
	public String ą(int index);
	public String Ą(int index);
	public int ā();
	public String[] ĉ();
	
	public String[][] ċ();
	
	public boolean ą(String key);
	public boolean ć(String id);

	public boolean Ă(int index);

	public boolean Č();	
	
	public boolean ā(A obj);
	public Object Ą();
	public boolean ā(Vector objs);
	public Vector ă();
	
	/**
	 * B.ā(E,Vector), which saves a set of objects, calls this with object names, so the names must be usable in the store.
	 */
	public E Ć(String name);
	public E ć(int index);
	public int Ă();
	
	public String[] Ć();
	public E[] Ċ();
	
	public boolean Ĉ(String key);
	public boolean Ą(String name);	
	public boolean Ć(int index);

	/**
	 * B.ā(E,Vector) calls this before refilling a section, so it must remove all existing children.
	 */
	public boolean ą();
	public void Ĉ();
}
