/*
 * Empty hooks for a guide, a category, a channel or a show, each given a DOM Document and root
 * Element; subclasses override only the ones they need.
 */
package velneto.ReplayGuide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public abstract class B
{
	public void ā(R guide, Document doc, Element root)
	{}

	public void ā(R guide, CategoryI category, Document doc, Element root)
	{}

	public void ā(R guide, ChannelI channel, Document doc, Element root)
	{}

	public void ā(R guide, V show, Document doc, Element root)
	{}
}
