/*
 * Describes one network endpoint: a name, IP address, port and type B. The values are either kept
 * in its own fields or read from a linked D device. While a device is linked, every getter reads
 * from the device and the setters do nothing. readFrom and ā(E) read and write the same four keys:
 * NAME, IP_ADDR, PORT and DEVICE_TYPE.
 */
package velneto.D;

import velneto.F.B;
import velneto.L.D;
import velneto.M.E;

import java.awt.Font;
import java.io.IOException;

import javax.swing.ImageIcon;

public
class Q
{
    private
    static Font 		font=null;


    private
    D	device=null;

    private
    String	name="";

    private
    String	ip="";

    private
    int	port=-1;

    private
    B	type=B.ă("UNKNOWN");

    public
    Q()
    {	
    }

    public
    Q(E sr)
    {      
        this.readFrom(sr);
    }

    public
    Q(D dev)
    {
	ā(dev);
    }

    public
    Q(String n,String i,int p,B t)
    {
        name=n;
        ip=i;
        port=p;
    	type=t;
    }

    /**
     * Linking a device clears the local fields. Unlinking with null first copies the device's
     * current values into them, so the getters return the same data afterwards.
     */
    public void
    ā(D dev)
    {
    	if (dev==device)
	    {
    		    return;
	    }
    	
    	if (dev==null)
    	{
    	    if (device != null)
    	    {
    	        name=device.ə();
    	        ip=device.ɗ();
    	        port=device.ɔ();
    	        type=device.ɨ();
    	    }
    	    device=null;
    	    return;
    	}
    		
    	device=dev;
    	    
    	name="";
    	ip="";
    	port=-1;
    	// Type stays null while linked, because getType reads the device instead.
    	type=null;
    }
    
    public D
    Ă()
    {
         return(device);  
    }
    
    public void
    setName(String id)
    {
    	if ( (id == null) || (device != null) )
	    {
	        return;
	    }
        
        name=id;
    }
    
    public String
    ă()
    {
        if (device != null)
        {
            return(device.ə());
        }
    	    return(name);
    }
        
    public void
    setIp(String i)
    {
        if ( (i == null) || (device != null) )
        {
            return;
        }
    
        ip=i;
    }

    public String
    ā()
    {
        // Falls back to the local ip when the device has none, and that ip is "" while a device is
        // linked.
        if ( (device != null) && (device.ɗ() != null))
        {
    	    return(device.ɗ());
        }
            
        return(ip);
    }

    public void
    setPort(int i)
    {
	if (device != null)
	{
	    return;
	}

	port=i;
    }

    public int
    Ą()
    {

        // Only a device port above 1 is used. Otherwise the local port is returned, which is -1
        // while linked.
        if ( (device != null) && (device.ɔ() > 1) )
        {
            return(device.ɔ());
        }

        return(port);
    }
    
    public void
    setType(B  i)
    {
    	if ( (i == null) || (device != null) )
	    {
	        return;
	    }
    	
    	type=i;
    }
        
    public B
    getType()
    {
	    if (device != null)
	    {
	        return(device.ɨ());
	    }

        return(type);
    }
    
    public ImageIcon
    ą()
    {
        return(getType().Č());
    }    
  
    public String
    Ć()
    {
        return(ā()+":"+Ą());
    }
        
    public String
    getDisplayName()
    {
        return(ă()+" ("+Ć()+")");
    }

    public String
    toString()
    {
        return(getDisplayName());
    }			

    public void 
    readFrom(E sr)
    {
        String n=sr.Ă("NAME");
        String i=sr.Ă("IP_ADDR");
        int p=sr.ă("PORT");
        String tn=sr.Ă("DEVICE_TYPE");
		D dev=null;

        // If a device already has this IP, it is linked and the stored name, port and type are
        // ignored.
        dev=velneto.L.D.ģ(i);
        
        if (dev != null)
        {
             ā(dev);
        }

        else
        {

            name=n;
	    	ip=i;
	    	port=p;
            B  tt=null;
            
        	// The default type is kept when the name does not resolve.
        	if ( (tt=velneto.F.B.ă(tn)) != null)
        	{
        	    type=tt;
        	}

	        try
	        {
                // If creating the device throws IOException, the entry stays unlinked with its
                // local values.
                dev=D.ą(i,-1);
			    dev.ġ(p);
                dev.Ĩ(n);
                if (type != null)
                {
                    dev.ā(type);
                }
                ā(dev);
            }

            catch (IOException ex)
            {
                
            }
        }
    }
    
    public void 
    ā(E sw)
    {
	    sw.Ă("NAME",ă());
        sw.Ă("IP_ADDR",ā());
	    sw.ā("PORT",Ą());
	    sw.Ă("DEVICE_TYPE",getType().Ć());
    }
}
