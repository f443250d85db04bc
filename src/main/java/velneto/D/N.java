package velneto.D;

import velneto.velneTo;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Base class for XML writers -- provides a few helper
 * functions to do things like write values in various forms
 */
public class N
{
    protected
    N()
    {
    }

    // hold the output stream to use for writing
    protected
    DataOutputStream out=null;


    // hold the name of the file we're ultimately going to write
    // into so we can rename the after writing completes
    protected
    File targetFile=null;

    // hold the name of a backup file we will make at the last minute
    // in case bad things happen while we're writing
    protected
    File backupFile=null;

    // Hold the name of a file we are writing into that the code should
    // delete to abort writing
    protected
    File tempFile=null;

    protected
    boolean enabled=true;

    /**
     * Treats s1 as one character, since only one char is deleted at each match. Scanning resumes
     * just past the inserted s2, so an s2 that contains s1 is not rescanned: "&" becoming "&amp;"
     * does not loop.
     */
    protected final
    void replaceAll(StringBuffer buf1,String s1,String s2)
    {
	int l2=s2.length();
	int i=0;
	int idx=-1;

	while ( (idx=buf1.indexOf(s1,i)) != -1)
	{
	    buf1.deleteCharAt(idx);
	    buf1.insert(idx,s2);

	    i=idx+l2;
	}
    }
    
    /**
     *
     * Replaces characters in the specified string with markup 
     * reference equivalents, so that the text of the string 
     * can be written out normally (so that the data is sane
     * when the file is read) while preserving substantive content
     *
     **/
    protected final
    String ā(String s)
    {
	// Note here I use Strings rather than chars as these
	// functions work with strings most of the time

	if ( (s.indexOf('&') == -1) &&
	     (s.indexOf('<') == -1) &&
	     (s.indexOf('>') == -1) &&
	     (s.indexOf('\'') == -1) &&
	     (s.indexOf('\"') == -1) )
	{
	    // Strings with none of the five markup characters are returned as the same instance.
	    return(s);
	}
	
	StringBuffer buf1=new StringBuffer(s);		
	// "&" has to go first; done later, it would also turn the "&" of the "&lt;", "&gt;" etc. just
	// inserted into "&amp;".
	replaceAll(buf1,"&","&amp;");
	replaceAll(buf1,"<","&lt;");
	replaceAll(buf1,">","&gt;");
	replaceAll(buf1,"\'","&apos;");
	replaceAll(buf1,"\"","&quot;");

	return(buf1.toString());
    }

    /**
     *
     * output n
     *
     **/
    protected final
    void writeInt(int i) throws IOException
    {
	ă(String.valueOf(i));
    }

    /**
     *
     * output the string without newline terminating it
     *
     **/
    protected final
    void ă(String s) throws IOException
    {
	// Steps by code point, not char, so a surrogate pair becomes one reference: U+1F600 is written
	// as "&#128512;". ASCII goes out as raw bytes and everything else as a decimal reference,
	// which keeps the file within the US-ASCII encoding the header declares; é (233) becomes
	// "&#233;".
	for (int i=0;i<s.length();)
	{
	    int c=s.codePointAt(i);
	    i+=Character.charCount(c);
	    if (c < 0x80)
	    {
		out.writeByte(c);
	    }
	    else
	    {
		out.writeBytes("&#"+c+";");
	    }
	}
    }
    
    /**
     *
     * Output the string with newline terminating it
     *
     **/
    protected final
    void Ă(String s) throws IOException
    {
	ă(s);
	out.writeByte(0x0A);
    }
        
    /**
     *
     * output a newline
     *
     **/
    protected final
    void newLine() throws IOException
    {
	out.write(0x0A);
    }

    /**
     *
     * output an attribute with the specified name, escaping
     * the value as required
     *
     **/
    protected final
    void ā(String n,String v) throws IOException
    {
	// An empty value omits the attribute entirely, name included.
	if (v.length() == 0)
	{
	    return;
	}

	ă(" ");
	ă(n);
	ă("=\"");
	ă(ā(v));
	ă("\"");
    }
   
    /**
     *
     * output an attribute with the specified name
     *
     **/
    protected final
    void ā(String n,int f) throws IOException
    {
	ă(" ");
	ă(n);
	ă("=\"");
	writeInt(f);
	ă("\"");
    }

    /**
     *
     * output an attribute with the specified name.
     * if the attribute is false, ignore it
     * if true, output "T"
     *
     **/
    protected final
    void ā(String n,boolean b) throws IOException
    {
	// false writes nothing, so a reader has to treat a missing attribute as false.
	if (b == false)
	{
	    return;
	}
	ā(n,"T");
    }

    protected final
    void writeHeader() throws IOException
    {
    	// The string already ends in a newline and Ă adds another, so a blank line follows the
    	// declaration.
    	Ă("<?xml version=\"1.0\" encoding=\"US-ASCII\"?>\n");
    }

