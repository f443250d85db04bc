package velneto.ReplayUI.Util;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Option combo boxes as the settings pages use them: select by stored value, read it back.
 */
public class XTest {

	@Test
	public void selectsByValueAndReadsItBack() {
		F titles = new F();
		titles.ā("EPISODE_TITLE");
		// The stored value comes back, not the text shown in the box.
		assertEquals("EPISODE_TITLE", titles.ā());
		assertEquals("Episode Title (Bart Star)", titles.getSelectedItem().toString());
		// A value no option has leaves the selection as it was.
		titles.ā("NO_SUCH_TITLE");
		assertEquals("EPISODE_TITLE", titles.ā());
		H naming = new H();
		naming.ā("SHOW_ID");
		// The shown text differs from the stored value; selection goes by the value.
		assertEquals("Show ID (1023341238.mpg)", naming.getSelectedItem().toString());
	}
}
