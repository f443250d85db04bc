/*
 * Imports files into the single folder of a G path list through A. Each test checks where the file
 * lands, whether the source survives, the byte count A reports, and whether an existing target is
 * kept or replaced as asked.
 */
package velneto.O;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ATest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each call makes a new folder holding 5000 zero bytes under the given name, so two sources
     * never collide.
     */
    File source(String name) throws Exception {
        File f = new File(tmp.newFolder(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[5000]);
        out.close();
        return f;
    }

    @Test
    public void movesByRenameAndCopiesOtherwise() throws Exception {
        G list = new G("ATest");
        File dir = tmp.newFolder("guide");
        list.ā(new E(dir));
        A importer = new A(list);

        File src = source("a.mpg");
        // The relative target name resolves inside the list's folder; with the last argument
        // false, the source stays and Ć reports false.
        File got = importer.ā(src, new File("one.mpg"), true, false);
        assertEquals(new File(dir, "one.mpg"), got);
        assertFalse(importer.Ć());
        assertTrue(src.exists());
        assertEquals(5000, got.length());
        // ą matches the 5000 bytes of the file.
        assertEquals(5000, importer.ą());

        got = importer.ā(src, new File("two.mpg"), true, true);
        assertEquals(new File(dir, "two.mpg"), got);
        assertTrue(importer.Ć());
        assertFalse(src.exists());

        // an existing file is kept unless the import may replace it
        assertNull(importer.ā(source("b.mpg"), new File("two.mpg"), false, false));
    }

    @Test
    public void importsEmptyFileOverExisting() throws Exception {
        G list = new G("ATest");
        File dir = tmp.newFolder("guide");
        list.ā(new E(dir));
        A importer = new A(list);
        assertNotNull(importer.ā(source("a.mpg"), new File("one.mpg"), true, false));

        File empty = new File(tmp.newFolder(), "empty.mpg");
        empty.createNewFile();
        // Allowed to replace, a zero-byte source overwrites the 5000-byte one.mpg and leaves it
        // empty.
        File got = importer.ā(empty, new File("one.mpg"), true, false);
        assertEquals(new File(dir, "one.mpg"), got);
        assertEquals(0, got.length());
    }
}
