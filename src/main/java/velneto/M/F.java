/*
 * Saves and restores a frame's position and size as four integer entries in a store section, under
 * an optional key prefix, and swaps the spaces and ampersands in a name for underscores.
 */
package velneto.M;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

/**
* Some useful utilities for P-Stores
*/
public class F 
{
	/**
	* Clean up the name to something that can be used as an XML tag
	*/
	public static String sanitize(String s)
	{
		String q = s.replace(' ', '_');
		
		s=q.replace('&', '_');
	
		return s;
	}
	
	public static void ā(JFrame frm, E node, String prfx)
	{
		Point pt = frm.getLocation();
		Dimension dim = frm.getSize();
		node.ā(prfx+"xPos", pt.x);
		node.ā(prfx+"yPos", pt.y);
		node.ā(prfx+"width", dim.width);
		node.ā(prfx+"height", dim.height);
	}

	public static void ā(JFrame frm, E node)
	{
		ā(frm, node, "");
	}
	
	public static boolean Ă(JFrame frm, E node, String prfx)
	{
		Point pt = new Point();
		Dimension dim = new Dimension();
	
		// Each value defaults to -1, so a missing or negative entry returns false before the frame
		// is moved or resized, leaving it unchanged.
		pt.x = node.Ă(prfx+"xPos", -1);
		if (pt.x < 0) return false;
		pt.y = node.Ă(prfx+"yPos", -1);
		if (pt.y < 0) return false;
		dim.width = node.Ă(prfx+"width", -1);
		if (dim.width < 0) return false;
		dim.height = node.Ă(prfx+"height", -1); 
		if (dim.height < 0) return false;
		
		frm.setLocation(pt);
		frm.setSize(dim);
		
		return true;
	}
	
	public static boolean Ă(JFrame frm, E node)
	{
		return Ă(frm, node, "");
	}

}
