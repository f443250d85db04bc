package velneto.D;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public
class S 
{
    /**
     * 
     * Copy the contents of <code>f</code> to <code>f2</code>.
     * An existing f2 that isn't a directory is replaced
     * 
     * Returns true if the copy completed successfully or false if it
     * did not
     * 
     **/
    public static boolean
    ā(File f,File f2)
    {
        FileInputStream	in=null;
        FileOutputStream out=null;
        
        // An existing plain file is deleted first; if that fails nothing is copied and false is
        // returned. A directory destination makes the open below fail, which also returns false.
        if ( f2.exists() && (f2.isDirectory() == false))
        {
            // if the destination exists and isn't a 
            // directory, we must remove it or we
            // cannot write the destination
            
            if (f2.delete() == false)
            {
                return(false);
            }
        }
        
        try
        {
            in=new FileInputStream(f);
            out=new FileOutputStream(f2);

            byte[] buffer=new byte[8192];
            int l=0;
            
            while ( (l=in.read(buffer)) != -1)
            {
                out.write(buffer,0,l);
            }
            
            // done copying
            
            in.close();
            in=null;
            
            out.close();
            out=null;
        }
        
        catch (Exception ex)
        {     
            velneto.Logger.A.ă("Error copying file "+f+
			    " to "+f2+" -- "+
			    ex.getMessage());
        if (in != null)
        {
            try
            {
                in.close();
            }
            
            catch (IOException ioex)
            {
                // do nuthin
            }
        }
            
        if (out != null)
        {
            try
            {
                out.close();
            }
        
            catch (IOException ioex)
            {
                // do nuthin
            }
        }
    
            return(false);
        }
        
        // Success is reported only if the destination exists once both streams are closed.
        return(f2.exists());
    }
    
    
    /**
     *
     * Reads a line of input from a byte-stream,
     * dealing with CR or LF terminated lines
     *
     **/    
    public static String
    ā(InputStream in,StringBuffer sb) throws IOException
    {
		int i=0;
        String s=null;
                
        // EOF before the first byte throws without touching sb; EOF inside a line throws with the
        // partial line left in sb.
        if ( (i=in.read()) == -1)
        {
            throw new IOException("EOF reading inputStream (1)");
        }
        
        // clean the buffer
        
        sb.setLength(0);
        	    
		// Each byte becomes the char of the same value, so bytes above 0x7F map to U+0080..U+00FF
		// and are not decoded as UTF-8.
		while (true)
		{
		    if ( (i==0x0D) || (i==0x0A) )
		    {
				break;
		    }
	
            // add the latest char we saw to the line buffer
        	    
            sb.append((char)i);
            
            // if the next read succeeds, go process it, else
            // throw
            
		    if ( (i=in.read()) == -1)
		    {
		        throw new IOException("EOF reading inputStream (2)");
		    }
			
		}
		
		// After a CR one more byte is read to consume the LF of a CRLF; if it is not LF, it is
		// logged and not returned with the next line. A lone LF ends the line with no further
		// read.
		if ( (i==0x0D) && ((i=in.read())!=0x0A) )
		{
		    velneto.Logger.A.ă("READLINE:: Got CR, expected LF next but got "+i+
					    ", data is [ "+sb.toString()+"]");
		}
		
		s=sb.toString();
		return(s);
    }

    public static String
    ā(InputStream in) throws IOException
    {
        return(ā(in,new StringBuffer(64)));
    }
        
    /**
     * Escape the URL-significant characters in the specified
     * string and return the result
     **/
    public static String
    Ă(String s)
    {
	char c2;
	int l=s.length();
	int idx=0;
	// Only space, ?, &, %, " and ' are escaped. '%' itself is escaped so existing sequences are
	// not taken as escapes: "a b%" becomes "a%20b%25".
	StringBuffer	sb=new StringBuffer(l);

	// iterate over the string, appending it to the buffer
	// and escaping it as required
	
	for (idx=0;idx<l;idx++)
	{
	    c2=s.charAt(idx);
	    
	    if (c2==' ')
	    {
	        sb.append("%20");
	    }
	    else if (c2=='?')
	    {
	        sb.append("%3F");
	    }
	    else if (c2=='&')
	    {
	        sb.append("%26");
	    }
	    else if (c2=='%')
	    {
		    sb.append("%25");
	    }
	    else if (c2=='\"')
	    {
		    sb.append("%22");
	    }
	    else if (c2=='\'')
	    {
		    sb.append("%27");
	    }
	    else
	    {
		    sb.append(c2);
	    }
	}
	return(sb.toString());
    }

