package velneto.G;

import velneto.M.E;
import velneto.O.F;
import velneto.O.G;
import velneto.ReplayGuide.I;
import velneto.ReplayGuide.O;
import velneto.ReplayGuide.X;
import velneto.ReplayGuide.c;
import velneto.ReplayGuide.m;
import velneto.ReplayUI.Util.UIUtils;

import java.io.File;

/**
 * Migrator for V3.0 - moves the shows of the local guide out of VelneTo.xml
 * into their own XML files
 */
public class A extends B {

  public A() {
    // This must equal the version this class is registered with in C, or the upgrade fails.
    version = 3000;
    description = "V3.0 release";
  }

  void showMigrationError(velneto.M.B store) {
    String localGuideFile = store.Ĉ().getAbsolutePath();
    showError("VelneTo V3.0 Migration CANNOT CONTINUE\n\nYour Local guide VelneTo.xml file is either missing or corrupt.  This could be\ncaused by several things (using VelneTo only once before and not\ncompleting the install and/or getting it working, files being\nmoved around, etc).\n\nIf you've never run VelneTo successfully before or have nothing\nyou want to preserve, you can just delete the VelneTo.xml file\nlocated at "+localGuideFile+"\n");
  }

  public c loadGuide(velneto.M.E guideData) {
    // When no guide is found, a new empty X is used, so the migration continues with no shows to
    // save.
    c guide = D.ā(guideData);
    if (guide == null) {
      velneto.Logger.A.Ć("No existing Local Guide found -- Creating new, empty Local guide");
      // nothing to migrate - create a brand new empty guide
      guide = new X();
      if (guide == null) {
        velneto.Logger.A.Ą("Unable to create new guide - something is very wrong");
        return null;
      }
    }
    return guide;
  }

  // clears every sub-store of the given store
  void clearEntries(G aStore) {
    // Empties each sub-store, indexed from 0 to Ć() minus one.
    int maxStores = aStore.Ć();
    for (int i=0; i < maxStores; ++i) {
      aStore.ă(i).ă();
    }
  }

  void clearStores() {
    clearEntries(F.Ć());
    clearEntries(velneto.ReplayGuide.E.ĉ());
  }

  /**
   * Returns false on any failure, and C then exits. Shows are written to their own files before
   * anything is purged from VelneTo.xml.
   */
  public boolean migrate(velneto.M.B store) {
    c guide = null;
    velneto.M.E guideData = velneto.ReplayGuide.E.ą().Ć("GUIDE_DATA");
    if ((guide = loadGuide(guideData)) == null) {
      // something horrible happened
      velneto.Logger.A.Ą("Unable to find/load Local guide data - VelneTo.xml may be corrupt");
      UIUtils.Ă("Unable to find/load local guide data - VelneTo.xml may be corrupt", "Local guide data missing");
      return false;
    }
    velneto.Logger.A.ă("VERSION_3000:: Loaded local guide for reading/adjusting");

    // we got the guide - now going back through it, we save each individual
    // show into its own XML file

    velneto.ReplayGuide.E.ĉ();
    // The stores are emptied before any show is written, so each saved show goes into cleared
    // storage.
    F.Ą();
    clearStores();

    int groupCount = guide.Ĉ();
    for (int g=0; g < groupCount; ++g) {
      m group = (m)guide.Ă(g);
      // don't do anything if this group has no shows/channels
      if (!group.hasShows()) continue;
      int channelCount = group.getChannelCount();
      for (int c=0; c < channelCount; ++c) {
        O channel = (O)group.getChannelAt(c);
        // again, don't do anything if no shows for this channel
        if (!channel.hasShows()) continue;
        int showCount = channel.getShowCount();
        for (int s=0; s < showCount; ++s) {
          I show = (I)channel.getShowAt(s);
          // Any existing file for the show is deleted first so that the save writes it fresh. The
          // result of the delete is not checked.
          File storeFile = velneto.ReplayGuide.E.ĉ().ą(show.ī());
          if (storeFile != null) storeFile.delete();
          // Stops at the first failed save. Shows already written stay on disk, and VelneTo.xml
          // still holds every show.
          if (!show.ć(true)) {
            velneto.Logger.A.Ą("Unable to save off show XML for show ID "+show.Ċ()+" ("+show.toString()+") -- check local storage setup");
            showError("Unable to save off XML for show ID "+show.Ċ()+"\n("+show.toString()+")\nCheck Local storage for problems");
            return false;
          }
        }
      }
    }
    velneto.Logger.A.ă("VERSION_3000:: Saved off all shows into their respective XML files");
    // now go in and delete the shows from all channels of all categories in
    // VelneTo.xml, and the total show count, working on the XML directly
    int maxCategories = 0;
    // Every link in this chain must exist. Only the final CATEGORIES lookup is checked for null.
    E categories = store.ā("LOCAL_GUIDES").Ć("Local").Ć("GUIDE_DATA").Ć("CATEGORIES");
    if (categories == null) {
      showError("Unable to find guide data in VelneTo.xml - VelneTo.xml may be corrupt");
      return false;
    }
    maxCategories = categories.Ă();
    for (int mc=0; mc < maxCategories; ++mc) {
      E category = categories.ć(mc);
      velneto.Logger.A.ă("VERSION_3000:: Purging shows from category "+category.ć());
      E channels = category.Ć("CHANNELS");
      // Each category must have a CHANNELS child.
      int maxChannels = channels.Ă();
      for (int c=0; c < maxChannels; ++c) {
        E channel = channels.ć(c);
        velneto.Logger.A.ă("VERSION_3000::   Purging  shows from channel "+channel.ć());
        // Removes only the SHOWS child, and the channel entry itself remains.
        channel.Ĉ("SHOWS");
      }
    }
    // Once the shows are gone the stored total no longer matches, so it is removed too.
    store.ā("LOCAL_GUIDES").Ć("Local").Ć("GUIDE_DATA").ą("TOTAL_SHOW_COUNT");
    velneto.Logger.A.ă("VERSION_3000:: Purged all shows from VelneTo.xml file");
    // remove the old event logger window settings
    store.ā("main_ui").Ĉ("Logger");
    velneto.Logger.A.ă("VERSION_3000:: Purged old event logger window elements");
    // That's it - now the guide data has been stored into separate XML files
    // and the VelneTo.xml store has dropped showdata.

    return true;
  }
}
