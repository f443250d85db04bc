/*
 * Checks a path list built from a settings store. A read-only entry written under GTEST is
 * expected back with its path and both flags set. A second folder can be added once, but adding it
 * again must throw. The added entry is expected in the store as PATH_1 and is used to find a file.
 */
package velneto.O;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsRestoredFromPathsAndSavedBack() throws Exception {
        velneto.M.B store = new velneto.M.B(new File(tmp.getRoot(), "VelneTo.xml"));
        store.ā(true);
        velneto.M.E paths = store.ā("PATHS");
        File one = tmp.newFolder("one");
        paths.Ć("GTEST").Ć("PATH_0").Ă("PATH_NAME", one.getAbsolutePath());
        paths.Ć("GTEST").Ć("PATH_0").ā("READ_ONLY", true);

        F.ā(paths);
        G list = F.ā("GTEST", "GTEST", null);
        assertEquals(1, list.Ć());
        assertEquals(one.getAbsolutePath(), list.Ă(0).getAbsolutePath());
        assertTrue(list.ă(0).Ē());
        assertTrue(list.ă(0).Đ());

        File two = tmp.newFolder("two");
        list.ā(new E(two));
        try {
            // The second add of the same folder must fail; the count of 2 checked below shows the
            // failed add left the store as it was.
            list.ā(new E(two));
            fail("duplicate path added");
        } catch (K expected) {
        }
        assertEquals(2, paths.Ć("GTEST").Ă());
        assertEquals(two.getAbsolutePath(), paths.Ć("GTEST").Ć("PATH_1").Ă("PATH_NAME"));
        assertTrue(new File(two, "f").createNewFile());
        assertEquals(new File(two, "f"), list.ą("f"));
    }
}
