/*
 * Builds a G of three E folders (read-only, quota-limited and open) and checks that the quota sets
 * both the free space and ĉ. It also checks that J picks the first folder a file of the given size
 * fits in.
 */
package velneto.O;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ETest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void quotaAndReadOnlyDecideWhereFilesGo() throws Exception {
        G list = new G("ETest");
        E readOnly = new E(tmp.newFolder("ro"), true);
        E full = new E(tmp.newFolder("full"));
        E open = new E(tmp.newFolder("open"));
        list.ā(readOnly);
        list.ā(full);
        list.ā(open);

        FileOutputStream out = new FileOutputStream(new File(full.Ą(), "used"));
        out.write(new byte[3000]);
        out.close();
        full.ā(2048L);
        assertTrue(full.ĉ());
        // With 3000 bytes used against a 2048 quota, ĉ is true and free space stops at 0 rather
        // than going negative; with a 10000 quota it is 7000.
        assertEquals(0, full.getFreeSpace());
        full.ā(10000L);
        assertFalse(full.ĉ());
        assertEquals(7000, full.getFreeSpace());

        // read-only is skipped, 8000 bytes don't fit under full's quota
        J paths = new J(list, "show.mpg", 8000);
        assertEquals(new File(open.Ą(), "show.mpg"), paths.Ą());
        // asking again means it failed there: nothing left, and open remembers the size
        assertNull(paths.Ą());
        assertNull(new J(list, "other.mpg", 9000).Ą());
        // 100 bytes fit in full's 7000, and full comes before open.
        assertEquals(new File(full.Ą(), "small"), new J(list, "small", 100).Ą());
    }

    @Test
    public void quotaCheckSurvivesAVanishedFolder() throws Exception {
        File dir = tmp.newFolder("gone");
        E path = new E(dir);
        new G("ETest").ā(path);
        path.ā(1000L);
        assertFalse(path.ĉ());
        assertTrue(dir.delete());
        // ĉ stays false, without throwing, once the folder is gone.
        assertFalse(path.ĉ());
    }
}
