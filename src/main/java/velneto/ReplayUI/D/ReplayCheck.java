/*
 * Accepts any item whenever the state's chained boolean call returns true.
 */
package velneto.ReplayUI.D;

public class ReplayCheck implements h
{

	public ReplayCheck()
	{
		super();
	}


	public boolean ā( e item, J state )
	{
		return state.ą.Ą().ɜ();
	}
}
