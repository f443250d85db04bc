/*
 * Tests that B writes a keyed value to an XML file and that a second B opened on the same file
 * reads it back. Each test starts from a fresh file in a temporary folder. open() puts that B into
 * every B-typed field of the velneto.velneTo instance, so the application's fields and the test's
 * variable share one object. read() returns the value of "v" under "S" as a newly opened B sees
 * it; the tests expect -1 when the value is absent.
 */
package velneto.M;

import static org.junit.Assert.*;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    File file;
    B store;

    @Before
    public void open() throws Exception {
        file = new File(tmp.getRoot(), "VelneTo.xml");
        store = new B(file);
        store.ā(true);
        // the store's save reads the local guide paths through the application's store
        Field[] fs = velneto.velneTo.class.getDeclaredFields();
        // Only fields declared as exactly B match, because getType is compared with ==.
        for (int i = 0; i < fs.length; i++) {
            if (fs[i].getType() == B.class) {
                fs[i].setAccessible(true);
                fs[i].set(velneto.velneTo.getVelneTo(), store);
            }
        }
    }

    static int read(File f) throws Exception {
        // A new B on each call, so the result shows what reached the disk and not what the test's
        // B holds in memory.
        B b = new B(f);
        b.ā(false);
        return b.ā("S").Ă("v", -1);
    }

    @Test
    public void savesChangesAndKeepsOldFile() throws Exception {
        assertTrue(store.isCreated());
        store.ā("S").ā("v", 1);
        assertTrue(store.ă());
        store.ā("S").ā("v", 2);
        assertTrue(store.ă());

        assertEquals(2, read(file));
        // After two saves the main file holds 2 and the tilde file holds the earlier value 1.
        assertEquals(1, read(new File(tmp.getRoot(), "VelneTo.xml~")));
        assertFalse(new File(tmp.getRoot(), "VelneTo.temp").exists());
    }

    @Test
    public void rollsArchives() throws Exception {
        store.Ă(2);
        store.ā(0);
        // Worked through: with Ă(2) and ā(0) set first, five saves leave 5 in the main file, 4 in
        // the tilde file, 3 in _1, 2 in _2 and no _3.
        for (int v = 1; v <= 5; v++) {
            store.ā("S").ā("v", v);
            assertTrue(store.ă());
        }
        assertEquals(5, read(file));
        assertEquals(4, read(new File(tmp.getRoot(), "VelneTo.xml~")));
        assertEquals(3, read(new File(tmp.getRoot(), "VelneTo.xml_1")));
        assertEquals(2, read(new File(tmp.getRoot(), "VelneTo.xml_2")));
        assertFalse(new File(tmp.getRoot(), "VelneTo.xml_3").exists());
    }

    @Test
    public void savesRemovedValue() throws Exception {
        store.ā("S").ā("v", 1);
        assertTrue(store.ă());
        assertTrue(store.ā("S").ą("v"));
        assertTrue(store.ă());
        assertEquals(-1, read(file));
    }

    @Test
    public void saveThatFailsAfterTheWriteIsDoneByTheNextSave() throws Exception {
        store.ā("S").ā("v", 1);
        assertTrue(store.ă());
        store.ā("S").ā("v", 2);
        assertTrue(store.ă());
        // an oldest archive that cannot be deleted stops the backup's roll
        File keep = new File(tmp.getRoot(), "VelneTo.xml_10/keep");
        // File.delete cannot remove a directory that is not empty, so this name stays in place.
        assertTrue(keep.mkdirs());
        Field headless = velneto.velneTo.class.getDeclaredField("headless");
        headless.setAccessible(true);
        // The static flag is set only around the failing save and cleared in finally, so later
        // tests do not see it set.
        headless.setBoolean(null, true);
        try {
            store.ā("S").ā("v", 3);
            assertFalse(store.ă());
        } finally {
            headless.setBoolean(null, false);
        }
        // The child is deleted first because File.delete removes only empty directories; after
        // that the next save is expected to write the pending 3.
        keep.delete();
        keep.getParentFile().delete();
        assertTrue(store.ă());
        assertEquals(3, read(file));
    }
}
