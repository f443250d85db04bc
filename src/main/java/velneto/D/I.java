package velneto.D;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Static DOM helpers over JAXP: parse a file or stream into a Document, create an empty Document
 * with a root element, and write a Document (or one element of it) out as XML. Parse and write
 * failures come back as IOException.
 */
public class I{

  private static DocumentBuilder newBuilder() throws IOException{
    try{
      // Each call gets a new factory and builder, so callers never share a parser.
      return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }catch(Exception e){
      throw new IOException("Unable to create XML parser -- " + e.getMessage());
    }
  }

  public static Document ā(File file) throws IOException{
    InputStream in = new FileInputStream(file);
    try{
      return ā(in);
    }finally{
      // The stream is closed whether parsing succeeds or fails.
      in.close();
    }
  }

  public static Document ā(InputStream in) throws IOException{
    try{
      return newBuilder().parse(in);
    }catch(IOException e){
      // Stream errors are rethrown unchanged. Parser errors are wrapped, keeping only their
      // message.
      throw e;
    }catch(Exception e){
      throw new IOException("Invalid XML -- " + e.getMessage());
    }
  }

  /**
   * Returns null when no Document can be created.
   */
  public static Document Ă(String rootName){
    try{
      Document document = newBuilder().newDocument();
      document.appendChild(document.createElement(rootName));
      return document;
    }catch(Exception e){
      // Failures are logged and not thrown.
      velneto.Logger.A.Ą("XML:: Unable to create XML document " + rootName + " -- " + e.getMessage());
      return null;
    }
  }

  /**
   * The file is replaced; a failed write can leave it partly written.
   */
  public static void ā(Document document, File file) throws IOException{
    OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
    try{
      write(document, out);
    }finally{
      // close flushes the buffer, and it also runs when the write failed.
      out.close();
    }
  }

  /**
   * Writes element and its children. The stream is flushed but stays open.
   */
  public static void ā(Document document, Element element, OutputStream out) throws IOException{
    write(element, out);
  }

  private static void write(Node node, OutputStream out) throws IOException{
    try{
      Transformer transformer = TransformerFactory.newInstance().newTransformer();
      // Output is encoded and declared as US-ASCII.
      transformer.setOutputProperty(OutputKeys.ENCODING, "US-ASCII");
      transformer.transform(new DOMSource(node), new StreamResult(out));
      // Only flushed; the caller owns the stream and closes it.
      out.flush();
    }catch(IOException e){
      throw e;
    }catch(Exception e){
      throw new IOException("Unable to write XML -- " + e.getMessage());
    }
  }
}
