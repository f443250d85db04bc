/*
 * A local guide channel that adds a comment, a read-only flag, a public flag and a list of the
 * device ids it is visible to. Each setter returns early when the value is unchanged; otherwise it
 * stores the value and calls markModified. That method sets the modified flag and, when a guide is
 * attached, tells the guide. The channel is written to and read from a DOM element with toXML and
 * fromXML, and to and from a store section with Ă(E) and ā(E). H calls Ă(E) for every channel in
 * the guide.
 */
package velneto.ReplayGuide;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import velneto.L.D;
import velneto.M.E;

public class L extends Channel implements O
{
    /**
     * Set only through markModified; cleared only by ą(), which ā(E) also calls at its end.
     */
    boolean modified=false;
    String comment="";
    boolean readOnly=false;
    /**
     * While true, Ă(D) ignores the device list and grants every device.
     */
    boolean published=true;
    
    /*
        Ids of the devices this channel is visible to
    */
    Vector publicDevices=null;

    /**
     * Always sets the flag. With no guide only the flag changes. With rollup true, the change is also
     * reported through e.ā before X.Ĕ() runs.
     */
    void markModified(boolean rollup)
    {
        modified=true;
        if(guide!=null)
        {
            // assignShow and deassignShow pass false, so a show move sets the flag and calls X.Ĕ()
            // without reporting a change of type 1.
            if(rollup)
            {
                ((e)guide).ā(
                    1,
                    getCategory(),
                    this,
                    null
                );
            }
            ((X)guide).Ĕ();
        }
    }
    
    public boolean Ă()
    {
        return modified;
    }
    
    /**
     * Clears the flag only; nothing is reported to the guide.
     */
    public void ą()
    {
        modified=false;
    }
    
    
    public void ā(int v)
    {
        if(v==id)
        {
            return;
        }
        id=v;
        markModified(true);
    }
    
    /**
     * A null or empty name is ignored, so the name can never be cleared through this setter.
     */
    public void ā(String v)
    {
        if(v==null||v.length()==0||name.equals(v))
        {
            return;
        }   
        name=v;     
        markModified(true);
    }
    
    public String Ą()
    {
        return comment;
    }
    
    /**
     * A null comment leaves the old one in place; unlike ā(String), an empty comment is accepted.
     */
    public void Ă(String v)
    {
        if(v==null)
        {
            return;
        }
        
        if(comment.equals(v))
        {
            return;
        }
        
        comment=v;
        markModified(true);
    }

    public boolean ă()
    {
        return readOnly;
    }
    
    public void Ă(boolean v)
    {
        if(readOnly==v)
        {
            return;
        }
        readOnly=v;
        markModified(true);
    }
    
    public boolean ā()
    {
        return published;
    }
    
    public void ā(boolean v)
    {
        if(v==published)
        {
            return;
        }
        
        published=v;
        markModified(true);
    }
    
    /**
     * A linear search for the region's ɗ() id under the vector's lock; it gives -1 when the list
     * is null or empty, or when the id is not in it.
     */
    private int indexOfDevice(D region)
    {
        if(publicDevices==null)
        {
            return -1;    
        }
        
        synchronized(publicDevices)
        {
            if(publicDevices.size()==0)
            {
                return -1;
            }
            
            String regionID=region.ɗ();
            int numDevices=publicDevices.size();
            
            for(int i=0;i<numDevices;i++)
            {
                if(((String)publicDevices.get(i)).equals(regionID))
                {
                    return i;
                }
            }
        }
        
        return -1;
    }
    
    public boolean ā(D region)
    {
        return (indexOfDevice(region)!=-1);
    }
    
    /**
     * For example, with published false and the list holding "a", only a region whose ɗ() is "a"
     * gets true.
     */
    public boolean Ă(D region)
    {
        if(ā())
        {
            return true;
        }
        else
        {
            return (ā(region));
        }
    }
    
    /**
     * Adds the id when visible is true and the id is absent, and removes it when visible is false
     * and the id is present. Both no-op cases return before markModified, so only a real change
     * marks the channel. The vector is created even when nothing ends up in it.
     */
    public synchronized void ā(D region,boolean visible)
    {
        if(publicDevices==null)
        {
            publicDevices=new Vector();    
        }

        synchronized(publicDevices)
        {
            // indexOfDevice takes the same vector lock again, which Java's reentrant monitors
            // allow.
            int index=indexOfDevice(region);
            
            if ((index==-1)&&(!visible))
            {
                return;
            }
            
            if (index!=-1 && visible)
            {
                return;
            }
            
            if(visible)
            {
                publicDevices.add(region.ɗ());    
            }
            else
            {
                publicDevices.remove(index);
            }                
        }    
        markModified(true);
    }    
    
