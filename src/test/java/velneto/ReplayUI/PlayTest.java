package velneto.ReplayUI;

import static org.junit.Assert.*;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;

import velneto.H.Peer;
import velneto.ReplayGuide.I;
import velneto.velneTo;

/**
 * The player commands of the General settings, run on a show of the archive (its file) and on a
 * show of instance A (Peer) as a DVR (the streaming server's URL).
 */
public class PlayTest {
	@Test
	public void playersGetTheFileAndTheStream() throws Exception {
		Peer.start();
		Peer.dvr.Ĩ("PeerA");
		velneto.D.B.ț().addDevice(Peer.dvr);
		I show = Peer.show("Played", 40000);
		final byte[] mpg = Peer.read(velneto.ReplayGuide.E.Ć(show.ē()));
		final File local = File.createTempFile("played", ".mpg"), streamed = File.createTempFile("streamed", ".mpg");
		velneto.M.E ui = velneTo.getVelneTo().ċ().ā("main_ui");
		// The play command copies %file% to local and the stream command fetches %url% into
		// streamed, so both can be compared byte for byte; it needs sh and curl.
		ui.Ă("playCmd", "sh -c \"cp '%file%' " + local + "\"");
		ui.Ă("streamPlayCmd", "sh -c \"curl -s -o " + streamed + " '%url%'\"");

		assertTrue(GuideActions.ă().playShow(Peer.guide, show));
		assertTrue(T.Ă().playShow(Peer.dvr, null, null, show));
		// Both players run on their own, so this polls until both copies equal the show's bytes.
		assertTrue(Peer.waitFor(new Callable() {
			public Object call() throws Exception {
				return Boolean.valueOf(java.util.Arrays.equals(mpg, Peer.read(local))
					&& java.util.Arrays.equals(mpg, Peer.read(streamed)));
			}
		}));
	}
}
