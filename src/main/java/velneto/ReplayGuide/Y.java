/*
 * Holds one show's listing data and converts it to and from XML. Ă(V) copies another show's fields
 * unless ā(V) finds them equal, and Ķ makes a copy with the guide and channel links dropped.
 * Ă(Document) writes numbers and flags as attributes and text fields as child elements; ā(Element)
 * reads the same layout back through the static helpers at the end. Ġ wraps the show in its
 * channel and category elements as a standalone document. String fields are kept non-null,
 * defaulting to an empty string, so comparisons call equals on them directly.
 */
package velneto.ReplayGuide;

import java.util.Date;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A show of a guide: the recording's listing information, its media type and its files. As XML it
 * is a REPLAY_SHOW element; as a file of its own it is a VELNETO_SHOW document holding its
 * category, its channel and the show.
 */
public class Y implements V, Cloneable
{
	// guide and channel the show is assigned to
	R ġ = null;
	ChannelI ć = null;

	// media type of the show files
	velneto.F.C Ę = null;

	// size of the show's MPEG file, -1 if not known
	long Ģ = -1;

	// base name of the show files, the show ID when empty
	String Ď = "";

	// air date
	Date Ĉ = new Date(0);

	// listing fields
	String ī = ""; // show name
	String Ĥ = ""; // title
	String Ġ = ""; // episode title
	String ğ = ""; // description
	String Č = ""; // actors
	String guests = "";
	String director = "";
	String producer = "";
	String Ĩ = ""; // station ID
	String stationName = "";
	String ĝ = ""; // genre
	String Ĝ = ""; // TV rating
	String tvSubRating = "";
	String mpaaRating = "";
	String mpaaSubRating = "";
	String stars = "";
	String ą = ""; // series
	String ĉ = ""; // original title
	String Ī = ""; // URL
	String ē = ""; // path
	String đ = ""; // image
	String č = ""; // icon
	String ģ = ""; // banner
	int ċ = 0; // show ID
	int Ċ = 0; // duration in seconds
	int Đ = 0; // TV channel number
	int ĥ = 0; // season
	int Ĕ = 0; // episode
	int ė = 0; // year
	int Ħ = 0; // run length
	int quality = 0;
	int partNumber = 0;
	int partCount = 0;
	boolean ĩ = false; // available
	boolean ď = false; // rebroadcast
	boolean Ğ = false; // repeat
	boolean ě = false; // live
	boolean Ć = false; // HD
	boolean Ė = false; // archived
	boolean movie = false;
	boolean payPerView = false;
	boolean guaranteed = false;
	boolean manual = false;
	boolean multiPart = false;

	public Y()
	{}

	public int Ċ() { return ċ; }
	public ChannelI ė() { return ć; }
	public R Ĕ() { return ġ; }
	public String Ě() { return Ĥ; }
	public String ĥ() { return Ġ; }
	public String ħ() { return ğ; }
	public String ę() { return Č; }
	public String Ă() { return guests; }
	public String ĕ() { return director; }
	public String Ć() { return producer; }
	public Date Č() { return Ĉ; }
	public int ĉ() { return Ċ; }
	public int Ĥ() { return Đ; }
	public String Ą() { return Ĩ; }
	public String ġ() { return stationName; }
	public String Ğ() { return Ĝ; }
	public String ě() { return tvSubRating; }
	public String Ħ() { return mpaaRating; }
	public String Ģ() { return mpaaSubRating; }
	public String č() { return stars; }
	/**
	 * Year as text, empty when unset: 1999 gives "1999" and 0 gives "".
	 */
	public String ğ() { return (ė == 0) ? "" : String.valueOf(ė); }
	public int Ę() { return quality; }
	public boolean Ē() { return multiPart; }
	public int đ() { return partNumber; }
	public int ģ() { return partCount; }
	public boolean ĝ() { return movie; }
	public boolean Ĝ() { return guaranteed; }
	public boolean ă() { return manual; }
	public boolean ć() { return Ğ; }
	public boolean ď() { return payPerView; }
	public velneto.F.C ċ() { return Ę; }
	public long Đ() { return Ģ; }

