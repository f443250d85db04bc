package velneto.ReplayGuide;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keeps the parsed show file together: its document, its category, channel and show elements, the
 * source file and the show. Holds references only; nothing is parsed or copied here.
 */
public class f {
	I show = null;
	
	Element category = null;
	Element channel = null;
	Element showElement = null;
	Document document = null;
	File file = null;
	
	/**
	 * Every argument is stored as given with no null check, so any getter can return null,
	 * including the unset defaults.
	 */
	f(File file, Document document, Element category, Element channel, 
					Element showElement, I show) {
		this.file = file;
	 	this.document = document;
	 	this.category = category;
	 	this.channel = channel;
	 	this.showElement = showElement;
		this.show = show;
	}
	
	Document getDocument() {
		return document;
	}
	
	Element getCategory() {
		return category;
	}
	
	Element getChannel() {
		return channel;
	}
	
	Element getShowElement() {
		return showElement;
	}
	
	I getShow() {
		return show;
	}
	
	File getFile() {
		return file;
	}
}
