package velneto.H;

import java.io.File;

/**
 * A subclass of C that lets the user store
 * a set of files associated with an import operation.
 */
public class O extends C
{
    /**
     * Every file and the handler stay null until their setters run.
     */
    File mpegFile = null;
    File tempFile = null;
    File importFile = null;
    File outputFile = null;
    F handler = null;
    
    public void setMpegFile(File file) { mpegFile = file; }
    public void setTempFile(File file) { tempFile = file; }
    public void setImportFile(File file) { importFile = file; }
    public void setOutputFile(File file) { outputFile = file; }
	public File getMpegFile() { return mpegFile; }
    public File getTempFile() { return tempFile; }
    public File getImportFile() { return importFile; }
    public File getOutputFile() { return outputFile; }
    public void setHandler(F handler) {
    	this.handler = handler;
    }
    public F getHandler() {
    	return handler;
    }
    
    /**
     * Runs C's reset first, then drops the handler and all four files, so nothing from the
     * previous import remains.
     */
    public void Ă() {
    	super.Ă();
    	handler=null;
    	mpegFile = null;
	    tempFile = null;
	    importFile = null;
	    outputFile = null;
    }
}
