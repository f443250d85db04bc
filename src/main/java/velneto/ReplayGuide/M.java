/*
 * Holds four key values behind interface A's getters. ā(A) matches another A on every value and
 * returns false for null. ą returns a field-for-field clone.
 */
package velneto.ReplayGuide;

public class M implements A,Cloneable
{
	int index=0;
	int depth=0;
	int offset=0;
	String label="";
	
	public int ā()
	{
		return index;
	}	
	
	public String Ą()
	{
		return label;
	}
	
	public int Ă()
	{
		return offset;
	}	
	
	public int ă()
	{
		return depth;
	}	
	
	public boolean ā(A key)
	{
		if (key==null)
		{
			return false;
		}
		
		if (index!=key.ā())
		{
			return false;
		}
		if (offset!=key.Ă())
		{
			return false;
		}
		if (depth!=key.ă())
		{
			return false;
		}		

		if (!label.equals(key.Ą()))
		{
			return false;
		}			
		
		return true;
	}
	
	public M ą()
	{
		try
		{
			return (M)clone();
		}
		catch (Exception ex)
		{
			// Callers get null rather than an exception if cloning fails, so they must check the
			// result.
			return null;
		}
	}

}
