/*
 * Registers the media types, which describe archive file formats, and hands out one lazily built
 * instance per registry slot. Lookups by name or by type and version scan the slots in order and
 * return the first match. The static selection only changes to a pair that some registered type
 * has. Each instance's format objects and code come from W using its type and version.
 */
package velneto.F;

import velneto.ReplayGuide.R;
import velneto.ReplayGuide.W;
import velneto.ReplayGuide.g;
import velneto.ReplayGuide.t;

/**
 * Base class for all MediaType instances, which primary deal with the format of the
 * input archive files, regardless of where they came from.
 */
public class C {
  /**
   * Registry order fixes the ids: 0 is E, 1 D, 2 A, 3 J, 4 F. A missing class becomes a
   * NoClassDefFoundError while this class initializes.
   */
  static Class[] mediaTypeClasses = { C.classE == null ? C.classE = classForName("velneto.F.E"): C.classE,
                                     C.classD == null ? C.classD = classForName("velneto.F.D"): C.classD,
                                     C.classA == null ? C.classA = classForName("velneto.F.A"): C.classA,
                                     C.classJ == null ? C.classJ = classForName("velneto.F.J"): C.classJ,
                                     C.classF == null ? C.classF = classForName("velneto.F.F"): C.classF };
  static C[] mediaTypes = new C[mediaTypeClasses.length];

  /**
   * Defaults to type 1, version 3, which getSelectedMediaType resolves to E, since E comes before
   * J and F, which have the same pair.
   */
  private static int selectedType = 1;
  private static int selectedVersion = 3;

  String name = "";
  String description = "";
  int version = 3;
  int type = 1;
  // cached media type classes, filled in lazily while building mediaTypeClasses
  static Class classE;
  static Class classD;
  static Class classA;
  static Class classJ;
  static Class classF;

  public static int getMediaTypeCount() {
    return mediaTypeClasses.length;
  }

  public static C getMediaType(int id) {
    if ((id < 0) || (id >= mediaTypeClasses.length)) return null;
    // A failed instantiation is logged and returns null without filling the slot, so a later call
    // tries again.
    if (mediaTypes[id] == null) {
      try {
        mediaTypes[id] = (C)mediaTypeClasses[id].newInstance();
      }
      catch (InstantiationException e) {
        velneto.Logger.A.Ą("Unable to instantiate media type "+id+" -- "+e.getMessage());
        return null;
      }
      catch (IllegalAccessException e) {
        velneto.Logger.A.Ą("Illegal access to new MediaType class "+e.getMessage());
        return null;
      }
    }
    return mediaTypes[id];
  }

  public static C getMediaTypeByName(String name) {
    int total = mediaTypeClasses.length;
    C type = null;
    for (int i=0; i < total; ++i) {
      type = getMediaType(i);
      if (type == null) continue;
      if (type.getName().equals(name)) return type;
    }
    return null;
  }

  public static C Ă(int type, int version) {
    int total = mediaTypeClasses.length;
    C mediaType = null;
    for (int i=0; i < total; ++i) {
      mediaType = getMediaType(i);
      if (mediaType == null) continue;
      // First match wins: searching for (1, 3) yields E whenever E instantiates, so J and F are
      // not found this way.
      if ((mediaType.Ă() == type) && (mediaType.Ċ() == version)) return mediaType;
    }
    return null;
  }

  public static C getSelectedMediaType() {
    return Ă(selectedType, selectedVersion);
  }

  public static void setSelected(int type, int version) {
    C mediaType = Ă(type, version);
    // An unregistered pair is ignored silently, leaving the previous selection in place.
    if (mediaType == null) return;
    selectedType = type;
    selectedVersion = version;
  }

  public static int getSelectedType() { return selectedType; }

  public static int getSelectedVersion() { return selectedVersion; }

  public String getName() { return name; }
  public String Č() { return description; }
  public int Ă() { return type; }
  public int Ċ() { return version; }

  public int getCode() {
    return W.Ć(type, version);
  }

  public R getRecordFormat() {
    return W.Ă(type, version);
  }
  public g getGuideFormat() {
    return W.Ą(type, version);
  }
  public t Ĉ() {
    return W.ă(type, version);
  }

  public String toString() {
    return name+" - "+description;
  }

  static Class classForName(String cName) {
    try {
      return Class.forName(cName);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
