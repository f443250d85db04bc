/*
 * Reads a binary guide of version 1.3 into an R. load opens the file and passes a DataInputStream
 * to ā, which wraps it in F and checks the version pair. It then reads categories, each holding
 * channels, and each channel holds an optional recording rule followed by its shows. Any category,
 * channel or show the guide refuses makes ā return null, while an unknown rule type throws
 * IOException.
 */
package velneto.ReplayGuide;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Reads guides in the binary DVR guide format, version 1.3, as written by i. Q and S read
 * versions 1.5 and 2.0.
 */
public class P implements g
{
	int major = 1;
	int minor = 3;

	public int getVersion()
	{
		// readShow tests this value against 1005 and 2000 to decide which extra show fields
		// follow.
		return W.Ć(major, minor);
	}

	public R load(String fileName) throws IOException
	{
		return load(new File(fileName));
	}

	public R load(File file) throws IOException
	{
		DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
		// The finally block closes the file whether ā returns a guide, returns null or throws.
		try
		{
			return ā(in);
		}
		finally
		{
			in.close();
		}
	}

	/**
	 * Returns null when the stream holds another version or an invalid guide.
	 */
	public R ā(DataInputStream in) throws IOException
	{
		F r = new F(in);
		// The stream stores the minor number before the major, so this read order must stay.
		int streamMinor = r.ć();
		int streamMajor = r.ć();
		if (streamMajor != major || streamMinor != minor)
		{
			velneto.Logger.A.Ą("GUIDE_READER:: Guide version " + streamMajor + "." + streamMinor +
				" is not version " + major + "." + minor + " -- guide not read");
			return null;
		}
		e guide = (e)W.Ă(major, minor);
		int catCount = r.Ċ();
		for (int c = 0; c < catCount; c++)
		{
			int id = r.Ċ();
			String name = r.ā();
			CategoryI cat = guide.ă(id);
			// For NO_ID the category the guide already returns is only renamed; for any other ID a
			// new category is added, and a refused add aborts the read.
			if (id == e.NO_ID)
			{
				((Category)cat).name = name;
			}
			else
			{
				Category newCat = new Category();
				newCat.id = id;
				newCat.name = name;
				if (!guide.Ą(newCat))
					return null;
				cat = newCat;
			}
			int chanCount = r.Ċ();
			for (int h = 0; h < chanCount; h++)
			{
				Channel chan = new Channel();
				chan.id = r.Ċ();
				chan.name = r.ā();
				if (!cat.assignChannel(chan))
					return null;
				// The rule block sits between the channel name and the show count, so it must be
				// read here.
				chan.replayChannelInfo = readRule(r, chan);
				int showCount = r.Ċ();
				for (int s = 0; s < showCount; s++)
				{
					if (!chan.assignShow(readShow(r)))
						return null;
				}
			}
		}
		return guide;
	}

	Z readRule(F in, Channel chan) throws IOException
	{
		// Type 0 means the channel has no rule. The ten integers below must be read in exactly
		// this order.
		int type = in.Ċ();
		if (type == 0)
			return null;
		Z rule = Z.create(type);
		if (rule == null)
			throw new IOException("unknown replay channel type " + type);
		rule.channel = chan;
		rule.flags = in.Ċ();
		rule.number = in.Ċ();
		rule.recordMode = in.Ċ();
		rule.priority = in.Ċ();
		rule.quality = in.Ċ();
		rule.preMinutes = in.Ċ();
		rule.postMinutes = in.Ċ();
		rule.days = in.Ċ();
		rule.maxEpisodes = in.Ċ();
		rule.recordedEpisodes = in.Ċ();
		if (rule instanceof k)
		{
			((k)rule).searchText = in.ā();
			((k)rule).searchFlags = in.Ċ();
		}
		// A nonzero marker means a full show record follows; that show is tied to this channel.
		if (in.đ() != 0)
		{
			Y program = readShow(in);
			program.ć = chan;
			rule.program = program;
		}
		return rule;
	}

	/**
	 * One show record, as written by i.ā(b, int, V, int, R).
	 */
	Y readShow(F in) throws IOException
	{
		int type = getVersion();
		Y show = new Y();
		// The position is read only to keep the stream aligned and is then discarded.
		in.Ċ(); // record position
		show.ċ = in.Ċ();
		// Seconds become milliseconds in long arithmetic, so for example 1000000000 seconds
		// becomes 1000000000000 ms without int overflow.
		show.Ĉ = new Date(in.Ċ() * 1000L);
		show.Ċ = in.Ċ();
		show.Đ = in.Ċ();
		int flags = in.Ċ();
		show.guaranteed = (flags & A.FLAG_1) != 0;
		show.manual = (flags & A.FLAG_2) != 0;
		show.Ğ = (flags & A.FLAG_4) != 0;
		show.payPerView = (flags & A.FLAG_8) != 0;
		show.movie = (flags & A.FLAG_16) != 0;
		show.multiPart = (flags & A.FLAG_32) != 0;
		show.Ĥ = in.ā();
		show.Ġ = in.ā();
		show.ğ = in.ā();
		show.Č = in.ā();
		show.guests = in.ā();
		show.director = in.ā();
		show.producer = in.ā();
		show.Ĩ = in.ā();
		show.Ĝ = in.ā();
		show.mpaaRating = in.ā();
		show.stars = in.ā();
		String year = in.ā();
		// An empty year string gives 0, and non-numeric text makes parseInt throw
		// NumberFormatException.
		show.ė = (year.length() == 0) ? 0 : Integer.parseInt(year);
		if (type >= 1005)
		{
			show.quality = in.đ();
			show.partNumber = in.đ();
			show.partCount = in.đ();
			show.mpaaSubRating = in.ā();
		}
		if (type >= 2000)
		{
			show.stationName = in.ā();
			show.tvSubRating = in.ā();
		}
		// The category comes from the version pair rather than from the stream.
		show.Ę = velneto.F.C.Ă(major, minor);
		return show;
	}
}