    /**
    * Return an array of Strings, breaking **t** on tokens in delims
    * and treating double-quoted sections as single tokens
    *
    */
    public static String[]
    Ă(String t,String delims)
    {
    	// Splits on any char in delims. A double-quoted section joins the current token, quotes
    	// dropped and delimiters inside kept: with delims " ", run "a b" c gives [run, a b, c] and
    	// ab"c d" gives [abc d]. Repeated delimiters give no empty tokens and an unclosed quote
    	// takes the rest of the string. Null, empty or token-less input returns null, never an
    	// empty array.
    	if ( (t==null) || (t.length()==0) )
    	{
    	    return(null);
    	}
    	
    	StringBuffer	sb=new StringBuffer();
    	Vector		vec=new Vector();
    	boolean		inquote=false;
    	int		tidx=0;
    	int		tsize=t.length();
    	boolean		toksplit=false;
    	char		terminator='\0';
    	char		c='\0';

    	// Go through the string character by character
    	for (tidx=0;tidx<tsize;tidx++)
    	{
    	    c=t.charAt(tidx);

    	    // this is the big state machine ;-)
    	
    	    if (inquote == true)
    	    {
        		// we're inside a double-quote, and the only
        		// thing we need note is when we pass out of
        		// the double quote
        		if (c==terminator)
        		{
        		    // The closing quote also ends the token, so "a b"c gives two tokens, a b and
        		    // c.
        		    inquote=false;
        		    if (sb.length() > 0)
        		    {
            			vec.add(sb.toString());
            			sb.setLength(0);
        		    }
        		}
        		else
        		{
            		    sb.append(c);
        		}
        		continue;
    	    }
    	
            // if it was a " mark and we're not inside a
            // quoted string we need to note that
        
            if (c=='\"')
            {
                inquote=true;
                terminator=c;
                continue;
            }

            // otherwise it's a token boundary
        
            if (delims.indexOf(c) != -1)
            {
        		// we are at the end of a token
        		if (sb.length() > 0)
        		{
        		    vec.add(sb.toString());
        		    sb.setLength(0);
        		}
        		continue;
            }

            // it must be ordinary data
        
            sb.append(c);
    	}
    	
        if (sb.length() > 0)
        {
            vec.add(sb.toString());
        }
    	
        int	tokc=vec.size();
            
        if (tokc == 0)
        {
            return(null);
        }
            
        String	toks[]=new String[tokc];
        vec.copyInto(toks);
            
        return(toks);
    }
    
    /**
     * Same rules as the delims version, with a single delimiter char.
     */
    public static String[]
    split(String t,char delim)
    {
    	if ( (t==null) || (t.length()==0) )
    	{
    	    return(null);
    	}
    	
    	StringBuffer	sb=new StringBuffer();
    	Vector		vec=new Vector();
    	boolean		inquote=false;
    	int		tidx=0;
    	int		tsize=t.length();
    	boolean		toksplit=false;
    	char		terminator='\0';
    	char		c='\0';

    	// Go through the string character by character
    	for (tidx=0;tidx<tsize;tidx++)
    	{
    	    c=t.charAt(tidx);

    	    // this is the big state machine ;-)
    	
    	    if (inquote == true)
    	    {
        		// we're inside a double-quote, and the only
        		// thing we need note is when we pass out of
        		// the double quote
        		if (c==terminator)
        		{
        		    inquote=false;
        		    if (sb.length() > 0)
        		    {
            			vec.add(sb.toString());
            			sb.setLength(0);
        		    }
        		}
        		else
        		{
            		    sb.append(c);
        		}
        		continue;
    	    }
    	
            // if it was a " mark and we're not inside a
            // quoted string we need to note that
        
            if (c=='\"')
            {
                inquote=true;
                terminator=c;
                continue;
            }

            // otherwise it's a token boundary
        
            if (c == delim)
            {
        		// we are at the end of a token
        		if (sb.length() > 0)
        		{
        		    vec.add(sb.toString());
        		    sb.setLength(0);
        		}
        		continue;
            }

            // it must be ordinary data
        
            sb.append(c);
    	}
    	
        if (sb.length() > 0)
        {
            vec.add(sb.toString());
        }
    	
        int	tokc=vec.size();
            
        if (tokc == 0)
        {
            return(null);
        }
            
        String	toks[]=new String[tokc];
        vec.copyInto(toks);
            
        return(toks);
    }
    
