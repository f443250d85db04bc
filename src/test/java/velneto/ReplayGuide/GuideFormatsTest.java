/*
 * Round-trips guides through their two encodings: a local guide goes into an XML document and
 * back, and one small guide per binary version pair goes into bytes and back. Each test builds
 * categories, channels and shows, then compares the copy field by field. start runs
 * LocalGuideTest.start so the same program setup is in place.
 */
package velneto.ReplayGuide;

import static org.junit.Assert.*;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Date;

import org.junit.BeforeClass;
import org.junit.Test;
import org.w3c.dom.Document;

/**
 * Guides written as XML and in the binary DVR versions, and read back.
 */
public class GuideFormatsTest
{
	@BeforeClass
	public static void start() throws Exception
	{
		LocalGuideTest.start();
	}

	@Test
	public void localGuideXmlIsReadBackEqual() throws Exception
	{
		X guide = new X();
		D none = (D)guide.Č();
		none.Ă("default note");
		none.ā(false);
		m drama = guide.Ď();
		drama.ā("Drama");
		drama.Ă(true);
		guide.Ą(drama);
		O[] chans = new O[2];
		N[] shows = new N[2];
		for (int k = 0; k < 2; k++)
		{
			chans[k] = guide.Đ();
			chans[k].ā("Channel " + k);
			(k == 0 ? (CategoryI)none : drama).assignChannel(chans[k]);
			shows[k] = (N)guide.č();
			// Quotes and an apostrophe in the title must survive the XML round trip.
			shows[k].Č("It's \"Lost\" " + k);
			shows[k].ā(new Date(1100000000000L));
			shows[k].setComment("mine " + k);
			chans[k].assignShow(shows[k]);
		}

		Document doc = velneto.D.I.Ă("GUIDES");
		R back = W.ā(guide.ā(doc, null));

		assertTrue(back instanceof X);
		D backNone = (D)back.ă(0);
		assertEquals("default note", backNone.ą());
		assertFalse(backNone.Ă());
		assertTrue(((m)back.ă(drama.getID())).Ą());
		for (int k = 0; k < 2; k++)
			assertTrue(shows[k].ā(back.ā(shows[k].Ċ())));
	}

	@Test
	public void binaryGuideVersionsAreWrittenAndReadBack() throws Exception
	{
		// Major and minor pairs 1.3, 1.5 and 2.0; the same guide is built, written and read once
		// per pair.
		int[][] versions = {{1, 3}, {1, 5}, {2, 0}};
		for (int v = 0; v < versions.length; v++)
		{
			int major = versions[v][0], minor = versions[v][1];
			R guide = W.Ă(major, minor);
			Category cat = new Category();
			cat.id = 4;
			cat.name = "Movies";
			guide.Ą(cat);
			Channel chan = new Channel();
			chan.id = 9;
			chan.name = "Theme";
			cat.assignChannel(chan);
			k rule = (k)Z.create(2);
			rule.searchText = "western";
			rule.days = 62;
			chan.replayChannelInfo = rule;
			Y show = new Y();
			show.ċ = 77;
			show.Ĥ = "It's a \"Western\"";
			show.Ĉ = new Date(1100000000000L);
			show.Ċ = 5400;
			show.quality = 2;
			show.stationName = "AMC";
			show.movie = true;
			chan.assignShow(show);

			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			W.ă(major, minor).write(guide, new DataOutputStream(bytes));
			// Reading takes no version arguments, so the major and minor asserted next must come
			// from the written bytes.
			R back = W.Ă(new DataInputStream(new BufferedInputStream(new ByteArrayInputStream(bytes.toByteArray()))));

			assertEquals(major, back.ā());
			assertEquals(minor, back.ć());
			assertEquals("Movies", back.ă(4).getName());
			k backRule = (k)back.Ą(9).getReplayChannelInfo();
			assertEquals("western", backRule.ď());
			assertEquals(62, backRule.ċ());
			V b = back.ā(77);
			assertEquals("It's a \"Western\"", b.Ě());
			assertEquals(show.Č(), b.Č());
			assertEquals(5400, b.ĉ());
			assertTrue(b.ĝ());
			// Expected per pair: 1.3 gives 0 and "", 1.5 gives 2 and "", and 2.0 gives 2 and
			// "AMC". These match the quality 2 and station "AMC" set above only where the version
			// keeps them.
			assertEquals(minor == 3 ? 0 : 2, b.Ę());
			assertEquals(major == 2 ? "AMC" : "", b.ġ());
		}
	}
}
