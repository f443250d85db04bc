package velneto.M;

import static org.junit.Assert.*;

import java.io.File;

import org.junit.Test;

public class GTest {
    @Test
    public void typedValuesAndSubSections() throws Exception {
        // This file is never saved, so the store lives only in memory.
        B store = new B(new File(System.getProperty("java.io.tmpdir"), "GTest-never-written.xml"));
        store.ā(true);
        E s = store.ā("S");

        s.ā("n", 5);
        s.ā("b", true);
        s.Ă("t", "text");
        assertEquals(5, s.Ă("n", 0));
        assertTrue(s.ć("b"));
        assertEquals("text", s.Ă("t"));
        // a value read as another type is missing
        assertEquals("dflt", s.ā("n", "dflt"));
        // "b" holds a boolean, so reading it as an int gives the default 7.
        assertEquals(7, s.Ă("b", 7));

        // sub-sections are kept apart from values, and can't take a value's name
        assertNull(s.Ć("n"));
        s.Ć("child").Ă("k", "v");
        // Values and sub-sections are counted apart: n, b and t make 3 values, and child makes 1
        // sub-section.
        assertEquals(3, s.ā());
        assertEquals(1, s.Ă());
        assertSame(s.Ć("child"), s.ć(0));

        // Č clears the values only; the sub-section and its own value stay.
        assertTrue(s.Č());
        assertEquals(0, s.ā());
        assertEquals("v", s.Ć("child").Ă("k"));
    }
}
