/*
 * Checks the TV Listings grid and the TV Search tab against the listings that TvFixture loads from
 * the local server. The grid test installs today's listings at noon and finds the channel 2 row.
 * It checks that a two-hour movie fills one cell four half-hour columns wide, and how horizontal
 * scrolling snaps. The search test runs a keyword search over summaries only, then finds every
 * airing of a title and shows one in the detail view.
 */
package velneto.ReplayUI.H;

import static org.junit.Assert.*;

import velneto.TVGuide.I;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The TV Listings and TV Search tabs over the stand-in listings.
 */
public class TvTabsTest
{
   @BeforeClass
   public static void listings() throws Exception
   {
      // Loads the listings once for every test class that shares the fixture.
      TvFixture.load();
   }

   @Test
   public void listingsGridByDayChannelAndTimeWithShowDetails() throws Exception
   {
      final X x = X.ƿ();
      final I movie = TvFixture.find("Harbor Lights");
      final boolean[] found = new boolean[1];
      TvFixture.onEdt(new Runnable() { public void run() {
         // Both calls run on the event thread; found keeps what Ą returns for the movie.
         x.installListingsForDate(TvFixture.today(12, 0));
         found[0] = x.Ą(movie);
      }});
      assertTrue(found[0]);
      // four channels of Metro Cable, one column per half hour
      assertEquals(4, x.gridModel.getRowCount());
      // 24 hours × 2 half hours = 48 columns.
      assertEquals(48, x.gridModel.getColumnCount());
      int row = -1;
      for (int r = 0; r < 4; r++)
         if (x.channelModel.ā(r).Ĕ() == 2) row = r;
      assertEquals("2 KTVU", x.channelModel.getValueAt(row, 0));
      // The movie fills column 43, as the cell that starts at column 42 and spans 42 to 45.
      assertSame(movie, x.gridModel.getValueAt(row, 43));
      assertSame(movie, x.selectedShow);
      assertSame(movie, x.infoPanel.getShow());

      // the two-hour movie is one cell four columns wide, wherever it is hit
      K grid = new K(x.gridModel);
      grid.setColumnModel(x.gridModel.Ă());
      // Any column inside the movie, here 44, gives a rectangle 4 × the column width wide.
      assertEquals(4 * x.gridModel.Ă().ā(), grid.getCellRect(row, 44, true).width);
      // Column 45 is the last of the movie's four, and its start is column 42.
      assertEquals(42, grid.getStartColumn(row, 45));
      // scrolling snaps to the next column edge
      int width = x.gridModel.Ă().ā();
      // The view starts 50 px past the edge of column 2, so one step right moves width - 50 px to
      // reach the edge of column 3.
      assertEquals(width - 50, grid.getScrollableUnitIncrement(
         new java.awt.Rectangle(2 * width + 50, 0, 400, 100), javax.swing.SwingConstants.HORIZONTAL, 1));
   }

   @Test
   public void searchWithOptionsAndFindAllShowDetails() throws Exception
   {
      final W w = new W();
      // keyword search in the summaries only
      TvFixture.onEdt(new Runnable() { public void run() {
         ((JCheckBox) TvFixture.find(w, JCheckBox.class, "Show Titles?")).setSelected(false);
         ((JCheckBox) TvFixture.find(w, JCheckBox.class, "Episode Titles?")).setSelected(false);
         ((JCheckBox) TvFixture.find(w, JCheckBox.class, "Show Summaries?")).setSelected(true);
         ((JRadioButton) TvFixture.find(w, JRadioButton.class, "Keyword Match")).setSelected(true);
         ((JTextField) TvFixture.find(w, JTextField.class, null)).setText("stranger crew");
         ((JButton) TvFixture.find(w, JButton.class, "Search")).doClick();
      }});
      // An empty task waits until anything the Search click queued on the event thread has run.
      TvFixture.onEdt(new Runnable() { public void run() { } });
      assertEquals(1, w.resultsModel.getRowCount());
      // With titles off, only one summary holds the words "stranger crew".
      assertEquals("Space Station: First Contact", w.resultsModel.getValueAt(0, ResultColumnModel.SHOW_COLUMN));

      final boolean[] found = new boolean[1];
      // found keeps what Ď returns for the title; two rows of results follow.
      TvFixture.onEdt(new Runnable() { public void run() { found[0] = w.Ď("Space Station"); }});
      assertTrue(found[0]);
      assertEquals(2, w.resultsModel.getRowCount());
      // In the results, the channel reads as "2 (KTVU)", not "2 KTVU" as in the grid.
      assertEquals("2 (KTVU)", w.resultsModel.getValueAt(0, ResultColumnModel.CHANNEL_COLUMN));
      w.detailView.ā(w.resultsModel.ā(0));
      assertSame(w.resultsModel.ā(0), w.detailView.getShow());
   }
}
