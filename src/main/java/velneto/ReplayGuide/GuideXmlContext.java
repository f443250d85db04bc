package velneto.ReplayGuide;

import java.io.File;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keeps the parsed document, its root, categories and channels elements, the source file and the
 * guide together. Holds references only; nothing is parsed or copied here.
 */
public class GuideXmlContext {
	I guide = null;
	
	Element root = null;
	Element categoriesElement = null;
	Element channelsElement = null;
	Document document = null;
	File file = null;
	
	GuideXmlContext(File file, Document document, Element root, Element categoriesElement, 
					Element channelsElement, I guide) {
		this.file = file;
	 	this.document = document;
	 	this.root = root;
	 	this.categoriesElement = categoriesElement;
	 	this.channelsElement = channelsElement;
		this.guide = guide;
	}
	
	Document getDocument() {
		return document;
	}
	
	Element getRoot() {
		return root;
	}
	
	Element getCategoriesElement() {
		return categoriesElement;
	}
	
	Element getChannelsElement() {
		return channelsElement;
	}
	
	I getGuide() {
		return guide;
	}
	
	File getFile() {
		return file;
	}
}
