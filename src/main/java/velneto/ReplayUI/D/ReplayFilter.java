/*
 * Narrows the inherited check with a second test on the state.
 */
package velneto.ReplayUI.D;

public class ReplayFilter extends g
{

	public boolean ā( e item, J state )
	{
		boolean res = super.ā( item, state );
		if (res == false)
		{
			return false;
		}
		// Runs only after the parent check accepts.
		if (!velneto.F.B.ā( state.ą.Ą().ɨ() ))
		{
			return false;
		}
		return true;
	}
}
