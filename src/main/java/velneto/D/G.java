package velneto.D;

import java.io.File;
import java.util.Vector;

/**
 * An email message being put together: subject, body text (plain or HTML) and
 * file attachments. K creates it (K.ć) and sends it (K.ā).
 */
public class G
{
    String subject = "";
    String body = "";
    boolean html = false;
    Vector attachments = new Vector();

    /**
     * Package-private, so only code in this package can create a message.
     */
    G(String subject)
    {
        this.subject = subject;
    }

    /**
     * Sets the body text.
     */
    public void ă(String text)
    {
        body = text;
    }

    /**
     * Adds a file as an attachment.
     */
    public void ā(File file)
    {
        // Files are kept in the order added; nothing checks that they exist.
        attachments.add(file);
    }

    /**
     * Sends the body as HTML instead of plain text.
     */
    public void ā(boolean flag)
    {
        html = flag;
    }

    /**
     * Drops the body and attachments once the message is done with.
     */
    public void ĉ()
    {
        // The subject and the html flag are left as they are.
        body = "";
        attachments.clear();
    }
}
