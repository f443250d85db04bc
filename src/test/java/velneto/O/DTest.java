/*
 * Writes through the D that a G of two folders hands out, then closes D's private output by
 * reflection so the next write fails as on a full disk. D must carry on in the second folder with
 * every byte written so far, and report the new place through Ĉ. The first test also expects the
 * copy in the first folder to be gone.
 */
package velneto.O;

import static org.junit.Assert.*;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void spillsToNextPathWhenWriteFails() throws Exception {
        G list = new G("DTest");
        E first = new E(tmp.newFolder("first"));
        E second = new E(tmp.newFolder("second"));
        list.ā(first);
        list.ā(second);

        D out = list.Ă("show.xml");
        out.write("hello".getBytes());
        // Before any failure, the file sits in the first folder.
        assertEquals(new File(first.Ą(), "show.xml"), out.Ĉ());

        // make the next write fail as on a full disk
        Field f = D.class.getDeclaredField("output");
        f.setAccessible(true);
        ((RandomAccessFile)f.get(out)).close();

        out.write(" world".getBytes());
        out.close();
        File spilled = new File(second.Ą(), "show.xml");
        assertEquals(spilled, out.Ĉ());
        assertFalse(new File(first.Ą(), "show.xml").exists());
        RandomAccessFile in = new RandomAccessFile(spilled, "r");
        byte[] b = new byte[(int)in.length()];
        in.readFully(b);
        in.close();
        // hello, written before the failure, was carried over into the second folder's file.
        assertEquals("hello world", new String(b));
    }

    @Test
    public void reusedFileKeepsLaterWritesAndSpills() throws Exception {
        G list = new G("DTest");
        E first = new E(tmp.newFolder("first"));
        E second = new E(tmp.newFolder("second"));
        list.ā(first);
        list.ā(second);
        RandomAccessFile old = new RandomAccessFile(new File(first.Ą(), "show.xml"), "rw");
        old.write("old".getBytes());
        old.close();

        D out = list.Ă("show.xml");
        // With reuse on, the existing old stays and later writes follow it.
        assertTrue(out.setReuseExisting(true));
        out.write(" new".getBytes());
        out.write(" data".getBytes());
        assertEquals(new File(first.Ą(), "show.xml"), out.Ĉ());

        // a failing write then spills the reused file to the next path
        Field f = D.class.getDeclaredField("output");
        f.setAccessible(true);
        ((RandomAccessFile)f.get(out)).close();
        out.write(" more".getBytes());
        out.close();
        File spilled = new File(second.Ą(), "show.xml");
        assertEquals(spilled, out.Ĉ());
        RandomAccessFile in = new RandomAccessFile(spilled, "r");
        byte[] b = new byte[(int)in.length()];
        in.readFully(b);
        in.close();
        // All of the reused file's bytes, old included, reach the second folder.
        assertEquals("old new data more", new String(b));
    }
}