    /**
     * Opens outputFile and writes the XML declaration. Only one file may be open at a time; while
     * one is, this returns false. On any failure all four fields go back to null.
     */
    protected
    boolean ā(File outputFile)
    {
	if ( (out != null) || (targetFile != null) )
	{
	    velneto.Logger.A.Ą("XML_WRITER:: Attempt to open XML output for "+
			   outputFile.getAbsolutePath()+" while "+
			   targetFile.getAbsolutePath()+
			   " was still open!");
	    return(false);
	}

	targetFile=outputFile;
	backupFile=new File(targetFile.getAbsolutePath()+"~");

	// When the target does not exist yet, writing goes straight into it; ā() recognises this case
	// by tempFile and targetFile being the same object.
	tempFile=targetFile;
	
	if (targetFile.exists())
	{
	    // if the ultimate target file already exists, then
	    // we have to write a temp file then rename it to
	    // the target at the last moment to makes sure that 
	    // the report is either completely updated or
	    // not at all

	    tempFile=new File(targetFile.getParent(),
			      "temp-"+System.currentTimeMillis()+".xml");
	    // The temp file sits in the target's directory, so the final renameTo stays within one
	    // directory. A stale file of the same name is removed first.
	    tempFile.delete();
	}
	
	// next, open and prepare the XML file for writing
	try
	{
	    out = new DataOutputStream(
		new BufferedOutputStream(new FileOutputStream(tempFile)));

	    writeHeader();

	}

	catch (Exception ex)
	{
	    velneto.Logger.A.Ą("XML_WRITER:: Unable to create XML file "+
			   tempFile.getAbsolutePath()+" -- "+ex.getMessage());
	    if (velneTo.Ė())
	    {
		ex.printStackTrace();
	    }
	    out=null;
	    targetFile=null;
	    backupFile=null;
	    if (tempFile != null)
	    {
		tempFile.delete();
	    }

	    tempFile=null;
	    return(false);
	}

	return(true);
    }

    /**
     * Abandons the current output: closes the stream ignoring errors and deletes what was written,
     * which is the target itself if it did not exist at open time. Fields are reset on every path;
     * false only when that delete fails.
     */
    protected
    boolean ă()
    {
	try
	{
	    if (out != null)
	    {
		out.close();
	    }
	}
	catch (Exception ex)
	{
	    
	}

	out=null;
	
	if (tempFile != null)
	{
	    if (tempFile.delete() == false)
	    {
		velneto.Logger.A.Ą("XML_WRITER:: Unable to delete XML file "+
				tempFile.getAbsolutePath());
		targetFile=null;
		backupFile=null;
		
		tempFile=null;
		return(false);
	    }
	}		
	    

	targetFile=null;
	backupFile=null;

	tempFile=null;
	return(true);
	
    }

    /**
     * Finishes the current output in this order: delete the old backup, move the existing target
     * to the backup, move the temp file to the target. The target is replaced only once the old
     * copy is kept, and a failed last rename puts the backup back. Fields are reset on every path.
     */
    protected
    boolean ā()
    {
	// close the file
	try
	{
	    if (out != null)
	    {
		out.close();
	    }
	    
	    out=null;
	}
	
	catch (Exception ex)
	{
	    velneto.Logger.A.Ą("XML_WRITER:: Unable to close XML file "+
			   tempFile.getAbsolutePath()+" -- "+ex.getMessage());
	    if (velneTo.Ė())
	    {
		ex.printStackTrace();
	    }
	    out=null;
	    targetFile=null;
	    backupFile=null;
	    // When no temp file was needed, this deletes the target itself.
	    if (tempFile != null)
	    {
	    	tempFile.delete();
	    }
	    
	    tempFile=null;
	    return(false);
	}
	
	if (tempFile == targetFile)
	{
	    // temp file is final file.  we're done.

	    tempFile=null;
	    targetFile=null;
	    backupFile=null;

	    return(true);
	}
	
	// first, remove the old backup
	if (backupFile.exists() && (backupFile.delete() == false))
	{
	    velneto.Logger.A.Ą("XML_WRITER:: Unable to delete backup XML file "+
			   backupFile.getAbsolutePath()+
			   " -- check file permissions");
	    targetFile=null;
	    backupFile=null;
	    
	    // the 'new' XML can't be put in place, so remove the temp file
	    if (tempFile != null)
	    {
	        tempFile.delete();
	    }
	    
	    tempFile=null;
	    return(false);
	}

	// next, move the current copy to the backup.  if this fails,
	// the 'new' XML hasn't had the 'old' one renamed to overwrite
	// it so there's no harm in trying to clean up right here
	if (targetFile.exists() && (targetFile.renameTo(backupFile) == false))
	{
	    velneto.Logger.A.Ą("XML_WRITER:: Unable to rename old XML file "+
			   targetFile.getAbsolutePath()+
			   " to backup -- check file permissions");
	    targetFile=null;
	    backupFile=null;
	    
	    if (tempFile != null)
	    {
	        tempFile.delete();
	    }
	    
	    tempFile=null;
	    return(false);
	}

	// next, rename the 'new' version in place.  if this fails we
	// also need to restore the 'old' version from the backup file
	if (tempFile.renameTo(targetFile) == false)
	{
	    velneto.Logger.A.Ą("XML_WRITER:: Unable to rename temp XML "+
			   tempFile.getAbsolutePath()+" to final XML "+
			   targetFile.getAbsolutePath()+" -- check file permissions");
	    // oh boy!  at least however there's a backup
	    if (backupFile.exists() && (backupFile.renameTo(targetFile) == false))
	    {
		velneto.Logger.A.Ą("XML_WRITER:: Unable to restore backup XML "+
			       backupFile.getAbsolutePath()+" back to "+
			       targetFile.getAbsolutePath()+" -- please rename it manually");
	    }
		    
	    targetFile=null;
	    backupFile=null;
	    
	    if (tempFile != null)
	    {
	        tempFile.delete();
	    }
	    
	    tempFile=null;
	    return(false);
	}
	
	targetFile=null;
	backupFile=null;
	tempFile=null;
	return(true);
    }
}
