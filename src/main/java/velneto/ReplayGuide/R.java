package velneto.ReplayGuide;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A guide: categories holding channels holding shows.
 */
public interface R
{
	public String ċ();
	public void ā(String version);
	public int ā();
	public int ć();
	public boolean Ą();

	public void ā(h listener);
	public void Ă(h listener);

	public int Ĉ();
	public CategoryI Ă(int index);
	public CategoryI ă(String name);
	public CategoryI ă(int id);
	public CategoryI[] ă();
	public int ă(CategoryI category);
	public boolean Ą(CategoryI category);
	public boolean Ă(CategoryI category);

	public int ą();
	public ChannelI Ć(int index);
	public ChannelI Ă(String name);
	public ChannelI Ą(int id);
	public ChannelI[] ĉ();

	public int Ă();
	public V ą(int index);
	public V ā(int id);
	public V[] Ć();

	public void Ċ();
	public boolean ā(R guide);

	public Element ā(Document doc, B exporter);
	public boolean ā(Element root);
}
