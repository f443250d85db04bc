package velneto.ReplayGuide;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes guides and show records in the binary DVR guide format, version 1.3. The guide starts
 * with its version (minor, then major, as shorts), then each category with its channels, each
 * channel with its recording rule and its show records. Later versions add fields to the show
 * records (l: 1.5, n: 2.0); P, Q and S read them back.
 */
public class i implements t
{
	int major = 1;
	int minor = 3;

	public int getType()
	{
		// Show records test this value against 1005 and 2000, so subclasses change only major and
		// minor.
		return W.Ć(major, minor);
	}

	public boolean write(R g, DataOutputStream dos) throws IOException
	{
		// The order of every write below is the file layout; reordering breaks readers.
		b out = new b(dos);
		out.ā(minor);
		out.ā(major);
		int catCount = g.Ĉ();
		out.Ą(catCount);
		for (int c = 0; c < catCount; c++)
		{
			CategoryI cat = g.Ă(c);
			out.Ą(cat.getID());
			out.ā(cat.getName());
			int chanCount = cat.getChannelCount();
			out.Ą(chanCount);
			for (int h = 0; h < chanCount; h++)
			{
				ChannelI chan = cat.getChannelAt(h);
				out.Ą(chan.getID());
				out.ā(chan.getName());
				writeRule(out, chan.getReplayChannelInfo(), g);
				int showCount = chan.getShowCount();
				out.Ą(showCount);
				// Each record's offset is its index within the channel, starting at 0.
				for (int s = 0; s < showCount; s++)
					ā(out, 0, chan.getShowAt(s), s, g);
			}
		}
		// This form only flushes; the File form below closes its own stream.
		dos.flush();
		return true;
	}

	public boolean write(R g, String fileName) throws IOException
	{
		return write(g, new File(fileName));
	}

	public boolean write(R g, File f) throws IOException
	{
		// FileOutputStream creates the file or truncates an existing one.
		DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(f)));
		try
		{
			return write(g, dos);
		}
		finally
		{
			// Closing in finally releases the file even when a write throws; partial output stays
			// on disk.
			dos.close();
		}
	}

	/**
	 * The channel's recording rule: its type (0 for none), the rule fields, the theme search of a
	 * type 2 rule and the program of the others.
	 */
	void writeRule(b out, Z rule, R g) throws IOException
	{
		// A null rule is written as type 0 alone, with none of the fields below.
		if (rule == null)
		{
			out.Ą(0);
			return;
		}
		out.Ą(rule.channelType);
		out.Ą(rule.flags);
		out.Ą(rule.number);
		out.Ą(rule.recordMode);
		out.Ą(rule.priority);
		out.Ą(rule.quality);
		out.Ą(rule.preMinutes);
		out.Ą(rule.postMinutes);
		out.Ą(rule.days);
		out.Ą(rule.maxEpisodes);
		out.Ą(rule.recordedEpisodes);
		// Only k rules carry search text and flags, written between the rule fields and the
		// program flag.
		if (rule instanceof k)
		{
			out.ā(((k)rule).searchText);
			out.Ą(((k)rule).searchFlags);
		}
		// A 1 is followed by the program record; a 0 ends the rule.
		out.ą(rule.program != null ? 1 : 0);
		if (rule.program != null)
			ā(out, 0, rule.program, 0, g);
	}

	/**
	 * One show record. The offset is the record's position; version is not used by this format.
	 */
	public boolean ā(b c, int version, V show, int offset, R g) throws IOException
	{
		int type = getType();
		c.Ą(offset);
		c.Ą(show.Ċ());
		// Milliseconds are cut to whole seconds, e.g. 1500 ms becomes 1.
		c.Ą((int)(show.Č().getTime() / 1000L));
		c.Ą(show.ĉ());
		c.Ą(show.Ĥ());
		int flags = 0;
		if (show.Ĝ()) flags |= A.FLAG_1;
		if (show.ă()) flags |= A.FLAG_2;
		if (show.ć()) flags |= A.FLAG_4;
		if (show.ď()) flags |= A.FLAG_8;
		if (show.ĝ()) flags |= A.FLAG_16;
		if (show.Ē()) flags |= A.FLAG_32;
		c.Ą(flags);
		// These widths are part of the record layout and must match the readers.
		c.writeFixedString(show.Ě(), 48);
		c.writeFixedString(show.ĥ(), 48);
		c.writeFixedString(show.ħ(), 100);
		c.writeFixedString(show.ę(), 40);
		c.writeFixedString(show.Ă(), 40);
		c.writeFixedString(show.ĕ(), 24);
		c.writeFixedString(show.Ć(), 24);
		c.writeFixedString(show.Ą(), 8);
		c.writeFixedString(show.Ğ(), 8);
		c.writeFixedString(show.Ħ(), 8);
		c.writeFixedString(show.č(), 8);
		c.writeFixedString(show.ğ(), 8);
		// The 1.5 fields are appended after the 1.3 fields, so an older layout stays a prefix.
		if (type >= 1005)
		{
			c.ą(show.Ę());
			c.ą(show.đ());
			c.ą(show.ģ());
			c.writeFixedString(show.Ģ(), 8);
		}
		// The 2.0 fields follow the 1.5 ones, so a 2.0 record holds both.
		if (type >= 2000)
		{
			c.writeFixedString(show.ġ(), 16);
			c.writeFixedString(show.ě(), 8);
		}
		return true;
	}
}
