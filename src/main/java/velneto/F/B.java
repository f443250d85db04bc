package velneto.F;

import velneto.velneTo;

import java.net.URL;

import javax.swing.ImageIcon;

/**
 * <p>DeviceType represents one of the archive file sources that is supported by
 * velneTo. Note that it distinguishes between types of devices, NOT multiple
 * instances of those types. Each device can have a set of default properties/behaviours
 * that are associated with that device type.</p>
 */
public class B {
  private static final int DEFAULT_INDEX = 0;
  /**
   * The array index is the device id used by getDevice, so this order fixes each device's id. A
   * missing class throws NoClassDefFoundError while B is being initialised.
   */
  static Class[] deviceClasses = { B.classI == null ? B.classI = classForName("velneto.F.I"): B.classI,
                                  B.classH == null ? B.classH = classForName("velneto.F.H"): B.classH,
                                  B.classG == null ? B.classG = classForName("velneto.F.G"): B.classG,
                                  B.classK == null ? B.classK = classForName("velneto.F.K"): B.classK };
  /**
   * Holds one shared instance per device type, created by the first getDevice call for that id.
   */
  static B[] devices = new B[deviceClasses.length];

  String name = "";
  String displayName = "";
  boolean guideEnabled = false;
  boolean visible = true;
  int sortOrder = 20;
  C defaultMediaType = null;
  ImageIcon smallIcon = null;
  ImageIcon largeIcon = null;
  boolean flagged= false;
  // cached device classes, filled in lazily while building deviceClasses
  static Class classI;
  static Class classH;
  static Class classG;
  static Class classK;

  public static int getDeviceCount() {
    return deviceClasses.length;
  }

  public static B getDevice(int id) {
    // Ids outside the array return null instead of throwing.
    if ((id < 0) || (id >= deviceClasses.length)) return null;
    if (devices[id] == null) {
      // A failed creation is logged and returns null. The slot stays empty, so the next call tries
      // again.
      try {
        devices[id] = (B)deviceClasses[id].newInstance();
      }
      catch (InstantiationException e) {
        velneto.Logger.A.Ą("Unable to instantiate device type "+id+" -- "+e.getMessage());
        return null;
      }
      catch (IllegalAccessException e) {
        velneto.Logger.A.Ą("Illeage access to new DeviceType class "+e.getMessage());
        return null;
      }
    }
    return devices[id];
  }

  public static B ă(String name) {
    int total = deviceClasses.length;
    B device = null;
    // This creates every device up to the match. Devices that cannot be created are skipped.
    for (int i=0; i < total; ++i) {
      device = getDevice(i);
      if (device == null) continue;
      if (device.Ć().equals(name)) return device;
    }
    return null;
  }

  public static B ā(String serverName) {
    // Substring checks run first. Only an exact, case-insensitive "ReplayTV" maps to REPLAYTV. A
    // null serverName throws NullPointerException.
    if (serverName.indexOf("VelneTo") != -1) {
      return ă("VELNETO");
    }
    else if (serverName.indexOf("ReplayServer-Tivo") != -1) {
      return ă("TIVO");
    }
    else if (serverName.equalsIgnoreCase("ReplayTV")) {
      return ă("REPLAYTV");
    }
    else return null;
  }

  public static boolean ā(B type) {
    return type.Ć().equals("REPLAYTV");
  }

  public static boolean Ă(B type) {
    return type.Ć().equals("VELNETO");
  }

  B() {
  }

  public String Ć() { return name; }
  public String ċ() { return displayName; }
  public C ĉ() { return defaultMediaType; }
  public boolean Ą() { return guideEnabled; }
  public boolean ć() { return visible; }
  public boolean ą() { return ā(this); }
  public boolean ă() { return Ă(this); }
  public boolean Ċ() { return flagged; }
  public int ā() { return sortOrder; }
  public ImageIcon Ă() { return smallIcon; }
  public ImageIcon Č() { return largeIcon; }

  public boolean ā(C source, C target) {
    // By default only the identical media type instance is compatible. Subclasses widen this.
    return source == target;
  }

  ImageIcon loadIcon(String resource) {
    // The relative name resolves against the package of the running velneTo object's class. A
    // missing resource gives a null icon.
    URL url = velneTo.getVelneTo().getClass().getResource(resource);
    if (url == null) return null;
    return new ImageIcon(url);
  }

  public String toString() {
    return name+" - "+displayName;
  }

  /**
   * Turns a missing class into an Error, so a bad name aborts static initialisation.
   */
  static Class classForName(String cName) {
    try {
      return Class.forName(cName);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
