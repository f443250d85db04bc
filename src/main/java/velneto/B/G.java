package velneto.B;

import java.io.File;
import java.io.IOException;

public class G
{
    public static final int STARTED = 1;
    public static final int STOPPED = 3;
    public static final int ERROR = 4;
    public static final int CLIENT_REQUEST = 5;
    public static final int CLIENT_DONE = 6;
	
	I writer = null;
	int state = 0;
	IOException error = null;
	long total = 0;
	long progress = 0;
	String message = "";
	File file = null;

	public G(I destination)
	{
		writer = destination;
	}
	
	public IOException getError()
	{
		return error;
	}
	
	public I getWriter()
	{
		return writer;
	}
	
	public int getState()
	{
		return state;
	}
	
	public String getMessage()
	{
		return message;
	}
	
	public File getFile()
	{
		return file;
	}
	
	public long getTotal()
	{
		return total;
	}
	
	public long getProgress()
	{
		return progress;
	}
	
	/**
	 * Starting a new transfer resets progress to 0.
	 */
	void ā(String message, File file, long total)
	{
		this.message = message;
		this.file = file;
		this.total = total;
		this.progress = 0;
	}
	
	void ā(long bytesSent)
	{
		this.progress = bytesSent;
	}
	
	void ā(int newState, IOException error)
	{
		this.state = newState;
		this.error = error;
	}
	
	/**
	 * Drops the writer as well, returning every field to its initial value.
	 */
	void clear()
	{
		writer = null;
		state = 0;
		error = null;
		total = 0;
		progress = 0;
		file = null;
		message = "";
	}
}
