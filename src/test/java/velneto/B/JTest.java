/*
 * Builds J from raw request text wrapped in a DataInputStream and checks the fields the test
 * reads. It expects the method and path to be split apart, and query parameters to be
 * percent-decoded with surrounding quotes removed. Header names are expected in lower case with
 * blanks trimmed from values, and a truncated escape such as %4 must raise IOException.
 */
package velneto.B;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.Test;

/** Parsing of the requests the program's own server receives. */
public class JTest
{
	static J parse(String request) throws IOException
	{
		// ISO-8859-1 maps each char to exactly one byte, so the bytes J reads match the test
		// string one for one.
		return new J(new DataInputStream(new ByteArrayInputStream(request.getBytes("ISO-8859-1"))));
	}

	@Test
	public void splitsPathParamsAndHeaders() throws Exception
	{
		J req = parse("GET /httpfs-readfile?name=\"/Video/My%20Show%3F.mpg\"&pos=5&flag HTTP/1.0\r\n" +
			"X-User-Agent: VelneTo\r\nContent-Length:  12 \r\n\r\n");
		assertEquals("GET", req.Ą);
		assertEquals("/httpfs-readfile", req.ĉ);
		assertEquals("/Video/My Show?.mpg", req.Ć.getProperty("name"));
		assertEquals("5", req.Ć.getProperty("pos"));
		// A parameter written without '=' is expected to come back as the empty string, not null.
		assertEquals("", req.Ć.getProperty("flag"));
		assertEquals("VelneTo", req.ā.getProperty("x-user-agent"));
		assertEquals("12", req.getHeader("content-length"));
	}

	@Test(expected = IOException.class)
	public void badEscapeIsAnError() throws Exception
	{
		parse("GET /httpfs-ls?name=%4 HTTP/1.0\r\n\r\n");
	}
}
