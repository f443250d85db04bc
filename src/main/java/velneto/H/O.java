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
    
    public void ă(File file) { mpegFile = file; }
    public void ā(File file) { tempFile = file; }
    public void Ą(File file) { importFile = file; }
    public void Ă(File file) { outputFile = file; }
	public File getMpegFile() { return mpegFile; }
    public File getTempFile() { return tempFile; }
    public File getImportFile() { return importFile; }
    public File ċ() { return outputFile; }
    public void ā(F handler) {
    	this.handler = handler;
    }
    public F č() {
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
