package velneto.Scheduler.actions;

import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * An action that copies photos to a set of DVRs
 */
public class copyPhotoAction extends abstractAction
{
    //----- variables -------------------------------------------------------------------------//

    /** the name of the photo file that will be copied */
    public String sourcePhotoFile = "";

    /** pattern of DVR names to copy to. May be blank, in which case all ReplayTVs are
     * considered for matching */
    public String destDeviceName = "";

    /** the name of the folder that the photos should be copied into on the DVR. Will be created
     * if not already present */
    public String Ř = "";

    /** whether destDeviceName is matched as a regular expression */
    public boolean useRegExpForMatches = false;


    //----- methods ----------------------------------------------------------------------------//
    
    /**
     * creates a new copyPhotoAction
     */
    public copyPhotoAction()
    {
        // This string becomes actionClass, the value stored to identify this action type.
        super("Copy Photo");
    }

    /**
     * restores this action from the supplied pstore
     */
    public boolean restoreFromPStore(velneto.M.E ps, velneto.M.B progress)
    {
        // load the description and enabled state
        description = ps.Ă("actionDescription");
        // Keys read here must match, one for one, those written in saveToPStore. A renamed key
        // makes stores saved earlier load without that value.
        enabled = ps.ć("actionEnabled");

        // get the filename of the file to copy
        sourcePhotoFile = ps.Ă("sourcePhotoFile");

        // restore the device name
        destDeviceName = ps.Ă("destDeviceName");

        // restore the destination photo folder
        Ř = ps.Ă("destPhotoFolder");

        // and finally, whether to use regexp matches with the device name
        useRegExpForMatches = ps.Ă("useRegExpForMatches", false);

        // done
        return true;
    }

    /**
     * saves this action into the supplied pstore
     */
    public boolean saveToPStore(velneto.M.E ps, velneto.M.B progress)
    {
        // save the description and enabled state
        ps.Ă("actionDescription", description);
        // Keep these keys in step with restoreFromPStore.
        ps.ā("actionEnabled", enabled);

        // set the filename of the file to copy
        ps.Ă("sourcePhotoFile", sourcePhotoFile);

        // save the device name
        ps.Ă("destDeviceName", destDeviceName);

        // save the destination photo folder
        ps.Ă("destPhotoFolder", Ř);

        // and finally, whether to use regexp matches with the device name
        ps.ā("useRegExpForMatches", useRegExpForMatches);

        // done
        return true;
    }
    
    /**
     * does pattern matching, either via regexp (if useRegExpForMatches is set) or by checking
     * that every whitespace separated token of the pattern occurs in the name, ignoring case
     */
    public boolean isMatchingPattern(String pattern, String name)
    {
        // if blank, they're all matches
        if(pattern.equals(""))
            return true;

        // if regexp use:
        if(useRegExpForMatches)
        {
            // try to match using regexp
            return name.matches(pattern);
        }
        else
        {
            // Without regexp, matching is case-insensitive and every whitespace-separated token of
            // the pattern must occur somewhere in the name, in any order. Pattern "living room"
            // matches "Living Room DVR", and also "BedroomLiving", because tokens are found as
            // substrings. The regexp branch instead uses String.matches, which is case-sensitive,
            // must match the whole name, and throws if the pattern is not a valid regular
            // expression.
            String testName = name.trim().toUpperCase();
            StringTokenizer st = new StringTokenizer(pattern.trim().toUpperCase());
            String token = null;
            while(st.hasMoreTokens())
            {
                token = st.nextToken().trim();
                if(token.equals(""))
                    continue;
                if(testName.indexOf(token) == -1)
                    return false;
            }

            return true;
        }
    }

    /**
     * pure super-method that actually does the action
     */
    public void doAction( velneto.Scheduler.C auditor, boolean audit )
    {
        copyPhoto(new File(sourcePhotoFile), audit);
    }

