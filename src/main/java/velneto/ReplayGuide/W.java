/*
 * Maps guide format versions to reader classes and builds guides from binary streams, files or
 * XML. A version code is major*1000+minor, so 1.5 is 1005. versionCodes, guideClasses and
 * tagClasses are parallel arrays: the index found for a code selects the matching class in each.
 * Reader and tag objects are created on first request, and the same instance is returned
 * afterwards. Reading a stream first sniffs its version without consuming bytes, then hands the
 * stream to the reader at that index.
 */
package velneto.ReplayGuide;

import velneto.velneTo;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Element;

/**
 *  Factory class for creating instances of the various ReplayGuide types
 */
public class W
{
	/**
	 * Kept in ascending order, because latestVersion, latestGuide and latestTag take the last
	 * entry as the newest format. Each index lines up with the two class arrays below.
	 */
	private static int[] versionCodes =
		new int[]
			{
				1003,
				1005,
				2000
			};

	/**
	 * Resolved while W is initialized. A missing class makes loadClass throw NoClassDefFoundError,
	 * and W then fails to load.
	 */
	private static Class[] guideClasses =
		new Class[]
			{
				(W.cachedClassP == null ? (cachedClassP = loadClass("velneto.ReplayGuide.P")) : W.cachedClassP),
				(W.cachedClassQ == null ? (cachedClassQ = loadClass("velneto.ReplayGuide.Q")) : W.cachedClassQ),
				(W.cachedClassS == null ? (cachedClassS = loadClass("velneto.ReplayGuide.S")) : W.cachedClassS)
			};
	private static Class[] tagClasses =
		new Class[]
			{
				(W.cachedClassI == null ? (cachedClassI = loadClass("velneto.ReplayGuide.i")) : W.cachedClassI),
				(W.cachedClassL == null ? (cachedClassL = loadClass("velneto.ReplayGuide.l")) : W.cachedClassL),
				(W.cachedClassN == null ? (cachedClassN = loadClass("velneto.ReplayGuide.n")) : W.cachedClassN)
			};

	/**
	 * Holds one instance per version index. The static block sizes both arrays to versionCodes, so
	 * every index of that array is valid here.
	 */
	private static g[] guideCache = null;
	private static t[] tagCache = null;

	static
	{
		guideCache = new g[versionCodes.length];
		tagCache = new t[versionCodes.length];
	}

	/**
	 * Returns the current time in whole seconds, raised past the last value returned so each call
	 * gives a strictly larger number: two calls within second 1000 return 1000, then 1001. It is
	 * synchronized because it reads and updates lastTimestamp. X uses the result as a new channel
	 * or show ID.
	 */
	public synchronized static int ā()
	{
		int tval = (int) (System.currentTimeMillis() / 1000L);
		if (tval <= lastTimestamp)
			tval = lastTimestamp + 1;
		lastTimestamp = tval;
		return tval;
	}

	/**
	 * Starts at -1 so the first call takes the clock value unchanged.
	 */
	private static int lastTimestamp = -1;

	public static int getMajor(int a_nVersion)
	{
		return a_nVersion / 1000;
	}

	public static int getMinor(int a_nVersion)
	{
		return a_nVersion % 1000;
	}

	/**
	 * Inverse of getMajor and getMinor: (2,0) gives 2000, which splits back into 2 and 0.
	 */
	public static int Ć(int a_nMajor, int a_nMinor)
	{
		return a_nMajor * 1000 + a_nMinor;
	}

	/**
	 * True for version 1.5 and later: 1.3 gives false, while 1.5 and 2.0 give true.
	 */
	public static boolean ą(int a_nMajor, int a_nMinor)
	{
		if (a_nMajor > 1)
			return true;
		else if (a_nMajor == 1 && a_nMinor >= 5)
			return true;
		else
			return false;
	}

	public static boolean isVersionAtLeast(velneto.F.C a_cfg)
	{
		return ą(a_cfg.Ă(), a_cfg.Ċ());
	}

	public static boolean ā(V a_chan)
	{
		return isVersionAtLeast(a_chan.ċ());
	}

	/**
	 * Linear search that returns -1 when the pair is not a known code; for example, 1.4 makes
	 * 1004, which is absent.
	 */
	public static int indexOfVersion(int a_nMajor, int a_nMinor)
	{
		int targetVersion = Ć(a_nMajor, a_nMinor);
		for (int i = 0; i < versionCodes.length; i++)
		{
			if (versionCodes[i] == targetVersion)
				return i;
		}
		return -1;
	}

	public static g Ą(int a_nMajor, int a_nMinor)
	{
		int idx = indexOfVersion(a_nMajor, a_nMinor);
		if (idx == -1)
			return null;
		return guideAt(idx);
	}

	public static t ă(int a_nMajor, int a_nMinor)
	{
		int idx = indexOfVersion(a_nMajor, a_nMinor);
		if (idx == -1)
			return null;
		return tagAt(idx);
	}

	public static int versionCount()
	{
		return versionCodes.length;
	}

	public static int versionAt(int a_nIndex)
	{
		return versionCodes[a_nIndex];
	}