    /**
     * Splits on the space character only; tabs stay inside tokens.
     */
    public static String[]
    split(String t)
    {
        return(split(t,' '));
    }

    public static R
    ā(String cmd,String p1) throws Exception
    {
	// build the command line
	StringBuffer	sb=new StringBuffer(cmd);		
	// Only the first "%file%" is replaced, and p1 goes in unquoted, so a p1 containing spaces
	// becomes several arguments. Without the marker p1 is appended in quotes and stays one
	// argument: "view" with a.xml runs [view, a.xml].
	int idx=cmd.indexOf("%file%");

	if (idx != -1)
	{
	    // replace the %file% marker with p1
	    sb.setLength(idx);
	    sb.append(p1);
	    // 6 is the length of "%file%"; "view %file% -x" with a.xml gives "view a.xml -x".
	    sb.append(cmd.substring(idx+6));	
	}
	else
	{
	    sb.append(" \"");
	    sb.append(p1);
	    sb.append("\"");
	}

        velneto.Logger.A.ă("About to execute the line ["+sb+"]");	
	    
	return(new R(split(sb.toString())));
    }


    /**
     * Replaces %key% with the table's value and %% with one %. An unknown key is logged and
     * dropped; a % with no closing % copies the rest unchanged. With host=h1, "ping %host% 50%%"
     * gives "ping h1 50%". Values go in unquoted, so spaces in a value make extra arguments.
     */
    public static R
    ā(String cmd,Hashtable table) throws Exception
    {
	// replace all occurences of a %*% marker with the corresponding
	// values in table.

  	int	len=cmd.length();
	StringBuffer sb=new StringBuffer(len+20);
	int i=0,lastPercent=0,i2=0;
        char ch;
	String k=null,v=null;

	for (i=0;i<len;i++)
	{
	    ch=cmd.charAt(i);
		if (ch != '%')
	    {
		sb.append(ch);
	    }
	    else
	    {
		// we have a '%' -- find the one closing the marker
		
		if ( (lastPercent=cmd.indexOf('%',i+1)) == -1)
		{
		    // there is only 1 percent in the
		    // string so just take the rest
		    
		    sb.append(cmd.substring(i));
		    break;
		}
		
		if (lastPercent == (i+1))
		{
		    sb.append('%');
		    i=lastPercent;
		}

		else
		{
		    k=cmd.substring(i+1,lastPercent);

		    velneto.Logger.A.ă("Parsed token ["+k+"] from command");

		    if ( (v=(String)table.get(k)) != null)
		    {
			// found a substitution
			velneto.Logger.A.ă("Xlated ["+k+"] to value ["+v+"]");
			sb.append(v);
		    }
		    else
		    {
			velneto.Logger.A.ā("Unable to understand parameter ["+k+"] in command ["+cmd+"]");
		    }

		    i=lastPercent;
		}
	    }
	}
		
        velneto.Logger.A.ă("About to execute the line ["+sb+"]");	    
	    
	return(new R(split(sb.toString())));
    }

    public static R
    execute(String cmd) throws Exception
    {
        velneto.Logger.A.ă("About to execute the line ["+cmd+"]");
	    
	// An empty cmd splits to null, and R then starts nothing.
	return(new R(split(cmd)));
    }
}
