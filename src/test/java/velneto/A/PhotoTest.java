package velneto.A;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Photos on a DVR with a /Photo volume: the stand-in DVR of stubs/standin_dvr.py on
 * 127.0.0.6 serving a folder (the program's own server has no /Photo volume), typed as a
 * ReplayTV, the only device type with photos.
 */
public class PhotoTest
{
	static Process standIn;
	static File root;
	static B photos;

	@BeforeClass
	public static void startDvr() throws Exception
	{
		velneto.Hub.start("127.0.0.5");
		// createTempFile reserves a unique name; deleting that file lets the same path be used as
		// a directory, which the mkdirs calls below create.
		root = File.createTempFile("standin", "");
		root.delete();
		new File(root, "Photo/Trip").mkdirs();
		new File(root, "Video").mkdirs();
		write(new File(root, "Photo/Trip/a.jpg"), 1000);
		int port = velneto.Hub.freePort("127.0.0.6");
		standIn = new ProcessBuilder("python3", new File("stubs/standin_dvr.py").getAbsolutePath(),
			"127.0.0.6", String.valueOf(port), root.getPath(), "none").start();
		// Waits for the script's first output line before the device is set up.
		new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine();
		velneto.L.D dvr = velneto.L.D.ą("127.0.0.6", -1);
		dvr.ġ(port);
		// Photos are offered on REPLAYTV-type devices only (whose real protocol is encrypted)
		dvr.ā(velneto.F.B.ă("REPLAYTV"));
		velneto.L.G.Ă(dvr);
		photos = B.ā(dvr);
	}

	@AfterClass
	public static void stopDvr()
	{
		standIn.destroy();
	}

	static void write(File f, int size) throws Exception
	{
		FileOutputStream out = new FileOutputStream(f);
		// out.write keeps only the low eight bits, so a 1000-byte file holds 0 to 255 repeated,
		// which gives predictable contents to compare.
		for (int i = 0; i < size; ++i) out.write(i);
		out.close();
	}

	static byte[] read(File f) throws Exception
	{
		return java.nio.file.Files.readAllBytes(f.toPath());
	}

	@Test
	public void managesFoldersAndPhotos() throws Exception
	{
		assertTrue(photos.Ď());
		assertTrue(photos.ą());
		D trip = photos.ā("Trip");
		assertEquals(1, trip.Ă());

		File picture = File.createTempFile("pic", ".jpg");
		write(picture, 500);
		E imported = trip.ā(picture);
		// The imported copy must match the source byte for byte and keep its file name under
		// Photo/Trip.
		assertArrayEquals(read(picture), read(new File(root, "Photo/Trip/" + picture.getName())));

		D other = photos.ą("Other");
		assertTrue(new File(root, "Photo/Other").isDirectory());
		assertTrue(trip.ā(imported, other));
		assertTrue(new File(root, "Photo/Other/" + picture.getName()).exists());
		// This is the a.jpg written during setup; moving it must also remove it from Photo/Trip.
		assertTrue(trip.Ă(trip.ā("a.jpg"), other));
		assertTrue(new File(root, "Photo/Other/a.jpg").exists());
		assertFalse(new File(root, "Photo/Trip/a.jpg").exists());
		assertTrue(trip.ā(imported, "renamed.jpg"));
		assertTrue(new File(root, "Photo/Trip/renamed.jpg").exists());
		assertTrue(other.Ă(other.ā("a.jpg")));
		assertFalse(new File(root, "Photo/Other/a.jpg").exists());
		assertTrue(photos.Ă(trip));
		assertFalse(new File(root, "Photo/Trip").exists());
		assertNull(photos.ā("Trip"));
	}

	@Test
	public void imageIsCachedForTheNextLook() throws Exception
	{
		new File(root, "Photo/Cached").mkdirs();
		write(new File(root, "Photo/Cached/c.jpg"), 800);
		assertTrue(photos.ą());
		E photo = photos.ā("Cached").ā("c.jpg");
		File first = photo.ĉ();
		assertFalse(A.ą().ā(first));
		// With the source deleted, the second call can only be answered from what the first call
		// kept, so the same path and all 800 bytes are expected.
		new File(root, "Photo/Cached/c.jpg").delete();
		File again = photo.ĉ();
		assertEquals(first, again);
		assertEquals(800, read(again).length);
	}

	@Test
	public void cacheFollowsRenameAndPurge() throws Exception
	{
		new File(root, "Photo/Rules").mkdirs();
		write(new File(root, "Photo/Rules/r.jpg"), 300);
		assertTrue(photos.ą());
		D folder = photos.ā("Rules");
		E photo = folder.ā("r.jpg");
		File image = photo.ĉ();
		assertTrue(A.ą().Ă(photo));
		assertTrue(folder.ā(photo, "s.jpg"));
		// After the rename the earlier image file must be gone, and the next request must still
		// return the 300 bytes.
		assertFalse(image.exists());
		assertEquals(300, read(photo.ĉ()).length);
		assertTrue(A.ą().Ą(photo));
		assertFalse(A.ą().Ă(photo));
		File temp = A.ą().ć();
		assertTrue(A.ą().ā(temp));
		temp.delete();
	}

	@Test
	public void photosAndFoldersGoneFromTheDvrLeaveTheLists() throws Exception
	{
		new File(root, "Photo/Gone").mkdirs();
		write(new File(root, "Photo/Gone/g.jpg"), 200);
		assertTrue(photos.ą());
		D gone = photos.ā("Gone");
		assertEquals(1, gone.Ă());
		new File(root, "Photo/Gone/g.jpg").delete();
		assertTrue(photos.ą());
		assertEquals(0, gone.Ă());

		// Swapping in an empty Photo folder must leave the folder list empty; the finally block
		// restores the full folder even when an assertion fails, so later tests still find their
		// folders.
		File full = new File(root, "Photo-full");
		assertTrue(new File(root, "Photo").renameTo(full));
		new File(root, "Photo").mkdir();
		try
		{
			assertTrue(photos.ą());
			assertEquals(0, photos.Ć());
		}
		finally
		{
			new File(root, "Photo").delete();
			full.renameTo(new File(root, "Photo"));
		}
		// Gone is empty by now, so the delete succeeds, and the refresh after it must still return
		// true.
		new File(root, "Photo/Gone").delete();
		assertTrue(photos.ą());
	}
}
