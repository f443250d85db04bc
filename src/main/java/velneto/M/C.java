package velneto.M;

/**
* A store serializable object that has a name.
*/
public interface C
	extends A
{
	/**
	* @return The object's name.
	*/
	public String getName();
}
