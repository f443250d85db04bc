/*
 * Holds the email settings as one lazily created instance and sends messages built by ć. The
 * constructor loads each field from the EMAIL section and registers the instance with the store.
 * The setters change only the fields, so nothing reaches the section until ā(store) or Į copies
 * them back. A send reads the fields when it runs, so a changed setting is used by the next send
 * even if it is never kept.
 */
package velneto.D;

import velneto.velneTo;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Email settings (SMTP server, addresses, authentication) and the sender of the
 * program's email, through JavaMail. The SMTP server may be given as host:port
 * (port 25 otherwise). The settings live in the store section EMAIL.
 */
public class K implements velneto.M.D
{
    private static K instance = null;

    /**
     * Synchronized so two threads cannot each build an instance that reads the section and
     * registers with the store.
     */
    public static synchronized K ħ()
    {
        if (instance == null)
            instance = new K();
        return instance;
    }

    boolean enabled = false;
    String smtpHost = "";
    String toAddress = "";
    String fromAddress = "";
    boolean useAuth = false;
    String userName = "";
    String password = "";

    velneto.M.E settings = null;

    private K()
    {
        velneto.M.B store = velneTo.getVelneTo().ċ();
        settings = store.ā("EMAIL");
        enabled = settings.Ă("ENABLED", false);
        smtpHost = settings.Ă("SMTP_HOST");
        toAddress = settings.Ă("TO_ADDRESS");
        fromAddress = settings.Ă("FROM_ADDRESS");
        useAuth = settings.Ă("USE_AUTH", false);
        userName = settings.Ă("USER_NAME");
        password = settings.Ă("PASSWORD");
        // Registers this instance with the store, which takes it as a velneto.M.D.
        store.ā(this);
    }

    public boolean į() { return enabled; }
    public String ĳ() { return smtpHost; }
    public String İ() { return toAddress; }
    public String ĭ() { return fromAddress; }
    public boolean ī() { return useAuth; }
    public String Ĳ() { return userName; }
    public String ĩ() { return password; }

    /**
     * Setters change the field only; Į or ā(store) copies it into the section.
     */
    public void Č(boolean flag) { enabled = flag; }
    public void ą(String host) { smtpHost = host; }
    public void Ć(String to) { toAddress = to; }
    public void ă(String from) { fromAddress = from; }
    public void ċ(boolean flag) { useAuth = flag; }
    public void Ă(String user) { userName = user; }
    public void Ą(String pass) { password = pass; }

    /**
     * A new message with the given subject.
     */
    public G ć(String subject)
    {
        return new G(subject);
    }

    /**
     * Sends the message to the To address through the SMTP server; false (and an
     * error in the log) when it could not be sent.
     */
    public boolean ā(G msg)
    {
        String host = smtpHost;
        String port = "25";
        // Splits at the last colon, so "smtp.local:587" gives host "smtp.local" and port "587". A
        // colon at index 0 is not taken as a separator, so the whole string stays the host. The
        // port text is passed on unchecked.
        int colon = host.lastIndexOf(':');
        if (colon > 0)
        {
            port = host.substring(colon + 1);
            host = host.substring(0, colon);
        }
        Properties props = new Properties();
        props.put("mail.smtp.host", host);
        props.put("mail.smtp.port", port);
        props.put("mail.smtp.auth", String.valueOf(useAuth));
        // Timeouts in milliseconds: 30 s to connect and 60 s per read, so a silent server fails
        // the send instead of blocking the caller.
        props.put("mail.smtp.connectiontimeout", "30000");
        props.put("mail.smtp.timeout", "60000");
        Session session = null;
        if (useAuth)
        {
            // The authenticator reads userName and password when JavaMail asks for them, so it
            // uses the values the fields hold at that moment.
            session = Session.getInstance(props, new Authenticator()
            {
                protected PasswordAuthentication getPasswordAuthentication()
                {
                    return new PasswordAuthentication(userName, password);
                }
            });
        }
        else
            session = Session.getInstance(props);

        try
        {
            MimeMessage mail = new MimeMessage(session);
            mail.setFrom(new InternetAddress(fromAddress));
            // InternetAddress.parse accepts a comma-separated list, so the To setting may name
            // several recipients; a malformed address throws into the catch below.
            mail.setRecipients(Message.RecipientType.TO, InternetAddress.parse(toAddress));
            mail.setSubject(msg.subject);
            mail.setSentDate(new Date());
            String type = msg.html ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8";
            // Without attachments the body is the whole content. With attachments the body becomes
            // the first part, followed by one part per file in list order.
            if (msg.attachments.size() == 0)
                mail.setContent(msg.body, type);
            else
            {
                MimeMultipart parts = new MimeMultipart();
                MimeBodyPart text = new MimeBodyPart();
                text.setContent(msg.body, type);
                parts.addBodyPart(text);
                for (int i = 0; i < msg.attachments.size(); i++)
                {
                    MimeBodyPart file = new MimeBodyPart();
                    file.attachFile((File)msg.attachments.get(i));
                    parts.addBodyPart(file);
                }
                mail.setContent(parts);
            }
            Transport.send(mail);
        }
        catch (Exception e)
        {
            // Any failure, from address parsing to delivery, returns false. The log shows the host
            // string as configured, including any port.
            velneto.Logger.A.Ą("EMAIL:: Unable to send email [" + msg.subject + "] through SMTP server " +
                               smtpHost + " -- " + e.getMessage());
            if (velneTo.Ė())
                e.printStackTrace();
            return false;
        }
        velneto.Logger.A.ć("EMAIL:: Email [" + msg.subject + "] sent to " + toAddress);
        return true;
    }

    /**
     * Keeps the settings just used (after a test message): they are written to
     * the store and a save is scheduled.
     */
    public void Į()
    {
        // ā(store) never reads its argument, so null is enough here.
        ā((velneto.M.B)null);
        velneTo.ď();
    }

    /**
     * Writes the settings into the store section.
     */
    public void ā(velneto.M.B store)
    {
        // Writes into the section captured by the constructor, whatever store is passed; booleans
        // go through ā and strings through Ă.
        settings.ā("ENABLED", enabled);
        settings.Ă("SMTP_HOST", smtpHost);
        settings.Ă("TO_ADDRESS", toAddress);
        settings.Ă("FROM_ADDRESS", fromAddress);
        settings.ā("USE_AUTH", useAuth);
        settings.Ă("USER_NAME", userName);
        settings.Ă("PASSWORD", password);
    }
}