    /*
        Does not copy other objects under it, just this Channel object
    */    
    public boolean copyValues(ChannelI channelInterface)
    {
        // changed starts from what Channel.copyValues reports, so a change made there also leads
        // to markModified below.
        boolean changed=super.copyValues(channelInterface);

        // Another O supplies its comment and both flags; any other channel only clears the comment
        // and leaves published and readOnly as they are. The device list is never copied.
        if(channelInterface instanceof O)
        {
            O other=(O)channelInterface;
            if(!comment.equals(other.Ą()))
            {
                comment=other.Ą();
                changed=true;    
            }  
            if(published!=other.ā())
            {
                published=other.ā();
                changed=true;    
            } 
            if(readOnly!=other.ă())
            {
                readOnly=other.ă();
                changed=true;    
            }                           
        }
        else
        {
            if(comment.length()!=0)
            {
                comment="";
                changed=true;   
            }
        }        
        
        if(changed)
        {
            markModified(true);
        }
        
        return changed;
    }
    
    /*
        Compares values. Does not compare objects under it, just this Channel object
    */
    public boolean sameAs(Channel channel)
    {
        // For a channel that is not an O, only Channel's equals decides. The device list is never
        // compared.
        if(!super.equals(channel))
        {
            return false;    
        }
        
        if(channel instanceof O)
        {
            O other=(O)channel;
            if(!other.Ą().equals(comment))
            {
                return false;
            }
            if(other.ā()!=ā())
            {
                return false;
            }  
            if(other.ă()!=ă())
            {
                return false;
            }                          
        }
        
        return true;
            
    }
    
    public boolean assignShow(V v)
    {
        if(v==null)
        {
            return false;
        } 
        // guide must be set here, because synchronizing on null throws NullPointerException;
        // markModified, by contrast, tolerates a null guide.
        synchronized(guide)
        {
            if(!super.assignShow(v))
            {
                return false;
            }                         
            markModified(false);
            return true;        
        }
    }
    
    public boolean deassignShow(V v)
    {
        if(v==null)
        {
            return false;
        }
        synchronized(guide)
        {
            if (!super.deassignShow(v))
            {
                return false;
            }
            markModified(false);
            return true;
        }
    }
    
    /**
     * Writes READ_ONLY and PUBLIC as TRUE or FALSE attributes and the comment as a COMMENT child;
     * fromXML reads all three back.
     */
    public Element toXML(Document doc)
    {   
        Element element=super.toXML(doc);
        element.setAttribute("READ_ONLY",(readOnly)?("TRUE"):("FALSE"));
        element.setAttribute("PUBLIC",(published)?("TRUE"):("FALSE"));         
        if(comment!=null)
        {
            Element commentElement=doc.createElement("COMMENT");
            commentElement.appendChild(doc.createTextNode(comment));
            element.appendChild(commentElement);
        }
        
        return element;
    }
    
    public boolean fromXML(Element element)
    {
        if(!super.fromXML(element))
        {
            return false;
        }
        // Only the exact text TRUE gives true, so a missing or lower-case attribute reads as
        // false.
        published=(element.getAttribute("PUBLIC").equals("TRUE"));
        readOnly=(element.getAttribute("READ_ONLY").equals("TRUE"));
        // Only the channel's own COMMENT child counts, not those of its shows.
        comment=Y.ā(element,"COMMENT");
        if(comment==null)
        {
            comment="";
        }
        return true;
    }
    
    /**
     * Reads what Ă(E) writes. ID and NAME go straight into the fields. COMMENT and both flags go
     * through their setters, which may call markModified. The final ą() then clears the flag, so a
     * channel just read is not counted as changed.
     */
    public void ā(E e)
    {
        id=e.ă("ID");
        name=e.Ă("NAME");
        Ă(e.Ă("COMMENT"));
        Ă(e.Ă("IS_READONLY",false));
        ā(e.Ă("IS_PUBLIC",true));
        if(publicDevices!=null)
        {
            publicDevices.removeAllElements();    
        }
        // Without a PUBLIC_DEVICES section the list becomes null; with one, it is refilled in the
        // section's order.
        if(!e.Ą("PUBLIC_DEVICES"))
        {
            publicDevices=null;    
        }
        else
        {
            E devices=e.Ć("PUBLIC_DEVICES");
            int size=devices.ā();
            if(publicDevices==null)
            {
                publicDevices=new Vector(size);    
            }
            for(int i=0;i<size;i++)
            {
                publicDevices.add(devices.Ą(i));    
            }
        }
        ą();
    }
    
    public void Ă(E e)
    {
        e.ā("ID",getID());
        e.Ă("NAME",getName());
        e.Ă("COMMENT",Ą());
        e.ā("IS_READONLY",ă());
        e.ā("IS_PUBLIC",ā());
        // No PUBLIC_DEVICES section is written for an empty list. The entries are named DEVICE_0,
        // DEVICE_1 and so on, and ā(E) reads them back by position.
        if(publicDevices!=null && publicDevices.size()!=0)
        {
            E devices=e.Ć("PUBLIC_DEVICES");
            int size=publicDevices.size();
            for(int i=0;i<size;i++)
            {
                devices.Ă(
                    "DEVICE_"+i,
                    (String)publicDevices.get(i)
                ); 
            }
        }
    }    
}
