/*
 * Checks that the remote-control window sends each button press and key press to a DVR, which the
 * helper Java program under stubs/remote_dvr reports as one output line each. The test starts the
 * helper on a free port and waits for its ready line. One event-thread task then clicks Power On,
 * dispatches three key events and clicks Power Off, and five lines are read back. It also checks
 * that the frame for a DVR is reused and that sending to a closed port returns false.
 */
package velneto.ReplayUI.J;

import static org.junit.Assert.*;

import velneto.ReplayUI.RemoteControlFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The remote-control window sends its keys to a DVR (the stand-in of stubs/remote_dvr).
 */
public class RemoteControlTest
{
   /**
    * Depth-first search of c's component tree that returns the first AbstractButton whose text
    * equals text, or null when there is none; a container is tested itself before its children are
    * searched.
    */
   static AbstractButton button(Container c, String text)
   {
      Component[] kids = c.getComponents();
      for (int k = 0; k < kids.length; k++)
      {
         if ((kids[k] instanceof AbstractButton) && text.equals(((AbstractButton) kids[k]).getText()))
            return (AbstractButton) kids[k];
         if (kids[k] instanceof Container)
         {
            AbstractButton found = button((Container) kids[k], text);
            if (found != null) return found;
         }
      }
      return null;
   }

   @Test
   public void eachKeyAndPowerOnOffReachTheDvr() throws Exception
   {
      velneto.ReplayUI.H.TvFixture.start();
      // Binding port 0 yields a port number that is free at that moment; closing it lets the
      // helper bind it.
      ServerSocket s = new ServerSocket(0);
      int port = s.getLocalPort();
      s.close();
      Process dvrProcess = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
         "stubs/remote_dvr/RemoteDvr.java", String.valueOf(port)).redirectErrorStream(true).start();
      try
      {
         final BufferedReader out = new BufferedReader(new InputStreamReader(dvrProcess.getInputStream()));
         // readLine blocks until the helper prints this exact line, so no key is sent before it
         // listens.
         assertEquals("REMOTE_DVR ready", out.readLine());
         final velneto.L.D dvr = velneto.L.D.Ă("Den", "127.0.0.1", port);
         final RemoteControlFrame[] frame = new RemoteControlFrame[1];
         SwingUtilities.invokeAndWait(new Runnable() { public void run() {
            frame[0] = RemoteControlFrame.Đ(dvr);
            button(frame[0].getContentPane(), "Power On").doClick();
            int[] keys = { KeyEvent.VK_Q, KeyEvent.VK_5, KeyEvent.VK_UP };
            for (int k = 0; k < keys.length; k++)
               frame[0].dispatchEvent(new KeyEvent(frame[0], KeyEvent.KEY_PRESSED, 0, 0, keys[k], KeyEvent.CHAR_UNDEFINED));
            button(frame[0].getContentPane(), "Power Off").doClick();
         }});
         Vector got = new Vector();
         for (int i = 0; i < 5; i++)
            got.add(out.readLine());
         // One line per action, in order: the first and last come from the Power On and Power Off
         // clicks, and the middle three come from Q, 5 and Up.
         assertEquals("[KEY 200, KEY 81, KEY 185, KEY 169, KEY 201]", got.toString());
         // A second Đ call for the same DVR must return the frame already made, not a new one.
         assertSame(frame[0], RemoteControlFrame.Đ(dvr));
         // a DVR that does not answer refuses the key
         ServerSocket none = new ServerSocket(0);
         int closed = none.getLocalPort();
         none.close();
         // Binding and then closing leaves a port nobody listens on, so sending code 200 there
         // must return false.
         assertFalse(velneto.L.N.ā(velneto.L.D.Ă("Gone", "127.0.0.1", closed), 200));
      }
      finally
      {
         dvrProcess.destroy();
      }
   }
}
