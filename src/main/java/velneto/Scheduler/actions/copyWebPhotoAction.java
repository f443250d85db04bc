package velneto.Scheduler.actions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * An action that fetches a photo from a web address and copies it to a set of DVRs. The
 * address is held in sourcePhotoFile; the other settings are those of copyPhotoAction.
 */
public class copyWebPhotoAction extends copyPhotoAction
{
    /**
     * creates a new copyWebPhotoAction
     */
    public copyWebPhotoAction()
    {
        actionClass = "Copy Web Photo";
    }

    /**
     * fetches the photo into a temporary folder, keeping its name, and copies it
     */
    public void doAction( velneto.Scheduler.C auditor, boolean audit )
    {
        File folder = null;
        File photo = null;
        InputStream in = null;
        OutputStream out = null;

        try
        {
            // A malformed address throws MalformedURLException, which is an IOException, so it is
            // logged like a failed download.
            URL url = new URL(sourcePhotoFile);
            String name = new File(url.getPath()).getName();
            if(name.length() == 0)
                name = "photo.jpg";

            // The unique temp name is reused as a folder, so the photo keeps its own name without
            // clashing with other runs.
            folder = File.createTempFile("webphoto", "");
            folder.delete();
            folder.mkdir();
            photo = new File(folder, name);

            in = url.openStream();
            out = new FileOutputStream(photo);
            byte[] buf = new byte[8192];
            int n = 0;
            while((n = in.read(buf)) >= 0)
                out.write(buf, 0, n);
            // Closing inside the try makes a failed final write count as a fetch failure. Clearing
            // out stops the finally block from closing it again.
            out.close();
            out = null;
        }
        catch(IOException e)
        {
            velneto.Logger.A.Ą("SCHD::COPY_WEB_PHOTO: Unable to fetch photo " + sourcePhotoFile +
                " -- " + e.getMessage() + " - no photos copied");
            // A partly written file is not copied, but the folder cleanup below still runs.
            photo = null;
        }
        finally
        {
            try { if(in != null) in.close(); } catch(IOException e) {}
            try { if(out != null) out.close(); } catch(IOException e) {}
        }

        if(photo != null)
        {
            if(audit)
                velneto.Logger.A.ć("SCHD::COPY_WEB_PHOTO: Fetched photo " + sourcePhotoFile);
            copyPhoto(photo, audit);
        }

        // remove the temporary copy
        if(folder != null)
        {
            File[] files = folder.listFiles();
            for(int i = 0; files != null && i < files.length; i++)
                files[i].delete();
            folder.delete();
        }
    }
}
