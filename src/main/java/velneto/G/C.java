package velneto.G;

import velneto.M.E;
import velneto.O.F;
import velneto.ReplayUI.Util.UIUtils;
import velneto.velneTo;

import java.io.IOException;
import java.util.Vector;

/**
 * Provides version migration support for VelneTo. This runs the migrators that
 * are needed to bring the persistent data up to the current version.
 */
public class C {
  Vector migrators = new Vector();
  boolean headless = velneTo.ć();

  /**
   * Stored versions below this are refused with the V2.1 message.
   */
  static final int MIN_VERSION = 1003;

  public C() {
    // each migrator class is registered with the version it upgrades to
    addMigrator(classA == null ? classA = classForName("velneto.G.A"): classA, 3000L);
  }

  public static boolean migrate(velneto.M.B store) {
    // run the migrations registered in the constructor
    C main = new C();
    boolean upgrade = main.upgrade(store);
    main.clear();
    main = null;
    return upgrade;
  }

  private void addMigrator(Class migratorClass, long version) {
    migrators.add(new Migrator(migratorClass, version));
  }

  private void fail(String message) {
    velneto.Logger.A.Ą("ERROR IN Version Migration - "+message);
    velneto.Logger.A.Ą("Shutting down VelneTo due to serious upgrade failure");
    System.err.println("Shutting down VelneTo due to serious upgrade failure");
    if (!headless) {
      UIUtils.Ă(message, "Error applying updates");
      UIUtils.Ă("VelneTo is now shutting down due to a serious upgrade problem", "Error applying update");
    }
    velneTo.getVelneTo().Ĝ();
    System.exit(1);
  }

  private boolean upgrade(velneto.M.B store) {
    // This must match the VERSION written back to UPDATE_INFO and the newest registered migrator,
    // which are all 3000 here.
    long currentVersion = 3000;
    velneTo.ć();
    boolean upgradePerformed = false;

    E updateTag = store.ā("UPDATE_INFO");
    long oldVersion = updateTag.Ă("VERSION", -1);
    String oldVersionName = updateTag.ā("VERSION_NAME", "<none>");
    long updateVersion = oldVersion;
    long lastGoodVersion = -1;
    String lastMigratorName = null;
    int migrationCount = migrators.size();
    int loop = 0;
    B migrator = null;

    // if the path is [XXX] and we have an oldVersion of -1, then this is a first
    // instance check and we can just write out the version and be done

    if ((oldVersion == -1) && store.ā("replayServer").ā("root", "[XXX]").equals("[XXX]")) {
      updateTag.ā("VERSION", 3000);
      updateTag.Ă("VERSION_NAME", "V3.1");
      return false;
    }

    // First, restrict "downgrading"

    if (currentVersion < oldVersion) {
      fail("This version of VelneTo is OLDER than the last version you\nran and is NOT compatible with the your VelneTo data.\n\nYou must run a version of VelneTo equal to or later than "+oldVersionName);
    }

    // A missing VERSION reads as -1, which is below MIN_VERSION, so an unversioned store that is
    // not fresh also stops here.
    if (oldVersion < MIN_VERSION) {
      // we'll fail fast if people try to upgrade before V2.1
      fail("You are upgrading from a version of VelneTo BEFORE V2.1.\nYou must be running/upgraded to VelneTo V2.1 before\nyou can upgrade to this version");
    }

    F.ā(store.ā("PATHS"));

    // run, in order, every migrator newer than the last applied version
    while (loop < migrationCount) {
      Migrator metaData = (Migrator)migrators.elementAt(loop);
      long migratorVersion = metaData.version;
      // For example, with oldVersion 2000 and updateVersion already 3000, a later entry for 2500
      // lands in this gap and fails.
      if ((migratorVersion > oldVersion) && (migratorVersion < updateVersion)) {
        // bad - updates must be applied in order.
        velneto.Logger.A.Ą("Encountered OUT OF ORDER manifest - SERIOUS ERROR");
        fail("Encountered an out of order Version update\n\n"+migratorVersion+"\n\nThis is a SERIOUS problem\n\nContact the VelneTo developers");
      }
      // Entries above currentVersion are logged and skipped.
      if (migratorVersion > currentVersion) {
        // migrator is newer than this version of VelneTo
        velneto.Logger.A.Ć("Ignoring FUTURE update (huh?) -- "+migratorVersion);
      }
      else if (migratorVersion > updateVersion) {
        try {
          migrator = (B)metaData.migratorClass.newInstance();
        }
        catch (Exception ex) {
          velneto.Logger.A.Ą("Unable to load Migrator "+lastMigratorName);
          if (velneTo.Ė()) ex.printStackTrace();
          // big, big problem - we absolutely cannot run without our migrators
          fail("Unable to load Migrator "+lastMigratorName+"\n\nThis is SERIOUS");
        }
        // The instance's own version must equal its registration. For example, A reports 3000.
        if (migrator.getVersion() != migratorVersion) {
          velneto.Logger.A.Ą("Migrator "+lastMigratorName+" version does match manifest version "+migratorVersion);
          fail("Migrator "+lastMigratorName+" version does match manifest version "+migratorVersion);
        }
        try {
          velneto.Logger.A.Ć("Upgrading VelneTo internals - "+migrator.getDescription());
          // A false result exits without writing the new version, so the store keeps its old
          // VERSION.
          if (!migrator.migrate(store)) {
            // something went wrong in the update, so bail
            velneTo.getVelneTo().Ĝ();
            System.exit(1);
          }
          // remember the last version that was applied
          updateVersion = migratorVersion;
          upgradePerformed = true;
          velneto.Logger.A.Ć("VelneTo has been successfully upgraded to internal version "+migrator.getVersion());
        }
        catch (Exception ex) {
          if (velneTo.Ė()) ex.printStackTrace();
          fail("Error migrating version\n\n"+migrator.getDescription()+"\n"+ex.getMessage()+"\n\nBacking out changes where possible");
          return false;
        }
      }
      ++loop;
    }
    // The version is written and the store saved only when some migrator ran.
    if (updateVersion != oldVersion) {
      // at least one update ran - record the new version and save the store
      updateTag.ā("VERSION", 3000);
      updateTag.Ă("VERSION_NAME", "V3.1");
      try {
        // An IOException from either save is fatal.
        F.ā();
        store.ă();
      }
      catch (IOException e) {
        velneto.Logger.A.Ą("Error flushing persistant store after update - "+e.getMessage());
        if (velneTo.Ė()) e.printStackTrace();
        fail("Error saving VelneTo store (VelneTo.xml) - store MAY be corrupt");
      }
      velneto.Logger.A.Ć("Migration of VelneTo to version V3.1 successful");
    }
    // This is true only if at least one migrator ran. The first-instance path returns false.
    return upgradePerformed;
  }

  private void clear() {
    migrators.removeAllElements();
  }

  /**
   * Pairs a migrator class with the version it is registered for.
   */
  class Migrator {
    Class migratorClass;
    long version;

    Migrator(Class migrator, long version) {
      migratorClass = migrator;
      this.version = version;
    }
  }

  static Class classA = null;

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
