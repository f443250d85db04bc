/*
 * Each test feeds raw reply bytes to reply, which drops the header lines up to the first empty one
 * and wraps what follows in H.ChunkedInput. read then drains that stream byte by byte into an
 * ISO-8859-1 string for comparison.
 */
package velneto.L;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;

/** Reading of replies in the chunked format the program's own server (B.I) writes. */
public class HTest
{
	static H.ChunkedInput reply(byte[] raw) throws Exception
	{
		ByteArrayInputStream in = new ByteArrayInputStream(raw);
		String line;
		// A null line, meaning the end of input, also ends this loop, so a reply with no empty
		// line leaves ChunkedInput at the end of its stream.
		while (((line = H.readLine(in)) != null) && (line.length() > 0)) { }
		return new H.ChunkedInput(in);
	}

	static String read(H.ChunkedInput in) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1) out.write(c);
		return out.toString("ISO-8859-1");
	}

	@Test
	public void decodesServerReply() throws Exception
	{
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		velneto.B.I writer = new velneto.B.I(wire, null);
		writer.ą();
		writer.appendBody("00000000\nsize=42\ntype=A\n");
		writer.Ą();
		assertEquals("00000000\nsize=42\ntype=A\n", read(reply(wire.toByteArray())));
	}

	@Test
	public void decodesChunkSequenceAndEmptyBody() throws Exception
	{
		// Chunks of 4 and 2 bytes give abcd plus ef, which is abcdef; the 0 chunk ends the body.
		String chunks = "HTTP/1.1 200 OK\r\n\r\n00000004\r\nabcd\r\n00000002\r\nef\r\n0\r\n\r\n";
		assertEquals("abcdef", read(reply(chunks.getBytes("ISO-8859-1"))));
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		velneto.B.I writer = new velneto.B.I(wire, null);
		writer.ą();
		// Calling ą and then Ą with no body in between must read back as an empty string.
		writer.Ą();
		assertEquals("", read(reply(wire.toByteArray())));
	}
}
