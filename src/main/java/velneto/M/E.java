package velneto.M;

import java.util.Vector;

/**
* General interface for a section in a PStore
*/
public interface E 
{
	public String getName();
	public void setString(String key, String value);
	public void setInt(String key, int value);
	public void setBoolean(String key, boolean value);

	public boolean hasKey(String key);
	
	public boolean getBoolean(String key, boolean defVal);
	public boolean hasValueAt(int index);
	public int getInt(String key);
	public int getInt(String key, int defVal);
	public int getIntAt(int index);
	/**
	 * B treats an empty result for _CLASS_NAME or _OBJECT_NAME as an absent entry.
	 */
	public String getString(String key);
	public String getString(String key, String defVal);
	public String getKeyAt(int index);
	public String getValueAt(int index);
	public int count();
	public String[] getKeys();
	
	public String[][] getEntries();
	
	public boolean remove(String key);
	public boolean contains(String id);

	public boolean removeAt(int index);

	public boolean isEmpty();	
	
	public boolean addObject(A obj);
	public Object getObject();
	public boolean setObjects(Vector objs);
	public Vector getObjects();
	
	/**
	 * saveObjects calls this with object names, so the names must be usable in the store.
	 */
	public E addChild(String name);
	public E getChildAt(int index);
	public int childCount();
	
	public String[] getChildNames();
	public E[] getChildren();
	
	public boolean removeChild(String key);
	public boolean hasChild(String name);	
	public boolean removeChildAt(int index);

	/**
	 * saveObjects calls this before refilling a section, so it must remove all existing children.
	 */
	public boolean clear();
	public void save();
}
