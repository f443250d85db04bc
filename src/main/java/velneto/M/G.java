/*
 * Presents one element of an XML DOM tree as a node of a store, and splits the element's child
 * elements into two kinds by whether they carry a TYPE attribute. Children with TYPE are typed
 * attributes named by their tag: BOOLEAN and INTEGER values sit in a VALUE attribute, STRING
 * values in a text child. Children without TYPE are sub-nodes, each handed out wrapped in another
 * G that shares the same store and is cached by tag name. Methods that change the tree take the
 * document from the store lazily, lock on it, and call store.ć() after an edit. Data beyond the
 * tree is read and written by passing this node to the store.
 */
package velneto.M;

import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public
class G
  implements E
{

  /* Constructors. */

  G( Element parentElement, B store )
  {
    // The element is wrapped in place, so every edit made through this node goes straight into it;
    // the document is fetched from the store only when first needed.
    this.parentElement = parentElement;
    this.store         = store;
  }


  /* Methods. */


  /*
  ** SUB-NODE INTERFACE.
  */

  //- Simple caching methods to speed up :Ć(String) method.
  private Hashtable     nodeCache      = null;
  /**
   * The wrapped element. Its child elements with a TYPE attribute are the typed attributes, and
   * those without one are the sub-nodes. Ĉ() sets it to null.
   */
  private Element       parentElement  = null;
  /**
   * Supplies the document and is called with ć() after each change made here. Sub-node wrappers
   * created by this node share it.
   */
  private B    store    = null;
  /**
   * Fetched from store.Đ() on first use by the locking methods. It serves both as the lock for
   * tree edits and as the factory for new elements and text nodes.
   */
  private Document      document       = null;


  /* PRIVATE methods. */

  private Element findTypedChild( String name )
  {
    Node node = null;


    node = parentElement.getFirstChild();
    if( (name == null) || name.equals("") )
    {
      return(null);
    }

    while( node != null )
    {
      if( (node.getNodeType() == Node.ELEMENT_NODE) &&
        (node.getNodeName() != null) )
      {
        if( ((Element)node).hasAttribute("TYPE") )
        {
	  /* found one. check element name against requested */
	  /* TAG NAME.                                       */
	  if( node.getNodeName().equals(name) )
	  {
	    return((Element)node);
	  }
        }
      }

      node = node.getNextSibling();
    }

    return(null);
  }


  /**
   * Counts only typed children, so the index skips sub-nodes. For children a (typed), b (untyped)
   * and c (typed), index 1 gives c and index 2 gives null. A negative index gives null.
   */
  private Element findTypedChildAt( int index )
  {
    int     i = 0;
    Node    node = null;


    node = parentElement.getFirstChild();

    if( index < 0 )
    {
      return(null);
    }

    while( node != null )
    {
      if( node.getNodeType() == Node.ELEMENT_NODE )
      {
        if( node.getNodeName() != null )
        {
          if( ((Element)node).hasAttribute("TYPE") )
          {
	    /* found one */
	    if( i == index )
	    {
              return((Element)node);
	    }

	    i++;
	  }
        }
      }

      node = node.getNextSibling();
    }

    return(null);
  }


  /**
   * Mirror of findTypedChild for sub-nodes: it returns the first child element without a TYPE
   * attribute whose tag equals name.
   */
  private Element findUntypedChild( String name )
  {
    Node node = null;

    node = parentElement.getFirstChild();
    if( (name == null) || name.equals("") )
    {
      return(null);
    }

    while( node != null )
    {
      if( (node.getNodeType() == Node.ELEMENT_NODE) &&
        (node.getNodeName() != null) )
      {
        if( !((Element)node).hasAttribute("TYPE") )
        {
	  /* found one. check element name against requested */
	  /* TAG NAME.                                       */
	  if( node.getNodeName().equals(name) )
	  {
	    return((Element)node);
	  }
        }
      }

      node = node.getNextSibling();
    }

    return(null);
  }


  /**
   * Mirror of findTypedChildAt that counts only untyped children. With the same children a, b and
   * c, index 0 gives b.
   */
  private Element findUntypedChildAt( int index )
  {
    int i = 0;
    Node node = null;

    node = parentElement.getFirstChild();

    if( index < 0 )
    {
      return(null);
    }

    while( node != null )
    {
      if( node.getNodeType() == Node.ELEMENT_NODE )
      {
        if( node.getNodeName() != null )
        {
          if( !((Element)node).hasAttribute("TYPE") )
          {
	    /* found one */
	    if( i == index )
	    {
              return((Element)node);
	    }

	    i++;
	  }
        }
      }

      node = node.getNextSibling();
    }

    return(null);
  }


/**
 * Stores value under name as a typed child of the given type. If no typed child of that name
 * exists yet, the element is created and appended after the existing children. TYPE is
 * overwritten, so writing an INTEGER over a BOOLEAN of the same name retypes it.
 */
private void setTyped(
  String name, String value, String type
)
{
  Element node  = null;
  Node      child = null;


  if( document == null )
  {
    document = store.Đ();
  }

  // The find and the create run under the document lock, so callers locking the same document
  // cannot both append an element for one new name.
  synchronized( document )
  {
    if( (node = findTypedChild(name)) == null )
    {
      node = document.createElement(name);
      parentElement.appendChild(node);
    }

    node.setAttribute("TYPE",type);

    // Numeric and boolean values live in the VALUE attribute. The first child is removed so that
    // an earlier text value does not linger beside the attribute.
    if( type.equals("BOOLEAN") || type.equals("INTEGER") )
    {
      node.setAttribute("VALUE",value);
      if( (child = node.getFirstChild()) != null )
      {
        node.removeChild(child);
      }
    }
    else
    {
      // String values live in a text child. VALUE is dropped first because getTypedValue prefers
      // VALUE over text, so a stale VALUE would hide the new string.
      if( node.hasAttribute("VALUE") )
      {
        node.removeAttribute("VALUE");
      }

      if( (child = node.getFirstChild()) == null )
      {
        node.appendChild( document.createTextNode(value) );
      }
      else
      {
        child.setNodeValue(value);
      }
    }

    // store.ć() runs on every set, even when the value written equals the one already stored.
    store.ć();
  }

  return;
}


  /**
   * Returns the raw stored text. It gives null when the name is missing, was stored under another
   * type, or holds neither a VALUE attribute nor a text first child. For example, a name set as
   * INTEGER and read with type BOOLEAN gives null, which the public getters turn into their
   * default. It reads the tree without taking the document lock.
   */
  private String getTypedValue(String name, String type)

  {
    Element node = null;
    Node    child = null;
    String  tmp = null;


    if( (node = findTypedChild(name)) == null )
    {
      return(null);
    }

    if( !(tmp = node.getAttribute("TYPE")).equals(type) )
    {
      return(null);
    }

    if( node.hasAttribute("VALUE") )
    {
      return(node.getAttribute("VALUE"));
    }
    else
    {
      if( (child = node.getFirstChild()) == null )
      {
	return(null);
      }

      if( child.getNodeType() != Node.TEXT_NODE )
      {
        return(null);
      }

      return(child.getNodeValue());
    }
  }


  /**
   * Same as getTypedValue, but the index counts all typed children regardless of type. An index
   * that lands on a child of another type therefore gives null.
   */
  private String getTypedValueAt(int index, String type)
  {
    Element node = null;
    Node    child = null;
    String  tmp = null;

    if( (node = findTypedChildAt(index)) == null )
    {
      return(null);
    }

    if( !(tmp = node.getAttribute("TYPE")).equals(type) )
    {
      return(null);
    }

    if( node.hasAttribute("VALUE") )
    {
      return(node.getAttribute("VALUE"));
    }
    else
    {
      if( (child = node.getFirstChild()) == null )
      {
	return(null);
      }

      if( child.getNodeType() != Node.TEXT_NODE )
      {
        return(null);
      }

      return(child.getNodeValue());
    }
  }


  /* PUBLIC methods. */

  /*
  ** SUBNODE INTERFACE.
  */

  /* PUBLIC NAMING METHODS. */

  public String ć()
  {
    // The name of this node is the tag name of the wrapped element.
    return(parentElement.getTagName());
  }


  /* PUBLIC GET/SET METHODS. */


  /*
  ** ATTRIBUTE INTERFACE.
  */

  /* BOOLEAN STORAGE METHODS. */

  public boolean ć(String name)
  {
    return(Ă(name,false));
  }


  /**
   * Only the exact text "true" reads as true. Any other stored text, such as "TRUE", gives false
   * rather than def, while a missing or differently typed entry gives def.
   */
  public boolean Ă(String name, boolean def)
  {
    String tmp = null;

    if( (tmp = getTypedValue(name,"BOOLEAN")) == null )
    {
      return(def);
    }

    return( tmp.equals("true") ? true : false );
  }


  /**
   * There is no default parameter: a missing index, or one whose typed child is not BOOLEAN, gives
   * false.
   */
  public boolean ā(int index)
  {
    String tmp = null;

    if( (tmp = getTypedValueAt(index,"BOOLEAN")) == null )
    {
      return(false);
    }

    return( tmp.equals("true") ? true : false );
  }


  /* INTEGER STORAGE METHODS. */

  public int ă(String name)
  {
    return(Ă(name,0));
  }


  /**
   * An unparsable value also falls back to def. For example, a stored "12x" read with def 7 gives
   * 7.
   */
  public int Ă(String name, int def)
  {
    int     result = 0;
    String  tmp = null;


    if( (tmp = getTypedValue(name,"INTEGER")) == null )
    {
      return(def);
    }

    try {
      result = Integer.parseInt(tmp);
    } catch(Exception e) {
      /* force default value if any kind of error occurs */
      return(def);
    }

    return( result );
  }


  /**
   * Missing, mistyped and unparsable entries all give 0, so they cannot be told apart from a
   * stored zero.
   */
  public int ă(int index)
  {
    int     result = 0;
    String  tmp = null;

    if( (tmp = getTypedValueAt(index,"INTEGER")) == null )
    {
      return(0);
    }

    try {
      result = Integer.parseInt(tmp);
    } catch(Exception e) {
      /* force default value if any kind of error occurs */
      return(0);
    }

    return( result );
  }


  /* STRING STORAGE METHODS. */

  public String Ă(String name)
  {
    return(ā(name,""));
  }


  /**
   * Returns def only when the entry is missing or typed other than STRING.
   */
  public String ā(String name, String def)
  {
    String tmp = null;

    if( (tmp = getTypedValue(name,"STRING")) == null )
    {
      return(def);
    }

    return( tmp );
  }


  /**
   * Mirrors ā(name, def), with "" as the fixed default for a missing or mistyped index.
   */
  public String Ą(int index)
  {
    String tmp = null;

    if( (tmp = getTypedValueAt(index,"STRING")) == null )
    {
      return("");
    }

    return( tmp );
  }


  /**
   * Returns the tag name of the index-th typed child, whatever its type, or null past the end.
   * With ā() it lets a caller walk all typed attributes.
   */
  public String ą(int index)
  {
    Element element = null;


    if( (element = findTypedChildAt(index)) == null )
    {
      return(null);
    }

    return(element.getNodeName());
  }


  /* TYPED ATTRIBUTE LISTING METHODS. */

  public int ā()
  {
    // Counts typed children under the document lock. ĉ and ċ call it while already holding that
    // lock, which works because Java monitors are re-entrant.
    Node        child = null;
    int         count = 0;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      for(
        child = parentElement.getFirstChild();
        child != null;
	child = child.getNextSibling()
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( ((Element)child).hasAttribute("TYPE") )
            {
	      count += 1;
            }
          }
        }
      }
    }

    return(count);
  }


  /**
   * Returns the tag names of the typed children in document order, or null rather than an empty
   * array when there are none.
   */
  public String[] ĉ()
  {
    String      names[] = null;
    Node        child = null;
    int         count = 0;
    int         tmp = 0;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      count = ā();
      if( count == 0 )
      {
        return(null);
      }

      names = new String[count];

      // The bound on tmp keeps the fill within the array, which was sized by the count taken under
      // the same lock.
      for(
        child = parentElement.getFirstChild(), tmp = 0;
        child != null && tmp < names.length;
	child = child.getNextSibling()
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( ((Element)child).hasAttribute("TYPE") )
            {
	      names[tmp++] = ((Element)child).getTagName();
            }
          }
        }
      }
    }

    return(names);
  }


  //- Returns name/value pairs of all typed attributes.
  public String[][] ċ()
  {
    String      attrs[][] = null;
    Node        child = null;
    Node        value = null;
    int         count = 0;
    int         tmp = 0;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      count = ā();
      if( count == 0 )
      {
        return(null);
      }

      attrs = new String[count][2];
      for(
        child = parentElement.getFirstChild(), tmp = 0;
        child != null && tmp < attrs.length;
	child = child.getNextSibling()
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( ((Element)child).hasAttribute("TYPE") )
            {
	      attrs[tmp][0] = ((Element)child).getTagName();
	      // Each pair takes VALUE when present, else the text of a text first child, else "". The
	      // value in a returned pair is therefore never null.
	      if( ((Element)child).hasAttribute("VALUE") )
	      {
	        attrs[tmp++][1] = ((Element)child).getAttribute("VALUE");
	      }
	      else
	      {
	        if( ((value = child.getFirstChild()) == null) ||
	          (value.getNodeType() != Node.TEXT_NODE) )
	        {
	          attrs[tmp++][1] = "";
	        }
	        else
	        {
	          attrs[tmp++][1] = value.getNodeValue();
	        }
	      }
            }
          }
        }
      }
    }

    return(attrs);
  }


  /* SETTING METHODS. */

  public void ā(String name, boolean val)
  {
    String tmp = null;

    // Stored as the text "true" or "false", the forms the boolean getters read back.
    if( val )
    {
      tmp = "true";
    }
    else
    {
      tmp = "false";
    }

    setTyped(name,tmp,"BOOLEAN");
  }


  public void ā(String name, int val)
  {
    String tmp = null;

    // For example, -5 is stored as "-5".
    tmp = String.valueOf(val);
    setTyped(name,tmp,"INTEGER");
  }


  public void Ă(String name, String val)
  {
    setTyped(name,val,"STRING");
  }


  /* ATTRIBUTE LOOKUP METHODS. */

  public boolean ā(String name)
  {
    // True for a typed attribute of any type; sub-nodes with this tag are not counted.
    return(findTypedChild(name) != null);
  }


  /* REMOVAL METHODS. */

  public boolean ą(String name)
  {
    // Removes the named typed attribute and returns whether there was one. store.ć() is called
    // only when something was removed.
    Element     node = null;
    Node        child = null;


    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      if( (node = findTypedChild(name)) == null )
      {
        return(false);
      }

      // Only the first child is detached before the element itself is taken out of the tree.
      if( node.hasChildNodes() )
      {
        child = node.getFirstChild();
	node.removeChild(child);
      }

      parentElement.removeChild(node);
      store.ć();
    }

    return(true);
  }


  /**
   * The index counts typed children only, as in findTypedChildAt. Removing index 0 shifts the next
   * typed child down to index 0.
   */
  public boolean Ă(int index)
  {
    Element     node = null;
    Node        child = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      if( (node = findTypedChildAt(index)) == null )
      {
        return(false);
      }

      if( node.hasChildNodes() )
      {
        child = node.getFirstChild();
	node.removeChild(child);
      }

      parentElement.removeChild(node);
      store.ć();
    }

    return(true);
  }


  /**
   * Removes every typed child and keeps the sub-nodes. Returns true only if at least one was
   * removed.
   */
  public boolean Č()
  {
    Node        child = null;
    int         deleted = 0;
    Node        tmp = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      for(
        child = parentElement.getFirstChild();
        child != null;
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( ((Element)child).hasAttribute("TYPE") )
            {
	      // The next sibling is saved before the removal, since a detached node has no sibling and
	      // the walk would stop early.
	      tmp  = child.getNextSibling();
	      parentElement.removeChild( child );
	      child = tmp;
	      deleted++;
	    }
	    else
	    {
              child = child.getNextSibling();
	    }
	  }
	  else
	  {
            child = child.getNextSibling();
	  }
        }
	else
	{
          child = child.getNextSibling();
	}
      }
    }

    // store.ć() is called once, outside the lock, and not at all when nothing was removed.
    if( deleted > 0 )
    {
      //- Tell the store that data has been removed.
      store.ć();
      return(true);
    }

    return(false);
  }


  /* SUBNODE RELATED GET/SET METHODS. */

  public int Ă()
  {
    // Counts the sub-nodes, that is, the untyped child elements.
    Node        child = null;
    int         count = 0;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      for(
        child = parentElement.getFirstChild();
        child != null;
	child = child.getNextSibling()
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( !((Element)child).hasAttribute("TYPE") )
            {
	      count += 1;
            }
          }
        }
      }
    }

    return(count);
  }


  /**
   * Returns the sub-node tag names in document order, or null when there are none.
   */
  public String[] Ć()
  {
    String      names[] = null;
    Node        child = null;
    int         count = 0;
    int         tmp = 0;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      count = Ă();
      if( count == 0 )
      {
        return(null);
      }

      names = new String[count];

      for(
        child = parentElement.getFirstChild(), tmp = 0;
        child != null && tmp < names.length;
	child = child.getNextSibling()
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( !((Element)child).hasAttribute("TYPE") )
            {
	      names[tmp++] = ((Element)child).getTagName();
            }
          }
        }
      }
    }

    return(names);
  }


  /* SUBNODES SPECIFIC METHODS. */

  /* ACCESS METHODS. */

  public E Ć(String name)
  {
    // Returns the wrapper for the named sub-node, creating the element if it is absent. Later
    // calls return the same wrapper object through nodeCache, which maps tag names to wrappers and
    // is created on first need.
    Element trieS = null;
    E          trie = null;
    Object  tmp = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      if( nodeCache != null && (tmp = nodeCache.get(name)) != null )
      {
        return( (E)tmp );
      }

      //- Create nodeCache if it does not exist yet.
      if( nodeCache == null )
      {
        nodeCache = new Hashtable(20);
      }


      //- The nodeCache does not contain a reference to the given node.
      //- Create and return a reference and updated nodeCache.
      if( (trieS = this.findUntypedChild(name)) == null )
      {
        // A typed attribute already holds this tag, so no sub-node of that name is created and
        // null is returned.
        if( findTypedChild(name) != null )
        {
          return(null);
        }
        // The new sub-node is appended after all existing children, and the store is then called
        // with ć().
        trieS = document.createElement(name);
        parentElement.appendChild(trieS);
        store.ć();
      }
      trie = (E) new G(trieS,store);
      nodeCache.put(name,trie);
    }

    return( trie );
  }


  /**
   * Wraps the index-th sub-node, counting untyped children only, and caches the wrapper under its
   * tag name. Returns null past the end; no element is ever created here.
   */
  public E ć(int index)
  {
    Element     child = null;
    E           trie = null;
    String      tmp = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      if( (child = findUntypedChildAt(index)) == null )
      {
        return(null);
      }

      tmp = child.getTagName();

      //- Create nodeCache if it does not exist yet.
      if( nodeCache == null )
      {
        nodeCache = new Hashtable(20);
      }
      else
      {
        if( (trie = (E) nodeCache.get(tmp)) != null )
        {
          return( trie );
        }
      }

      //- The nodeCache does not contain a reference to the given node.
      //- Create and return a reference and updated nodeCache.
      trie = (E) new G(child,store);
      nodeCache.put(tmp,trie);
    }

    return( trie );
  }


  //- Public method. Get All node indexed child trie objects.
  public E[] Ċ()
  {
    // Returns all sub-node wrappers in document order, or null when there are none. Each wrapper
    // comes from nodeCache or is created and cached.
    E        trie[] = null;
    Node     child = null;
    int      count = 0;
    int      tmp = 0;
    Element  child_node = null;
    String   key = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      if( nodeCache == null )
      {
        nodeCache = new Hashtable(20);
      }

      count = Ă();
      if( count == 0 )
      {
        return(null);
      }

      trie = new E[count];

      for(
        child = parentElement.getFirstChild(), tmp = 0;
        child != null && tmp < trie.length;
	child = child.getNextSibling()
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( !((Element)child).hasAttribute("TYPE") )
            {
	      child_node = (Element)child;
              key = ((Element)child).getTagName();
              if( key != null && !key.equals("") )
              {
                trie[tmp] = (E) nodeCache.get( key );
                if( trie[tmp] == null )
                {
	          //- Create a new node reference for the given node.
                  trie[tmp] = (E) new G(child_node,store);

	          //- Update nodeCache.
	          nodeCache.put( key, trie[tmp] );
                }
                // The slot is then set from Ć, which finds the wrapper cached just above under the
                // same tag name.
                trie[tmp++] = Ć( ((Element)child).getTagName() );
              }
            }
          }
        }
      }
    }

    return(trie);
  }


  /**
   * The cache is checked first, then the tree is searched for an untyped child, so a typed
   * attribute of the same name gives false. No lock is taken.
   */
  public boolean Ą(String name)
  {
    if( nodeCache != null )
    {
      if( nodeCache.get(name) != null )
      {
        return(true);
      }
    }

    return(findUntypedChild(name) != null);
  }


  /**
   * Removes the named sub-node together with its whole subtree. A cached wrapper is first taken
   * out of nodeCache and released with Ĉ(), after which its toString reports it as undefined.
   * Returns false when no such element is found in the tree.
   */
  public boolean Ĉ(String name)
  {
    Element trieS = null;
    Object   o = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      //- If we got a cached node reference, remove it and process
      //- its eviction. Else, just skip that part.
      if( (nodeCache != null) &&
	((o = nodeCache.get(name)) != null)
      )
      {
        nodeCache.remove(name);
        ((E)o).Ĉ();
      }

      if( (trieS = this.findUntypedChild(name)) == null )
      {
        return(false);
      }

      parentElement.removeChild(trieS);

      //- Now, almost done with the removal of sub-node from current
      //- node. Tell the `store` that data has been removed.
      store.ć();
    }

    return(true);
  }


  /**
   * Removes a sub-node by index. The cache entry is found through the element's tag name.
   */
  public boolean Ć(int index)
  {
    Element  child    = null;
    E        trie     = null;
    String   key      = null;

    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      if( (child = findUntypedChildAt(index)) == null )
      {
        return(false);
      }

      if( nodeCache != null )
      {
        key = child.getTagName();
        if( (trie = (E) nodeCache.get(key)) != null )
        {
          nodeCache.remove(key);
          trie.Ĉ();
        }
      }

      parentElement.removeChild(child);

      //- Now, almost done with the removal of sub-node from current
      //- node. Tell the `store` that data has been removed.
      store.ć();

    }

    return(true);
  }


  /**
   * Removes every sub-node, releasing each cached wrapper along the way, and leaves the typed
   * attributes in place. Returns true only if something was removed.
   */
  public boolean ą()
  {
    Node        child = null;
    int         deleted = 0;
    Node        tmp = null;
    Object		oldChild = null;
    String             key = null;


    if( document == null )
    {
      document = store.Đ();
    }

    synchronized( document )
    {
      for(
        child = parentElement.getFirstChild();
        child != null;
      )
      {
        if( child.getNodeType() == Node.ELEMENT_NODE )
        {
          if( child.getNodeName() != null )
          {
            if( !((Element)child).hasAttribute("TYPE") )
            {
	      //- Get information about removed child.
              key = ((Element)child).getTagName();

              //- Remove child from cache.
              if( (nodeCache != null) &&
                ((oldChild = nodeCache.get(key)) != null)
              )
              {
        	nodeCache.remove(key);
        	((E)oldChild).Ĉ();
              }

	      //- Do the removal.
	      tmp  = child.getNextSibling();
	      // As in Č, the next sibling was saved before this removal so the walk can go on.
	      parentElement.removeChild( child );
	      child = tmp;
	      deleted++;
	    }
	    else
	    {
              child = child.getNextSibling();
	    }
	  }
	  else
	  {
            child = child.getNextSibling();
	  }
        }
	else
	{
          child = child.getNextSibling();
	}
      }
    }

    if( deleted > 0 )
    {
      //- Tell the store that data has been removed.
      store.ć();
      return(true);
    }

    return(false);
  }


  //- Public method. Release all references held by this node.
  public void Ĉ()
  {
    // Drops every reference this wrapper holds. Afterwards toString gives the undefined text, and
    // methods that reach parentElement or store can no longer work on it.
    nodeCache     = null;
    parentElement = null;
    store         = null;
    document      = null;

    return;
  }


  /* PUBLIC DATA RELATED GET/SET METHODS. */

  public boolean ā( A data )
  {
    // Data attached to this node is kept by the store, not in the element. These four methods pass
    // this node to the matching store method and return its result.
    return(store.ā(this,data));
  }


  public Object Ą()
  {
    return( store.ā(this));
  }


  public boolean ā( Vector data )
  {
    return(store.ā(this,data));
  }


  public Vector ă()
  {
    return( store.Ă(this) );
  }


  /*
  ** OBJECT INTERFACE.
  */

  public String toString()

  {
    // After Ĉ() the element is gone, so a fixed text is returned instead of a tag name.
    if( parentElement != null )
    {
      return( ć() );
    }
    else
    {
      return("Undefined pStoreNode");
    }
  }
}