	/**
	 * Returns null for an out-of-range index or a class that can't be instantiated. A failed
	 * attempt leaves the slot empty, so the next call tries again.
	 */
	public static g guideAt(int a_nIndex)
	{
		if (a_nIndex < 0 || a_nIndex >= guideCache.length)
			return null;
		if (guideCache[a_nIndex] == null)
		{
			try
			{
				guideCache[a_nIndex] = (g) guideClasses[a_nIndex].newInstance();
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return guideCache[a_nIndex];
	}

	public static t tagAt(int a_nIndex)
	{
		if (a_nIndex < 0 || a_nIndex >= tagCache.length)
			return null;
		if (tagCache[a_nIndex] == null)
		{
			try
			{
				tagCache[a_nIndex] = (t) tagClasses[a_nIndex].newInstance();
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return tagCache[a_nIndex];
	}

	public static int latestVersion()
	{
		return versionCodes[versionCodes.length - 1];
	}

	public static g latestGuide()
	{
		return guideAt(versionCodes.length - 1);
	}

	public static t latestTag()
	{
		return tagAt(versionCodes.length - 1);
	}

	public static R newGuide()
	{
		return new e();
	}

	/**
	 * Builds a guide only for a known version; any other pair gives null.
	 */
	public static R Ă(int a_nMajor, int a_nMinor)
	{
		int idx = indexOfVersion(a_nMajor, a_nMinor);
		if (idx == -1)
			return null;
		return new e(a_nMajor, a_nMinor);
	}

	/**
	 * Returns a version index, not a version code, or -1 when the stream can't be marked or the
	 * version is unknown.
	 */
	public static int sniffVersion(DataInputStream a_istream)
		throws IOException
	{
		if (!a_istream.markSupported())
		{
			velneto.Logger.A.ă("Guide Stream doesn't support sniffing");
			if (velneTo.Ė())
				Thread.dumpStack();
			return -1;
		}
		// The first two shorts are read as minor, then major, and the stream is reset to before
		// them, so the reader chosen later sees the header again. Shorts 5 then 1 sniff as 1.5,
		// which is index 1.
		a_istream.mark(16);
		short a = a_istream.readShort();
		short b = a_istream.readShort();
		a_istream.reset();
		velneto.Logger.A.ă("Sniffed guide version is " + b + "." + a);
		int idx;
		if ((idx = indexOfVersion(b, a)) == -1)
			return -1;
		return idx;
	}

	/**
	 * Returns null when the version is unknown or no reader could be created; otherwise the reader
	 * for that version parses the stream from its start.
	 */
	public static R Ă(DataInputStream a_istream)
		throws IOException
	{
		int idx;
		if ((idx = sniffVersion(a_istream)) == -1)
			return null;
		g acc;
		if ((acc = guideAt(idx)) == null)
			return null;
		return acc.ā(a_istream);
	}

	/**
	 * A missing file gives null rather than an exception. If opening fails, whichever streams were
	 * already created are closed and the IOException is rethrown.
	 */
	public static R ā(File a_file)
		throws IOException
	{
		FileInputStream fis = null;
		BufferedInputStream bis = null;
		DataInputStream dis = null;
		if (!a_file.exists())
		{
			velneto.Logger.A.ă("Guide file " + a_file + " doesn't exist and can't be parsed");
			return null;
		}
		try
		{
			fis = new FileInputStream(a_file);
			bis = new BufferedInputStream(fis);
			dis = new DataInputStream(bis);
		}
		catch (IOException e)
		{
			velneto.Logger.A.Ą("Error trying to open guide file " + a_file + " - " + e.getMessage());
			if (dis != null)
				try
				{
					dis.close();
				}
				catch (IOException e1)
				{
					//no op
				}
			if (bis != null)
				try
				{
					bis.close();
				}
				catch (IOException e1)
				{
					//no op
				}
			if (fis != null)
				try
				{
					fis.close();
				}
				catch (IOException e1)
				{
					//no op
				}
			throw e;
		}
		// After parsing, the streams are closed outermost first, and any close error is ignored.
		R r = Ă(dis);
		try
		{
			dis.close();
		}
		catch (IOException e)
		{
			//no op
		}
		try
		{
			bis.close();
		}
		catch (IOException e)
		{
			//no op
		}
		try
		{
			fis.close();
		}
		catch (IOException e)
		{
			//no op
		}
		return r;
	}

	public static R read(String a_sPath)
		throws IOException
	{
		return ā(new File(a_sPath));
	}

	/**
	 * IS_LOCAL_GUIDE must be exactly TRUE to get an X; any other value, including a missing
	 * attribute, gives an e. Null is returned for another root name or when the guide rejects the
	 * element.
	 */
	public static R ā(org.w3c.dom.Element a_xmlnodeRoot)
	{
		if (!a_xmlnodeRoot.getNodeName().equals("REPLAY_GUIDE"))
			return null;
		boolean islocal = false;
		if (a_xmlnodeRoot.getAttribute("IS_LOCAL_GUIDE").equals("TRUE"))
			islocal = true;
		R r = null;
		if (islocal)
			r = new X();
		else
			r = new e();
		if (r.ā(a_xmlnodeRoot))
			return r;
		return null;
	}

	/**
	 * Turns ClassNotFoundException into an Error because it runs inside static field initializers,
	 * which can't throw checked exceptions.
	 */
	static Class loadClass(String a_sName)
	{
		try
		{
			return Class.forName(a_sName);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	static Class cachedClassP;
	static Class cachedClassQ;
	static Class cachedClassS;

	static Class cachedClassI;
	static Class cachedClassL;
	static Class cachedClassN;
}
