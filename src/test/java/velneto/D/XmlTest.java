/*
 * Round-trips XML through I. A document from I.Ă gets a SHOW element whose attribute holds an
 * accented letter, an ampersand and angle brackets; it is written to a file and must parse back
 * unchanged. Writing just that element to a stream must give a document rooted at SHOW. The second
 * test writes the element text piece by piece with N and expects the accented attribute to parse
 * back.
 */
package velneto.D;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XmlTest {

  @Test
  public void documentWrittenToFileParsesBack() throws Exception {
    Document doc = I.Ă("VelneTo");
    Element show = doc.createElement("SHOW");
    // é, & and < > all need encoding or escaping when written; reading the file back must return
    // the same characters.
    show.setAttribute("TITLE", "Caf\u00e9 & <Co>");
    doc.getDocumentElement().appendChild(show);

    File file = File.createTempFile("store", ".xml");
    file.deleteOnExit();
    I.ā(doc, file);
    Document back = I.ā(file);
    assertEquals("VelneTo", back.getDocumentElement().getNodeName());
    assertEquals("Caf\u00e9 & <Co>",
        ((Element) back.getElementsByTagName("SHOW").item(0)).getAttribute("TITLE"));

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    I.ā(doc, show, out);
    Document streamed = I.ā(new ByteArrayInputStream(out.toByteArray()));
    assertEquals("SHOW", streamed.getDocumentElement().getNodeName());
  }

  @Test
  public void writerKeepsAccentedTextReadable() throws Exception {
    File file = File.createTempFile("listings", ".xml");
    file.delete();
    N writer = new N();
    assertTrue(writer.ā(file));
    writer.ă("<SHOW");
    writer.ā("TITLE", "Caf\u00e9");
    writer.Ă("/>");
    assertTrue(writer.ā());
    assertEquals("Caf\u00e9", I.ā(file).getDocumentElement().getAttribute("TITLE"));
    file.delete();
  }
}
