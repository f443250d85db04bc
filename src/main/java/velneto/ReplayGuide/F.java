package velneto.ReplayGuide;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the binary records that b writes.
 */
public class F
{
	DataInputStream in = null;

	public F(DataInputStream in)
	{
		this.in = in;
	}

	public int Ċ() throws IOException
	{
		return in.readInt();
	}

	public short ć() throws IOException
	{
		return in.readShort();
	}

	public int đ() throws IOException
	{
		return in.readUnsignedByte();
	}

	/**
	 * A 0-terminated string; the curly quote bytes 0x92 and 0x93 that b writes for ' and " are
	 * turned back.
	 */
	public String ā() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		int c;
		// Stops at the first 0 byte. If the stream ends first, readUnsignedByte throws
		// EOFException.
		while ((c = in.readUnsignedByte()) != 0)
		{
			if (c == 0x92)
				c = '\'';
			else if (c == 0x93)
				c = '"';
			bytes.write(c);
		}
		// Decoded with the platform default charset, so bytes above 0x7F depend on it.
		return new String(bytes.toByteArray());
	}

	public void ą() throws IOException
	{
		in.close();
	}
}
