package velneto.D;

import velneto.velneTo;

import java.io.BufferedInputStream;

public
class R implements Runnable
{
	String[] command=null;
	Process process=null;
	BufferedInputStream stdout=null;
	BufferedInputStream stderr=null;

	class StreamConsumer implements Runnable
	{
		BufferedInputStream stream=null;

		StreamConsumer(BufferedInputStream strm,String nm)
		{
			stream=strm;

			velneTo.ā(this,nm);
		}

		public void
		run()
		{
			byte buf[]=new byte[64];
			int i=0;
			
			try
			{
				velneto.Logger.A.ă("EXEC:: Output consumer running");
				while((i=stream.read(buf)) >= 0)
				{
				
				}
			}

			catch (Exception ex)
			{
			
			}

			try
			{	
				stream.close();
			}

			catch (Exception ex)
			{
			}

			velneto.Logger.A.ă("EXEC:: Output consumer complete");
		}
	}

	R(String[] cmds)
	{
		command=cmds;

		if ( (command == null) || (command.length < 1))
		{
			return;
		}

		try
		{
			process=Runtime.getRuntime().exec(command);
		}

		catch (Exception ex)
		{
			velneto.Logger.A.Ą("EXEC:: Error running command "+
				    command[0]+" -- "+ex.getMessage());
			if (velneTo.ć())
			{
				ex.printStackTrace();
			}
			return;
		}
		
		stdout=new BufferedInputStream(process.getInputStream());
		stderr=new BufferedInputStream(process.getErrorStream());

		// Drain stdout and stderr so the process
		// doesn't block on a full output pipe

		new StreamConsumer(stdout,"EXEC:: "+command[0]+" STDOUT");
		new StreamConsumer(stderr,"EXEC:: "+command[0]+" STDERR");

		velneTo.ā(this,"EXEC:: "+command[0]+" Monitor");
			
		return;	
	}
 
	public void
	run()
	{
		velneto.Logger.A.ă("EXEC:: Command completion monitor running");


		// Block here till the process stops --
		// the 2 above readers will soak up any output

		waitFor();

		try
		{
			stdout.close();
		}

		catch (Exception ex)
		{
		}

		try
		{
			stderr.close();
		}

		catch (Exception ex)
		{
		}
	
		velneto.Logger.A.ă("EXEC:: Command "+command[0]+" Completed");
	}

	public void
	waitFor()
	{
		try
		{
			process.waitFor();
		}

		catch (Exception ex)
		{
		}
	}
}
