/*
 * Writes the selected providers, with their channels and shows, as nested XML elements through the
 * output methods inherited from velneto.D.N. ā(guide, file) gives up when ā(file) returns false,
 * emits TV_GUIDE, then PROVIDER, CHANNEL and SHOW elements in nesting order, and finishes by
 * returning ā(). writeProvider and writeChannel leave their elements open, so the caller must
 * close PROVIDER and CHANNEL after writing their children.
 */
package velneto.TVGuide;

import velneto.velneTo;

import java.io.File;
import java.io.IOException;

public class M extends velneto.D.N
{
	private static M instance = null;
	
	/**
	 * Creates the single shared instance on first call; the constructor is private, so this is the
	 * only way to get one.
	 */
	public static M ą()
	{
		if (instance == null)
			instance = new M();
			
		return(instance);
	}
	
	
	
	private M()
	{ }
	
	
	
	void writeProvider(R p)
		throws IOException
	{
		ă("<PROVIDER");
			ā("PROVIDER_ID", p.Ă());
			ā("PROVIDER_NAME", p.ą());
			ā("ZIP_CODE", p.Ĉ());
			ā("TYPE_CODE", p.Ċ());
			ā("DEVICE_CODE", p.ĉ());
			ā("CHANNEL_OFFSET", p.ā());
		
			// Written only when ć() is not null, as getTime() divided by 1000 and cast to int;
			// e.g. 1 500 000 becomes 1500.
			if (p.ć() != null)
				ā("LAST_UPDATED", (int)(p.ć().getTime() / 1000));
		Ă(">");
	}
	
	void writeChannel(R p, J chan)
		throws IOException
	{
		ă("<CHANNEL");
			// Stores Ĕ() minus the provider's ā(), the value writeProvider records as
			// CHANNEL_OFFSET; e.g. 105 - 100 gives 5.
			ā("CHAN_NUM", chan.Ĕ() - p.ā());
			ā("CHAN_NAME", chan.ď());
			ā("CHAN_TITLE", chan.Č());
			ā("CHAN_TMSID", chan.Ă());
			ā("IGNORED", chan.Ą());
		Ă(">");
		
			int cnt = chan.ă();
		
			for (int n = 0; n < cnt; n++)
			{
				ă("<CHANNEL_DATE");
					// Dates are getTime() divided by 60 000; e.g. 180 000 becomes 3. Each
					// CHANNEL_DATE element closes itself.
					ā("DATE", (int)(chan.ą(n).getTime() / (60 * 1000)));	
					if (chan.Ą(n) != null)
					ā("LAST_UPDATED", (int)(chan.Ą(n).getTime() / (60 * 1000)));
				
				ă("/>");
			}
	}
	
	
	void writeShow(R p, J chan, I s)
		throws IOException
	{
		ă("<SHOW");
			ā("CHAN_NUM", (chan.Ĕ() - p.ā()));
			ā("TITLE", s.Ě());
			ā("EPISODE", s.ĥ());
			ā("START", (int)(s.Ł().getTime() / (60 * 1000)));
			ā("MINUTES", s.ķ());
			
			ā("IS_MOVIE", s.ĝ());
			ā("IS_PPV", s.ď());
			ā("IS_MULTIPART", s.Ē());
			ā("IS_REPEAT", s.ć());
			ā("TV_RATING", s.Ğ());
			ā("TV_SUBRATING", s.ě());
			ā("MPAA_RATING", s.Ħ());
			ā("MPAA_SUBRATING", s.Ģ());
		
			ā("ACTORS", s.ę());
			ā("GUESTS", s.Ă());
			ā("DIRECTOR", s.ĕ());
			ā("PRODUCER", s.Ć());
			ā("PART_COUNT", s.ģ());
			ā("THIS_PART", s.đ());
			ā("MOVIE_YEAR", s.ğ());
			ā("STARS_RATING", s.č());
		
			// Joins the codes with commas and no spaces, e.g. {3, 7, 12} becomes "3,7,12"; a null
			// array leaves the attribute out.
			int[] codes = s.Ĩ();
			if (codes != null)
			{
				StringBuffer comma = new StringBuffer();
				for (int i = 0; i < codes.length; i++)
				{
					if (i > 0) comma.append(',');
					comma.append(codes[i]);
				}
			
				ā("SUZUKI_CODES", comma.toString());
			}
		
			// ------ OPTIONAL DATA TO SAVE --------
		
			String descrip = s.ħ();
			// An empty description closes SHOW as an empty element; otherwise the text, passed
			// through ā(String), becomes its body.
			if (descrip.length() == 0)
				Ă("/>");
			else
			{	
				ă(">");
				ă(ā(descrip));
				Ă("</SHOW>");
			}
	}
	
	
	
	public boolean ā(H guide, File file)
	{
		velneto.Logger.A.ă("TVGUIDE:: Starting to write the TV Guide to XML");
		
		if (!ā(file)) 
			return(false);
		
		try
		{
			Ă("<TV_GUIDE>");
			
			R[] providers = N.Ĝ().ģ().ĉ();
			if (providers != null)
			{
				for (int i = 0; i < providers.length; i++)
				{
					writeProvider(providers[i]);				
					J[] channels = providers[i].Ą();
					
					if (channels != null)
					{
						for (int j = 0; j < channels.length; j++)
						{
							writeChannel(providers[i], channels[j]);
						
							I[] shows = channels[j].ē();
							if (shows != null)
							{
								for (int k = 0; k < shows.length; k++)
									writeShow(providers[i], channels[j], shows[k]);
							}
							
							Ă("</CHANNEL>");
						}
					}
					
					Ă("</PROVIDER>");
				}
			}
			
			Ă("</TV_GUIDE>");
		}
		catch(Exception ex)
		{
			velneto.Logger.A.Ą("TVGUIDE:: Error writing TV Guide listings -- " + ex.getMessage());
			if (velneTo.Ė())
				ex.printStackTrace();
				
			ă();
			return(false);
		}
		
		return(ā());
	}
}
