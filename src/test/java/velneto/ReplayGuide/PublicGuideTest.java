/*
 * Builds a guide with an open category, a closed category opened to one DVR, and three shows, then
 * checks what PublicGuideBuilder.createGuide gives each of two DVRs.
 */
package velneto.ReplayGuide;

import static org.junit.Assert.*;

import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The public guide a DVR gets when it browses the local guide.
 */
public class PublicGuideTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		LocalGuideTest.start();
	}

	@Test
	public void publicGuideHoldsOnlyWhatTheDvrMaySee() throws Exception
	{
		velneto.F.C media = velneto.F.C.Ă(1, 3);
		velneto.L.D allowed = velneto.L.D.Ă("allowed", "127.0.0.2", 80);
		velneto.L.D other = velneto.L.D.Ă("other", "127.0.0.3", 80);
		for (int i = 0; i < 2; i++)
		{
			velneto.L.D dvr = (i == 0) ? allowed : other;
			dvr.ā(velneto.F.B.ă("REPLAYTV"));
			dvr.ā(media);
		}

		X guide = new X();
		m open = guide.Ď();
		open.ā("Open");
		guide.Ą(open);
		m closed = guide.Ď();
		closed.ā("Closed");
		closed.ā(false);
		closed.ā(allowed, true);
		guide.Ą(closed);
		String[] titles = {"Public", "Private", "Closed"};
		for (int i = 0; i < 3; i++)
		{
			O chan = guide.Đ();
			chan.ā("Chan " + i);
			(i < 2 ? open : closed).assignChannel(chan);
			N show = (N)guide.č();
			show.Č(titles[i]);
			show.ā(media);
			show.ā(new Date(1100000000000L + i));
			// Only show 1 gets false. The other DVR is expected to see just Public, with Private
			// dropped by this flag and Closed dropped by its category.
			show.ā(i != 1);
			chan.assignShow(show);
		}

		R seen = PublicGuideBuilder.createGuide(other, guide);
		assertEquals(1, seen.Ă());
		assertEquals("Public", seen.ą(0).Ě());
		assertNull(seen.ă(closed.getID()));

		// The DVR the closed category was opened to also sees Closed, two shows in all.
		seen = PublicGuideBuilder.createGuide(allowed, guide);
		assertEquals(2, seen.Ă());
		assertEquals("Closed", seen.ă(closed.getID()).getShowAt(0).Ě());
	}
}