    /**
     * copies the given local photo file to the matching DVRs
     */
    void copyPhoto( File pFile, boolean audit )
    {
        // Devices are handled one at a time. Any per-device failure moves on to the next device,
        // so one bad DVR does not stop copies to the others.
        String photoFileName = null;
        String bareDeviceName = null;
        String rawDeviceName = null;

        // does it exist?
        if(pFile.exists() == false || pFile.canRead() == false || pFile.isFile() == false)
        {
            // doesn't exist or can't read - bag out
            velneto.Logger.A.Ą(
                "SCHD::COPY_PHOTO: Source Photo file " + pFile.getAbsolutePath() +
                    " cannot be found and/or read - no photos copied");
            // An unreadable source stops the whole run before any device is contacted.
            return;
        }

        // get the bare filename
        photoFileName = pFile.getName();

        // log what we're about to copy
        velneto.Logger.A.ă("SCHD::COPY_PHOTO: About to copy photo [" + photoFileName + "]");

        // loop on all ReplayTV Devices
        for(Enumeration devList = velneto.L.D.ɪ(); devList.hasMoreElements();)
        {
            // Skips caused by offline, non-photo or non-matching devices are logged only when
            // audit is set. Failures to create a folder or copy a file are always logged.
            velneto.L.D cDevice = (velneto.L.D)devList.nextElement();

            // if device is not currently self identified..(online) then skip it
            if(velneto.L.G.ă(cDevice) == null)
            {
                if(audit)
                    velneto.Logger.A.ć("SCHD::COPY_PHOTO: Not " +
                        "considering DVR " + cDevice.ə() + " -- not currently online");
                continue;
            }

            // make sure this DVR supports mounted photo access
            if(cDevice.ɨ().Ą() == false)
            {
                if(audit)
                    velneto.Logger.A.ć("SCHD::COPY_PHOTO: Not " +
                        "considering DVR " + cDevice.ə() + " -- not Photo capable");
                continue;
            }
            
            // skip devices that don't match the pattern
            if(isMatchingPattern(destDeviceName, cDevice.ə()) == false)
            {
                if(audit)
                {
                    velneto.Logger.A.ć("SCHD::COPY_PHOTO:  Not considering " +
                        "DVR " + cDevice.ə() + " - does not match " + destDeviceName);
                }
                continue;
            }

            // get a session to the device
            velneto.A.B dSession = velneto.A.B.ā(cDevice);

            // if we can't get a session to the device, bag out
            if(dSession.Ď() == false)
                continue;

            // ..if the session isn't set up yet, set it up now
            if(dSession.Ą() == false)
            {
                // A session that does not report itself as set up is set up here before any folder
                // access.
                dSession.ą();
            }
            
            // find the photo folder, creating it if needed
            velneto.A.D fDirNode = null;         
            // The folder is looked up first and created only when it is missing.
            fDirNode = dSession.ā(Ř);
            if(fDirNode == null)
            {
                fDirNode = dSession.ą(Ř);
                if(fDirNode == null)
                {
                    velneto.Logger.A.Ą(
                        "SCHD::COPY_PHOTO: Unable to create directory " + Ř +
                            " on DVR " + cDevice.ə() + " -- photos not copied");
                    // Without a folder there is nowhere to copy to, so only this device is
                    // skipped.
                    continue;
                }
            }

            // see if the file exists in the folder, and if so, delete it.
            velneto.A.E photoFile = fDirNode.ā(photoFileName);
            // The copy keeps the source's bare file name. An existing file with that name in the
            // folder is deleted first, so the new photo replaces it.
            if(photoFile != null)
            {
                if(fDirNode.Ă(photoFile) == false)
                {
                    // A failed delete is only a warning, and the copy below is still attempted.
                    velneto.Logger.A.ā(
                        "SCHD::COPY_PHOTO: Unable to delete old copy of photo " +
                            photoFileName + " from DVR " + cDevice.ə() + " -- attempting copy anyway");
                }
            }

            // ..and copy it
            photoFile = fDirNode.ā(pFile);
            if(photoFile == null)
            {
                // could not copy the file
                velneto.Logger.A.Ą(
                    "SCHD::COPY_PHOTO: Unable to copy photo file " + pFile.getAbsolutePath() +
                        " to DVR " + cDevice.ə());
                // The success message below is logged only when audit is set and the copy returned
                // a file.
                continue;
            }

            // everything went according to plan, so bleat that everything went according to plan
            if(audit)
            {
                velneto.Logger.A.ć("SCHD::COPY_PHOTO: Photo " +
                    "file " + pFile.getAbsolutePath() + " copied to folder " + Ř +
                    " on DVR " + cDevice.ə());
            }                        
        }
    }
}
