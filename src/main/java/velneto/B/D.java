package velneto.B;

/**
 * Event of the program's own DVR server.
 * States: 1 = started, 2 = restarted, 3 = stopped, 4 = error, 5 = client accepted.
 */
public class D
{
	velneto.L.E config = null;
	int state = 0;
	B client = null;
	Exception error = null;

	public D(velneto.L.E serverConfig)
	{
		config = serverConfig;
	}

	/**
	 * Sets a non-error state and clears any earlier error.
	 */
	public void ā(int newState, B request)
	{
		state = newState;
		client = request;
		error = null;
	}

	/**
	 * Error events carry no client.
	 */
	public void ā(Exception e)
	{
		state = 4;
		client = null;
		error = e;
	}

	public Exception ā()
	{
		return error;
	}

	public int ă()
	{
		return state;
	}
}
