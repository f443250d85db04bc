/*
 * Declares loading of a guide R from a file name, a File or a data stream, plus a version number.
 */
package velneto.ReplayGuide;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;

public interface g {
	int getVersion();
	
	R load(String fileName) throws IOException;

	R load(File file) throws IOException;
	
	R ā(DataInputStream in) throws IOException;
}
