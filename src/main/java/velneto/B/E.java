/*
 * Streams a file through a bounded ring of chunk buffers. run() is the producer: it fills slots in
 * order and marks them ready. Ĉ() is the consumer: it returns the next ready slot and releases the
 * previous one on its next call. The chunks array is the lock and wait/notify monitor shared by
 * both sides and by ă(), which sets the stop flag. The first chunk filled also carries the header
 * string ahead of the file data.
 */
package velneto.B;

import velneto.velneTo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Reads a file on its own run() loop into a ring of fixed-size chunks and hands them to one
 * consumer through Ĉ(). Each chunk is framed as hex length, CRLF, data, CRLF.
 */
public class E implements Runnable
{
    private static final byte[] CRLF={(byte)13,(byte)10};
    private static final byte[] LF={(byte)10};
	
	/**
	 * With the defaults each chunk holds up to 32768 - 12 = 32756 data bytes, and 8 queued chunks
	 * take 256 KB.
	 */
	public static final int CHUNK_SIZE = 1024 * 32;
	public static final int HEADER_LENGTH = 10;
    public static final int TERMINATOR_LENGTH = 2;
	public static final int MAX_HEADER_LENGTH = HEADER_LENGTH + TERMINATOR_LENGTH;
	public static final int MAX_DATA_LENGTH = CHUNK_SIZE - MAX_HEADER_LENGTH;
	public static final int DEFAULT_QUEUE_SIZE = 8;
	
	class A
	{
		/**
		 * ready is set by the producer and cleared by the consumer's next Ĉ() call. Ć marks the
		 * chunk that reached end of file. payloadLength counts file bytes only.
		 */
		boolean ready = false;
		boolean filled = false;
		boolean Ć = false;
		int length = 0;
		int payloadLength = 0;
		byte[] buffer = new byte[CHUNK_SIZE];
		
		private int min(int a, int b)
		{
			return a <= b ? a : b;
		}
		
		private String toHex(int n)
		{
			return toHex((long) n);
		}
		
		/**
		 * Pads to 8 digits, e.g. 300 becomes 0000012c.
		 */
		private String toHex(long n)
		{
			String txt = Long.toHexString(n);
			StringBuffer buffer = new StringBuffer(8);
			
			for (int i = 8 - txt.length(); i > 0; --i)
			{
				buffer.append("0");
			}
			
			buffer.append(txt);
			
			return buffer.toString();
		}
		
		// Layout: 8 hex digits of the data length + CRLF, the data, then CRLF
		boolean fill(FileInputStream fileStream)
		{
			int bytes = 0;
			int avail = 0;
			
			
			filled = false;
			Ć = false;
			length = HEADER_LENGTH;
			payloadLength = 0;
			
			// Only the first chunk, with nothing buffered yet, gets the header string; it counts
			// in length but not in payloadLength, bytesBuffered or bytesSent.
			if (bytesBuffered == 0)
			{
				System.arraycopy(header.getBytes(), 0, buffer, length, header.length());
				length += header.length();				
			}
			
			while(!stopped)
			{
				try
				{
					// The first chunk starts at 10 + 9 = 19 with the default header, leaving 32768
					// - 19 - 2 = 32747 bytes before the reserved CRLF.
					avail = min(fileStream.available(), CHUNK_SIZE - length - TERMINATOR_LENGTH);
					// Zero available means end of file; available bytes with no room left simply
					// close this chunk.
					if (avail < 1)
					{
						if (fileStream.available() == 0) Ć = true;
						break;
					}
				}
				catch (IOException e)
				{
					velneto.Logger.A.ă(("Error while reading size of " + fileName + " -- " + e.getMessage()));
					filled = false;
					return false;
				}
				
				try
				{
					bytes = fileStream.read(buffer, length, avail);
					if (bytes < 1)
					{
						Ć = true;
						break;
					}
					
					length += bytes;
					payloadLength += bytes;
					bytesBuffered += bytes;
				}
				catch (IOException e)
				{
					velneto.Logger.A.Ą("Error reading from served file " + fileName + " -- " + e.getMessage());
					filled = false;
					return false;
				}	
			}
			
			if (stopped) return false;
			// 500 payload bytes give length 510, then "000001f4" plus CRLF at offsets 0-9 and a
			// trailing CRLF, 512 bytes in all. A chunk with no data gets length 0 and writes
			// nothing.
			if (length > HEADER_LENGTH)
			{
				System.arraycopy(toHex(length - HEADER_LENGTH).getBytes(), 0, buffer, 0, HEADER_LENGTH - 2);
				System.arraycopy(CRLF, 0, buffer, HEADER_LENGTH - 2, CRLF.length);
				// payload, then CRLF
				System.arraycopy(CRLF, 0, buffer, length, CRLF.length);
				length += CRLF.length;
			}
			else
			{
				length = 0;
			}
			
			filled = true;
			
			return true;
		}
		
		boolean ā(OutputStream ostream) throws IOException
		{
			if (!filled) return false;
			if (length == 0) return true;
			
			ostream.write(buffer, 0, length);
			bytesSent += payloadLength;
			
			return true;
		}
	}

