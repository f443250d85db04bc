/*
 * Declares what a show in a guide offers, as Y implements it: its ID, channel and guide, listing
 * text, air date, duration, media type, file names, flags, part numbers and file size. It also
 * covers comparing or copying another show, converting to and from an XML element, building a
 * standalone document, and clearing the show.
 */
package velneto.ReplayGuide;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A show in a guide.
 */
public interface V
{
	public int Ċ();
	public ChannelI ė();
	public R Ĕ();
	public String Ě();
	public String ĥ();
	public String ħ();
	public String ę();
	public String Ă();
	public String ĕ();
	public String Ć();
	public Date Č();
	public int ĉ();
	public String ē();
	public String Ĉ();
	public String ą();
	public velneto.F.C ċ();
	public boolean Ĝ();
	public boolean ă();
	public boolean ć();
	public boolean ď();
	public boolean ĝ();
	public boolean Ē();
	public int đ();
	public int ģ();
	public int Ĥ();
	public String Ą();
	public String ġ();
	public String Ğ();
	public String ě();
	public String Ħ();
	public String Ģ();
	public String č();
	public String ğ();
	public int Ę();
	public long Đ();
	public org.w3c.dom.Document Ġ();
	public boolean Ă(V show);
	public boolean ā(V show);
	public Element Ă(Document doc);
	public boolean ā(Element node);
	public void ā();
}
