/*
 * Writes a guide to a stream, a file name or a File. getType gives the format code, and ā writes
 * one show record at the given offset.
 */
package velneto.ReplayGuide;

import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public interface t
{
	public int getType();
	public boolean write(R g, DataOutputStream dos) throws IOException;
	public boolean write(R g, String fileName) throws IOException;
	public boolean write(R g, File f) throws IOException;
	public boolean ā(b c, int version, V show, int offset, R g) throws IOException;
}