	/**
	 * Records the size of the show's MPEG file.
	 */
	public void ā(long size) { Ģ = size; }

	/**
	 * Base name of the show files: the custom base name, or the show ID.
	 */
	public String ĩ()
	{
		// A null or empty base name falls back to the show ID: ID 42 gives "42", so ē returns
		// "42.mpg" and Ĉ returns "42.ndx".
		if (Ď == null || Ď.length() == 0)
			return String.valueOf(ċ);
		return Ď;
	}

	public String ē() { return ĩ() + ".mpg"; }
	public String Ĉ() { return ĩ() + ".ndx"; }
	public String ą() { return ĩ() + ".evt"; }

	/**
	 * A copy of this show that belongs to no guide or channel.
	 */
	public Y Ķ()
	{
		try
		{
			// Object.clone copies fields shallowly, so the copy shares the same Date and media
			// type objects. The catch is there because clone declares the exception; Y implements
			// Cloneable.
			Y y = (Y)clone();
			y.ć = null;
			y.ġ = null;
			return y;
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	public String toString()
	{
		// The title alone, or "title - episode title" when an episode title is set.
		if (Ġ.length() != 0)
			return Ĥ + " - " + Ġ;
		return Ĥ;
	}

	/**
	 * Copies the listing fields of another show (not its guide or channel). Returns true if
	 * anything changed.
	 */
	public boolean Ă(V v)
	{
		// A null, the same object, or a show that ā finds equal counts as no change.
		if (v == null || v == this)
			return false;
		if (ā(v))
			return false;
		// From another Y, every field is copied, including those V has no getter for.
		if (v instanceof Y)
		{
			Y y = (Y)v;
			Ę = y.Ę;
			Ģ = y.Ģ;
			Ď = y.Ď;
			Ĉ = y.Ĉ;
			ī = y.ī;
			Ĥ = y.Ĥ;
			Ġ = y.Ġ;
			ğ = y.ğ;
			Č = y.Č;
			guests = y.guests;
			director = y.director;
			producer = y.producer;
			Ĩ = y.Ĩ;
			stationName = y.stationName;
			ĝ = y.ĝ;
			Ĝ = y.Ĝ;
			tvSubRating = y.tvSubRating;
			mpaaRating = y.mpaaRating;
			mpaaSubRating = y.mpaaSubRating;
			stars = y.stars;
			ą = y.ą;
			ĉ = y.ĉ;
			Ī = y.Ī;
			ē = y.ē;
			đ = y.đ;
			č = y.č;
			ģ = y.ģ;
			ċ = y.ċ;
			Ċ = y.Ċ;
			Đ = y.Đ;
			ĥ = y.ĥ;
			Ĕ = y.Ĕ;
			ė = y.ė;
			Ħ = y.Ħ;
			quality = y.quality;
			partNumber = y.partNumber;
			partCount = y.partCount;
			ĩ = y.ĩ;
			ď = y.ď;
			Ğ = y.Ğ;
			ě = y.ě;
			Ć = y.Ć;
			Ė = y.Ė;
			movie = y.movie;
			payPerView = y.payPerView;
			guaranteed = y.guaranteed;
			manual = y.manual;
			multiPart = y.multiPart;
		}
		else
		{
			// From any other V, only fields reachable through its getters are copied. Name, base
			// name, genre, series, original title, URL, path, image, icon, banner, season,
			// episode, year and run length keep their old values, as do the available,
			// rebroadcast, live, HD and archived flags. Because ā is always false for a non-Y,
			// this branch always reports a change.
			ċ = v.Ċ(); Ĥ = v.Ě(); Ġ = v.ĥ(); ğ = v.ħ(); Č = v.ę(); guests = v.Ă();
			director = v.ĕ(); producer = v.Ć(); Ĉ = v.Č(); Ċ = v.ĉ(); Đ = v.Ĥ(); Ĩ = v.Ą();
			stationName = v.ġ(); Ĝ = v.Ğ(); tvSubRating = v.ě(); mpaaRating = v.Ħ();
			mpaaSubRating = v.Ģ(); stars = v.č(); quality = v.Ę(); multiPart = v.Ē();
			partNumber = v.đ(); partCount = v.ģ(); movie = v.ĝ(); guaranteed = v.Ĝ();
			manual = v.ă(); Ğ = v.ć(); payPerView = v.ď(); Ę = v.ċ(); Ģ = v.Đ();
		}
		return true;
	}

	/**
	 * Whether another show has the same listing fields.
	 */
	public boolean ā(V v)
	{
		if (v == null)
			return false;
		if (v == this)
			return true;
		// Only another Y can be equal, so shows of other V types never match.
		if (!(v instanceof Y))
			return false;
		Y y = (Y)v;
		// The media type is compared by reference, the date and strings by value. The guide,
		// channel and file size are not compared.
		if (Ę != y.Ę || !Ď.equals(y.Ď) || !Ĉ.equals(y.Ĉ))
			return false;
		if (!ī.equals(y.ī)) return false;
		if (!Ĥ.equals(y.Ĥ)) return false;
		if (!Ġ.equals(y.Ġ)) return false;
		if (!ğ.equals(y.ğ)) return false;
		if (!Č.equals(y.Č)) return false;
		if (!guests.equals(y.guests)) return false;
		if (!director.equals(y.director)) return false;
		if (!producer.equals(y.producer)) return false;
		if (!Ĩ.equals(y.Ĩ)) return false;
		if (!stationName.equals(y.stationName)) return false;
		if (!ĝ.equals(y.ĝ)) return false;
		if (!Ĝ.equals(y.Ĝ)) return false;
		if (!tvSubRating.equals(y.tvSubRating)) return false;
		if (!mpaaRating.equals(y.mpaaRating)) return false;
		if (!mpaaSubRating.equals(y.mpaaSubRating)) return false;
		if (!stars.equals(y.stars)) return false;
		if (!ą.equals(y.ą)) return false;
		if (!ĉ.equals(y.ĉ)) return false;
		if (!Ī.equals(y.Ī)) return false;
		if (!ē.equals(y.ē)) return false;
		if (!đ.equals(y.đ)) return false;
		if (!č.equals(y.č)) return false;
		if (!ģ.equals(y.ģ)) return false;
		if (ċ != y.ċ) return false;
		if (Ċ != y.Ċ) return false;
		if (Đ != y.Đ) return false;
		if (ĥ != y.ĥ) return false;
		if (Ĕ != y.Ĕ) return false;
		if (ė != y.ė) return false;
		if (Ħ != y.Ħ) return false;
		if (quality != y.quality) return false;
		if (partNumber != y.partNumber) return false;
		if (partCount != y.partCount) return false;
		if (ĩ != y.ĩ) return false;
		if (ď != y.ď) return false;
		if (Ğ != y.Ğ) return false;
		if (ě != y.ě) return false;
		if (Ć != y.Ć) return false;
		if (Ė != y.Ė) return false;
		if (movie != y.movie) return false;
		if (payPerView != y.payPerView) return false;
		if (guaranteed != y.guaranteed) return false;
		if (manual != y.manual) return false;
		if (multiPart != y.multiPart) return false;
		return true;
	}

	/**
	 * Clears the show and detaches it from its guide and channel.
	 */
	public void ā()
	{
		// Resets every field to its declared initial value, including -1 for the unknown file
		// size.
		ġ = null;
		ć = null;
		Ę = null;
		Ģ = -1;
		Ď = "";
		Ĉ = new Date(0);
		ī = "";
		Ĥ = "";
		Ġ = "";
		ğ = "";
		Č = "";
		guests = "";
		director = "";
		producer = "";
		Ĩ = "";
		stationName = "";
		ĝ = "";
		Ĝ = "";
		tvSubRating = "";
		mpaaRating = "";
		mpaaSubRating = "";
		stars = "";
		ą = "";
		ĉ = "";
		Ī = "";
		ē = "";
		đ = "";
		č = "";
		ģ = "";
		ċ = 0;
		Ċ = 0;
		Đ = 0;
		ĥ = 0;
		Ĕ = 0;
		ė = 0;
		Ħ = 0;
		quality = 0;
		partNumber = 0;
		partCount = 0;
		ĩ = false;
		ď = false;
		Ğ = false;
		ě = false;
		Ć = false;
		Ė = false;
		movie = false;
		payPerView = false;
		guaranteed = false;
		manual = false;
		multiPart = false;
	}

	/**
	 * The REPLAY_SHOW element for this show.
	 */
	public Element Ă(Document doc)
	{
		Element e = doc.createElement("REPLAY_SHOW");
		// The date is stored as milliseconds since the epoch.
		e.setAttribute("DATE", String.valueOf(Ĉ.getTime()));
		// Media attributes are written only when a media type is set; when they are absent,
		// ā(Element) leaves the media type null.
		if (Ę != null)
		{
			e.setAttribute("MEDIA_TYPE", String.valueOf(Ę.Ă()));
			e.setAttribute("MEDIA_VERSION", String.valueOf(Ę.Ċ()));
		}
		e.setAttribute("ID", String.valueOf(ċ));
		e.setAttribute("DURATION", String.valueOf(Ċ));
		e.setAttribute("CHANNEL_NUMBER", String.valueOf(Đ));
		e.setAttribute("SEASON", String.valueOf(ĥ));
		e.setAttribute("EPISODE", String.valueOf(Ĕ));
		e.setAttribute("YEAR", String.valueOf(ė));
		e.setAttribute("RUN_LENGTH", String.valueOf(Ħ));
		e.setAttribute("QUALITY", String.valueOf(quality));
		e.setAttribute("PART_NUMBER", String.valueOf(partNumber));
		e.setAttribute("PART_COUNT", String.valueOf(partCount));
		e.setAttribute("AVAILABLE", ĩ ? "TRUE" : "FALSE");
		e.setAttribute("REBROADCAST", ď ? "TRUE" : "FALSE");
		e.setAttribute("REPEAT", Ğ ? "TRUE" : "FALSE");
		e.setAttribute("LIVE", ě ? "TRUE" : "FALSE");
		e.setAttribute("HD", Ć ? "TRUE" : "FALSE");
		e.setAttribute("ARCHIVED", Ė ? "TRUE" : "FALSE");
		e.setAttribute("MOVIE", movie ? "TRUE" : "FALSE");
		e.setAttribute("PAY_PER_VIEW", payPerView ? "TRUE" : "FALSE");
		e.setAttribute("GUARANTEED", guaranteed ? "TRUE" : "FALSE");
		e.setAttribute("MANUAL", manual ? "TRUE" : "FALSE");
		e.setAttribute("MULTI_PART", multiPart ? "TRUE" : "FALSE");
		// Text fields go into child elements in a fixed order. The base name and file size are not
		// written, so they are not restored by ā(Element).
		ā(doc, e, "NAME", ī);
		ā(doc, e, "TITLE", Ĥ);
		ā(doc, e, "EPISODE_TITLE", Ġ);
		ā(doc, e, "DESCRIPTION", ğ);
		ā(doc, e, "ACTORS", Č);
		ā(doc, e, "GUESTS", guests);
		ā(doc, e, "DIRECTOR", director);
		ā(doc, e, "PRODUCER", producer);
		ā(doc, e, "STATION_ID", Ĩ);
		ā(doc, e, "STATION_NAME", stationName);
		ā(doc, e, "GENRE", ĝ);
		ā(doc, e, "TV_RATING", Ĝ);
		ā(doc, e, "TV_SUB_RATING", tvSubRating);
		ā(doc, e, "MPAA_RATING", mpaaRating);
		ā(doc, e, "MPAA_SUB_RATING", mpaaSubRating);
		ā(doc, e, "STAR_RATING", stars);
		ā(doc, e, "SERIES", ą);
		ā(doc, e, "ORIGINAL_TITLE", ĉ);
		ā(doc, e, "URL", Ī);
		ā(doc, e, "PATH", ē);
		ā(doc, e, "IMAGE", đ);
		ā(doc, e, "ICON", č);
		ā(doc, e, "BANNER", ģ);
		return e;
	}

	/**
	 * Reads the show from a REPLAY_SHOW element; false if the element is not a valid show.
	 */
	public boolean ā(Element e)
	{
		// Returns false for null or any other element name, leaving the show unchanged.
		if (e == null || !e.getNodeName().equals("REPLAY_SHOW"))
			return false;
		try
		{
			// Every numeric attribute is required. A missing one reads as an empty string, fails
			// to parse and makes the method return false, with the fields parsed before it already
			// overwritten.
			Ĉ = new Date(Long.parseLong(e.getAttribute("DATE")));
			ċ = Integer.parseInt(e.getAttribute("ID"));
			Ċ = Integer.parseInt(e.getAttribute("DURATION"));
			Đ = Integer.parseInt(e.getAttribute("CHANNEL_NUMBER"));
			ĥ = Integer.parseInt(e.getAttribute("SEASON"));
			Ĕ = Integer.parseInt(e.getAttribute("EPISODE"));
			ė = Integer.parseInt(e.getAttribute("YEAR"));
			Ħ = Integer.parseInt(e.getAttribute("RUN_LENGTH"));
			quality = Integer.parseInt(e.getAttribute("QUALITY"));
			partNumber = Integer.parseInt(e.getAttribute("PART_NUMBER"));
			partCount = Integer.parseInt(e.getAttribute("PART_COUNT"));
			Ę = null;
			// When MEDIA_TYPE is present, MEDIA_VERSION must be present too, or parsing fails.
			if (e.getAttribute("MEDIA_TYPE").length() != 0)
				Ę = velneto.F.C.Ă(Integer.parseInt(e.getAttribute("MEDIA_TYPE")),
					Integer.parseInt(e.getAttribute("MEDIA_VERSION")));
		}
		catch (NumberFormatException nfe)
		{
			return false;
		}
		// A flag needs no attribute: an absent value, or any value other than exactly TRUE, reads
		// as false.
		ĩ = Ą(e, "AVAILABLE");
		ď = Ą(e, "REBROADCAST");
		Ğ = Ą(e, "REPEAT");
		ě = Ą(e, "LIVE");
		Ć = Ą(e, "HD");
		Ė = Ą(e, "ARCHIVED");
		movie = Ą(e, "MOVIE");
		payPerView = Ą(e, "PAY_PER_VIEW");
		guaranteed = Ą(e, "GUARANTEED");
		manual = Ą(e, "MANUAL");
		multiPart = Ą(e, "MULTI_PART");
		// A missing child element gives null, which is stored as an empty string to keep the
		// non-null rule.
		ī = ā(e, "NAME");
		if (ī == null) ī = "";
		Ĥ = ā(e, "TITLE");
		if (Ĥ == null) Ĥ = "";
		Ġ = ā(e, "EPISODE_TITLE");
		if (Ġ == null) Ġ = "";
		ğ = ā(e, "DESCRIPTION");
		if (ğ == null) ğ = "";
		Č = ā(e, "ACTORS");
		if (Č == null) Č = "";
		guests = ā(e, "GUESTS");
		if (guests == null) guests = "";
		director = ā(e, "DIRECTOR");
		if (director == null) director = "";
		producer = ā(e, "PRODUCER");
		if (producer == null) producer = "";
		Ĩ = ā(e, "STATION_ID");
		if (Ĩ == null) Ĩ = "";
		stationName = ā(e, "STATION_NAME");
		if (stationName == null) stationName = "";
		ĝ = ā(e, "GENRE");
		if (ĝ == null) ĝ = "";
		Ĝ = ā(e, "TV_RATING");
		if (Ĝ == null) Ĝ = "";
		tvSubRating = ā(e, "TV_SUB_RATING");
		if (tvSubRating == null) tvSubRating = "";
		mpaaRating = ā(e, "MPAA_RATING");
		if (mpaaRating == null) mpaaRating = "";
		mpaaSubRating = ā(e, "MPAA_SUB_RATING");
		if (mpaaSubRating == null) mpaaSubRating = "";
		stars = ā(e, "STAR_RATING");
		if (stars == null) stars = "";
		ą = ā(e, "SERIES");
		if (ą == null) ą = "";
		ĉ = ā(e, "ORIGINAL_TITLE");
		if (ĉ == null) ĉ = "";
		Ī = ā(e, "URL");
		if (Ī == null) Ī = "";
		ē = ā(e, "PATH");
		if (ē == null) ē = "";
		đ = ā(e, "IMAGE");
		if (đ == null) đ = "";
		č = ā(e, "ICON");
		if (č == null) č = "";
		ģ = ā(e, "BANNER");
		if (ģ == null) ģ = "";
		return true;
	}

	/**
	 * The show as a VELNETO_SHOW document: its category, holding its channel, holding the show.
	 */
	public Document Ġ()
	{
		// The show sits at the bottom of a fixed nesting: root element, then category, then
		// channel, then the REPLAY_SHOW element.
		Document doc = velneto.D.I.Ă("VELNETO_SHOW");
		Element cat = null;
		Element chan = null;
		// When there is no channel, or the channel has no category, a newly constructed Category
		// or Channel is written in its place, so the nesting is always the same.
		if (ć != null && ć.getCategory() != null)
			cat = ć.getCategory().toXML(doc);
		else
			cat = new Category().toXML(doc);
		if (ć != null)
			chan = ć.toXML(doc);
		else
			chan = new Channel().toXML(doc);
		doc.getDocumentElement().appendChild(cat);
		cat.appendChild(chan);
		chan.appendChild(Ă(doc));
		return doc;
	}

	/**
	 * Adds a child element holding the text value.
	 */
	static void ā(Document doc, Element parent, String name, String value)
	{
		// A null value is written as empty text, so reading it back gives "" rather than null.
		Element e = doc.createElement(name);
		e.appendChild(doc.createTextNode(value == null ? "" : value));
		parent.appendChild(e);
	}

	/**
	 * Text of the named child element, "" if it is empty, null if there is no such child.
	 */
	static String ā(Element parent, String name)
	{
		// Only direct children are searched, and the first with the given name wins. Its text and
		// CDATA children are joined and any nested elements skipped: a text node "a" followed by a
		// CDATA section "b" gives "ab".
		NodeList nl = parent.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++)
		{
			Node n = nl.item(i);
			if (n.getNodeType() == Node.ELEMENT_NODE && n.getNodeName().equals(name))
			{
				StringBuffer sb = new StringBuffer();
				for (Node t = n.getFirstChild(); t != null; t = t.getNextSibling())
				{
					if (t.getNodeType() == Node.TEXT_NODE || t.getNodeType() == Node.CDATA_SECTION_NODE)
						sb.append(t.getNodeValue());
				}
				return sb.toString();
			}
		}
		return null;
	}

	/**
	 * Whether the named attribute is TRUE.
	 */
	static boolean Ą(Element e, String name)
	{
		// The match is case-sensitive: "true" gives false, and so does a missing attribute, which
		// DOM returns as "".
		return e.getAttribute(name).equals("TRUE");
	}
}