	private FileInputStream fileStream = null;
	private File file = null;
	private String fileName = null;
	/**
	 * Read by fill() only for the first chunk, so a new value from setHeader() counts only if set
	 * before that chunk is filled.
	 */
	private String header = "00000000\n";
	private boolean stopped = false;
	private long bytesBuffered = 0;
	private long bytesSent = 0;
	private long fileLength = 0;
	private long offset = 0;
    private int queueSize = DEFAULT_QUEUE_SIZE;
	
	private A[] chunks = null;
	
	/**
	 * lastIndex is the slot lent to the consumer, or -1; nextIndex is the slot it reads next; both
	 * are guarded by the chunks lock.
	 */
	private int lastIndex = -1;
	private int nextIndex = 0;
	private int servedChunks = 0;
	
	
    public E(String fileLoc) throws IOException
    {
    	this(fileLoc, 0);
    }
    
    /**
     * offset bytes are skipped before reading. Ć() stays fileLength - offset and does
     * not track what has been sent.
     */
    public E(String fileLoc, long offset) throws IOException
    {
    	file = new File(fileLoc);
    	fileName = file.getName();
    	fileLength = file.length();
    	fileStream = new FileInputStream(fileLoc);
    	this.offset = offset;
    	if (offset > 0) fileStream.skip(offset);
    	
    	queueSize = velneTo.getVelneTo().ċ().ā("replayServer").Ă("MAX_QUEUED_CHUNKS", DEFAULT_QUEUE_SIZE);
    	
    	chunks = new A[queueSize];
    	
    	velneto.Logger.A.ă("Beginning Async streamer buffering " + queueSize + " 32KB chunks at a time");
    	
        for (int i = 0; i < queueSize; ++i)
        {
        	chunks[i] = new A();
        }
        
        velneTo.ă(this, "Async Reader of " + fileName);
    }
    
    /**
     * Wakes both the reader and any consumer waiting in Ĉ() so they see the stop flag.
     */
    public void ă()
    {
    	stopped = true;
    	
    	synchronized(chunks)
    	{
    		chunks.notifyAll();
    	}
    }
    
    public boolean isStopped()
    {
    	return stopped;
    }
    
    public File Ă()
    {
    	return file;
    }
    
    public long Ć()
    {
    	return fileLength - offset;
    }
    
    public long getBytesBuffered()
    {
    	return bytesBuffered;
    }
    
    public long ā()
    {
    	return bytesSent;
    }
    
    public void setHeader(String s)
    {
    	header = s + "\n";
    }
    
    public String getHeader()
    {
    	return header;
    }
    
    public A Ĉ()
    {
    	A chunk = null;
    	
	    synchronized(chunks)
	    {
	    	// Releasing the previous chunk here means the caller must be done with it before
	    	// asking again; notifyAll wakes a producer waiting on that slot.
	    	if (lastIndex != -1)
	    	{
		    	chunks[lastIndex].ready = false;
		    	lastIndex = -1;		    	
	    		chunks.notifyAll();
	    	}
	    	while (!stopped)
	    	{
	    		chunk = chunks[nextIndex];
		    	if (chunk.ready)
		    	{
		    		lastIndex = nextIndex++;
		    		if (nextIndex == queueSize) nextIndex = 0;
		    		servedChunks++;
		    		
		    		return chunk;
		    	}

		    	// A wait after the first chunk means the reader fell behind, which is logged.
		    	if (servedChunks != 0)
		    	{
		    		velneto.Logger.A.ă("ASYNC:: Parallel Video Streamer ran dry - pausing for next chunk of video to be ready");
		    	}
		        try
		        {
		        	chunks.wait();
		        }
		        catch (InterruptedException e)
		        {
		        	continue;
		        }		    		
	    	}
	    }
	    
	    return null;
    }

    /**
     * Producer side: fills slots in the same ring order the consumer reads them, waiting while the
     * slot at index is still ready. It stops after the chunk that reached end of file, on a read
     * error, or on ă(), then closes the file.
     */
    public void run()
    {
        A chunk = null;
        int index = 0;
        boolean eof = false;

        Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
        
        while (!eof && !stopped)
        {
			synchronized(chunks)
			{
    			while (!stopped)
    			{
		            // Waiting while the wanted slot is still ready limits read-ahead to queueSize
		            // chunks.
		            chunk = chunks[index];
		            if (!chunk.ready)
		            {
		            	break;
		            }
					try
					{
						chunks.wait();
		        		if (stopped)
		        		{
		        			velneto.Logger.A.ă("ASYNC:: Reading of " + fileName + " STOPPED");
		        			break;
		        		}
					}
					catch (InterruptedException e)
					{
						continue;
					}
    			}     		
    			if (stopped) break;
			}

            // Filling runs outside the lock so the consumer can take other chunks meanwhile; a
            // failed fill calls ă() so a waiting consumer wakes and gets null.
            if (!chunk.fill(fileStream) || stopped)
            {
            	ă();
            	break;
            }
            
			synchronized(chunks)
			{
	            chunk.ready = true;
	            // The end-of-file chunk is still published before the loop ends.
	            eof = chunk.Ć;
	            
	            ++index;
	            if (index == queueSize) index = 0;
	            
	            chunks.notifyAll();
			}
        }
        
        try
        {
        	fileStream.close();
        }
        catch (IOException e)
        {
        }

        velneto.Logger.A.ă("Async: File " + fileName + " done being read");
    }
}
