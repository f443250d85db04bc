/*
 * Holds the settings for one source: a label, a key, an enabled flag, a subject, and a location
 * given either as a File or as a path and name pair. The two location setters exclude each other,
 * since setFile clears path and setPathAndName clears file.
 */
package velneto.D;

import java.io.File;
import java.io.IOException;

/**
 * Describes a source.  Sources may be represented as file objects or as directory/name
 * pairs.
 */
public class SourceDescriptor{ 

  private String label = null;
  private String key = null;
  private boolean enabled = false;
  private String subject = null;
  private File file = null;
  private String path = null;
  private String name = null;

  /**
   * Package-private constructor: only classes in velneto.D create instances.
   */
  SourceDescriptor(){
    super();
  }

  public void setEnabled(boolean enabled){
    this.enabled = enabled;
  }
  public boolean isEnabled(){
    return this.enabled;
  }

  public void setLabel(String label){
    this.label = label;
  }
  public String getLabel(){
    return this.label;
  }

  public void setKey(String key){
    this.key = key;
  }
  public String getKey(){
    return this.key;
  }

  public void setSubject(String subject){
    this.subject = subject;
  }
  public String getSubject(){
    return subject;
  }

  public void setPathAndName(String path, String name){
    this.path = path;
    this.file = null;
    this.name = name;
  }
  public String getPath(){
    return path;
  }
  /**
   * The name is taken from the file. Given null, the file field is set to null and getName throws
   * NullPointerException, leaving path and name unchanged.
   */
  public void setFile(File file) throws IOException{
    this.file = file;
    name = file.getName();
    path = null;
  }
  public File getFile(){
    return file;
  }
  public void setName(String name){
    this.name = name;
  }
  public String getName(){
    return name;
  }
  /**
   * For example, setPathAndName("dir", null) still gives false until setName supplies a name.
   */
  public boolean hasSource(){
    return ((path != null || file != null) && name != null);
  }
  /**
   * Puts every field back to its initial null or false value.
   */
  public void reset(){
    label = null;
    key = null; 
    enabled = false; 
    subject = null;
    file = null;
    path = null;
    name = null;
  }
}
