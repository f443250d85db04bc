/*
 * Loads icons by file name from the classpath and keeps each loaded icon in a table shared through
 * one static instance.
 */
package velneto.ReplayUI.Util;

import java.net.URL;
import java.util.Hashtable;

import javax.swing.ImageIcon;

public class T {
	
	private static T instance = new T();
	
	public static T getInstance() {
		return instance;
		}
	
	public static ImageIcon ā(String name) {
		return instance.lookup(name);
		}

	Hashtable	cache = new Hashtable();
	
	ImageIcon load(String name) {
		// Names resolve under /velneto/icons/ on the classpath; "play.gif" becomes
		// "/velneto/icons/play.gif".
		URL url = getClass().getResource("/velneto/icons/" + name);
		if (url == null)
			return null;
		ImageIcon icon = new ImageIcon(url);
		return icon;
		}
	
	public ImageIcon lookup(String name) {
		ImageIcon icon;
		// First try the cache.
		icon = (ImageIcon) cache.get(name);
		if (icon != null)
			return icon;
		// A missing icon is not cached, so every lookup of that name searches the classpath again.
		if ((icon = load(name)) == null)
			return null;
		cache.put(name, icon);
		return icon;
		}
	}



/* IconCache */
