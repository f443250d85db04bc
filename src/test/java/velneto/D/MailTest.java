/*
 * Starts the hub once. Before each test it starts a GreenMail SMTP server on a fresh local port
 * and points the K settings at it, with a fixed sender and recipient and authentication off. Each
 * test sends through K.ā and inspects what GreenMail received. The cases are an authenticated test
 * mail whose settings must reach the store, an HTML body with an attachment, an unresolvable host,
 * and the log alerter's sendEmail called by reflection.
 */
package velneto.D;

import static org.junit.Assert.*;

import velneto.velneTo;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Method;
import java.net.ServerSocket;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * Mail settings and sending (K, G) against a GreenMail SMTP server on 127.0.0.1.
 */
public class MailTest
{
   GreenMail smtp;
   int port;

   @BeforeClass
   public static void hub() throws Exception
   {
      velneto.Hub.start("127.0.0.1");
   }

   @Before
   public void smtp() throws Exception
   {
      // Binding to port 0 lets the system pick a free port; closing the socket frees it for
      // GreenMail to bind.
      ServerSocket s = new ServerSocket(0);
      port = s.getLocalPort();
      s.close();
      smtp = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
      smtp.start();
      K mail = K.ħ();
      mail.Č(true);
      mail.ą("127.0.0.1:" + port);
      mail.Ć("owner@example.com");
      mail.ă("velneto@example.com");
      mail.ċ(false);
   }

   @After
   public void stop()
   {
      smtp.stop();
   }

   @Test
   public void settingsPageTestMailWithAuthIsDeliveredAndKept() throws Exception
   {
      smtp.setUser("owner@example.com", "joe", "secret");
      K mail = K.ħ();
      mail.ċ(true);
      mail.Ă("joe");
      mail.Ą("secret");
      G msg = mail.ć("VelneTo Email Notification Test Message");
      msg.ă("Test message - you can receive Email from VelneTo");
      assertTrue(mail.ā(msg));
      mail.Į();
      msg.ĉ();

      MimeMessage[] got = smtp.getReceivedMessages();
      assertEquals(1, got.length);
      assertEquals("VelneTo Email Notification Test Message", got[0].getSubject());
      assertEquals("velneto@example.com", got[0].getFrom()[0].toString());
      assertEquals("Test message - you can receive Email from VelneTo", GreenMailUtil.getBody(got[0]).trim());
      // the tried settings are written to the store
      assertEquals("127.0.0.1:" + port, velneTo.getVelneTo().ċ().ā("EMAIL").Ă("SMTP_HOST"));
      assertTrue(velneTo.getVelneTo().ċ().ā("EMAIL").Ă("USE_AUTH", false));
   }

   @Test
   public void htmlBodyAndAttachment() throws Exception
   {
      File log = File.createTempFile("velneto", ".log");
      FileWriter w = new FileWriter(log);
      w.write("event log line");
      w.close();
      K mail = K.ħ();
      G msg = mail.ć("With attachment");
      msg.ă("<b>see the log</b>");
      // The test expects ā(true) to make the body HTML and ā(File) to attach the file, giving a
      // two-part Multipart: HTML text first, the file second.
      msg.ā(true);
      msg.ā(log);
      assertTrue(mail.ā(msg));
      MimeMessage got = smtp.getReceivedMessages()[0];
      Multipart parts = (Multipart)got.getContent();
      assertEquals(2, parts.getCount());
      assertTrue(parts.getBodyPart(0).getContentType().startsWith("text/html"));
      assertEquals(log.getName(), parts.getBodyPart(1).getFileName());
      log.delete();
   }

   @Test
   public void wrongHostIsReportedNotSent() throws Exception
   {
      K mail = K.ħ();
      // Names under .invalid never resolve, so the send must return false and GreenMail must
      // receive nothing.
      mail.ą("no-such-host.invalid");
      G msg = mail.ć("lost");
      msg.ă("never sent");
      assertFalse(mail.ā(msg));
      assertEquals(0, smtp.getReceivedMessages().length);
   }

   @Test
   public void logAlertEmail() throws Exception
   {
      // the alerter's send, as its thread does at the end of each interval
      Method send = velneto.Logger.B.class.getDeclaredMethod("sendEmail", String.class);
      send.setAccessible(true);
      assertEquals(Boolean.TRUE, send.invoke(velneto.Logger.B.Ʋ(), "ERROR: disk full"));
      MimeMessage got = smtp.getReceivedMessages()[0];
      // The actual subject is passed as the assertion message, so a failure shows what arrived.
      assertTrue(got.getSubject(), got.getSubject().startsWith("VELNETO: Messages of Interest"));
      assertTrue(GreenMailUtil.getBody(got).indexOf("ERROR: disk full") != -1);
   }
}
