/*
 * Wraps an import file and finds the files and guide that go with it. The title and base path are
 * the name and absolute path with their last four characters dropped, and sibling files are found
 * by adding extensions to that base. ă() loads the guide from the .xml sibling if it exists, else
 * from .rgd. XML is read first as a single show wrapped in a one-channel guide, and only if that
 * throws as a full guide; .rgd is read as binary. Callers attach the chosen show with ā(V).
 */
package velneto.ReplayUI.A;

import velneto.D.S;
import velneto.ReplayGuide.I;
import velneto.ReplayGuide.N;
import velneto.ReplayGuide.O;
import velneto.ReplayGuide.R;
import velneto.ReplayGuide.V;
import velneto.ReplayGuide.W;
import velneto.ReplayGuide.X;
import velneto.ReplayGuide.__;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.velneTo;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class D extends File
{
	private String basePath = "";
	private String title = "";
	private String summary = "";
	private V show = null;
	private R guide = null;

	public D(String path)
	{
		super(path);
		String showName = getName();
		
		// Drops a dot and three-letter extension: "1234.mpg" gives title "1234". A name under four
		// characters throws StringIndexOutOfBoundsException.
		showName = showName.substring(0, showName.length()-4);
		title = showName;
		basePath = getAbsolutePath();
		basePath = basePath.substring(0, basePath.length()-4);
	}
	
	public D(File file)
	{
		this(file.getAbsolutePath());
	}
	
	public V Ą()
	{
		return show;
	}
	
	public void ā(V show)
	{
		// Null and the same object are ignored, so once set the show can be replaced but never
		// cleared.
		if (show != null)
		{
			if (show != this.show)
			{
				this.show = show;
			}
		}
	}
	
	public String Ć()
	{
		return title;
	}
	
	public String Ĉ()
	{
		return basePath;
	}
	
	public File ą()
	{
		return new File(basePath + ".mpg");
	}
	
	public File ć()
	{
		return new File(basePath + ".ndx");
	}
	
	public File ā()
	{
		return new File(basePath + ".evt");
	}
	
	public File Ă()
	{
		File xmlFile = new File(basePath + ".xml");
		if (xmlFile.exists())
		{
			return xmlFile;
		}
		
		File rgdFile = new File(basePath + ".rgd");
		if (rgdFile.exists())
		{
			return rgdFile;
		}
		
		// When neither file exists the .xml path is still returned, so ă() takes the XML branch
		// and parseGuideFile returns null.
		return xmlFile;
	}
	
	R parseRgd(File importFile)
	{
		FileInputStream ins = null;
		ByteArrayInputStream bis = null;
		DataInputStream dis = null;
		R rgdGuide = null;
		
		try
		{
			ins = new FileInputStream(importFile);
			byte[] buf = new byte[(int)importFile.length()];
			ins.read(buf);
			ins.close();
			ins = null;

			// A file under 10 bytes throws here; the catch logs it and null is returned.
			String firstLine = new String(buf, 0, 10);
			if (firstLine.startsWith("guide_file"))
			{
				// the guide data is framed by a header and 27 trailing bytes
				bis = new ByteArrayInputStream(buf, 0, buf.length-27);
				
				// read past the header fields
				S.ā(bis);
				S.ā(bis);
				S.ā(bis);
				
				// After the three header fields, 29 more bytes are skipped before the guide data.
				int length = 29;
				length = (int)bis.skip(length);
			}
			else
			{
				bis = new ByteArrayInputStream(buf);
			}
			
			dis = new DataInputStream(bis);
			
			rgdGuide = W.Ă(dis);
			if (rgdGuide == null)
			{
				velneto.Logger.A.Ą(
					"Error parsing guide " + importFile.getAbsolutePath() + " -- invalid guide");
			}
		}
		catch (Exception e)
		{
			velneto.Logger.A.Ą(
				"Error parsing guide " + importFile.getAbsolutePath() + " -- " + e.getMessage());
			if (velneTo.Ė())
			{
				e.printStackTrace();
			}
		}
		finally
		{
			if (ins != null)
			{
				try {ins.close();} catch (Exception e){}
			}
			if (bis != null)
			{
				try {bis.close();} catch (Exception e){}
			}
			if (dis != null)
			{
				try {dis.close();} catch (Exception e){}
			}
		}
		
		return rgdGuide;
	}
	
	R parseXml(File file)
	{
		velneto.M.B reader = null;
		R xmlGuide = null;

		try
		{
			reader = new velneto.M.B(file);
			reader.ā(false);

			// Kept in the field so later ă() calls return it without rereading; a failed parse
			// leaves it null.
			guide = velneto.G.D.ā(reader.ā("GUIDE"));
			xmlGuide = guide;
			if (xmlGuide == null)
			{
				reader.Ă();
				velneto.Logger.A.ă("Unable to parse imported Guide XML " + file);
				xmlGuide = null;
			}
			else
			{
				reader.Ă();
			}
		}
		catch (IOException e)
		{
			velneto.Logger.A.ă("Unable to open imported Guide XML " + file
				+ " -- " + e.getMessage());
			xmlGuide = null;
		}
        
		return xmlGuide;
	}
	
	R parseGuideFile(File xmlFile)
	{
		if (!xmlFile.exists())
		{
			return null;
		}
		
		I xml = new N();
		
		try
		{
			xml.ā(xmlFile);
		}
		catch (__ e)
		{
			// A file the single-show reader rejects is retried as a full guide.
			return parseXml(xmlFile);
		}
		
		// wrap the single show in a guide with one channel
		c xmlGuide = new X();
		m channel = xmlGuide.Ď();
		xmlGuide.Ą(channel);
		O showGuide = xmlGuide.Đ();
		channel.assignChannel(showGuide);
		showGuide.assignShow(xml);

		return xmlGuide;
	}
	
	public R ă()
	{
		// Only parseXml fills this cache; single-show and .rgd guides are parsed again on every
		// call.
		if (guide != null)
		{
			return guide;
		}
		
		File xmlFile = Ă();
		if (xmlFile.getName().endsWith("xml"))
		{
			return parseGuideFile(xmlFile);
		}
		else
		{
    		return parseRgd(xmlFile);
		}
	}
}
