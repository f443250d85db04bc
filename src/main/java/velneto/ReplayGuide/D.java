/*
 * Extends a guide category with a comment, read-only and public flags, and a list of device keys
 * that may see the category. Each setter returns early when the value is unchanged; otherwise it
 * stores the value and calls notifyChanged, which sets the dirty flag and calls back into the
 * guide. State moves through XML with toXML/fromXML and through a config store with
 * readFrom/writeTo. readFrom runs through the notifying setters and then clears the dirty flag, so
 * a load does not leave the category marked changed.
 */
package velneto.ReplayGuide;

import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class D extends Category implements m {

  boolean changed = false;

  String comment = "";

  boolean readOnly = false;

  boolean isPublic = true;

  /**
   * Holds device key strings taken from device.ɗ(). It stays null until a device is enabled or a
   * config with a PUBLIC_DEVICES section is read.
   */
  Vector publicDevices = null;

  /**
   * Always sets the changed flag. When guide is set, the settings callback runs only if changeSettings
   * is true; channel changes pass false.
   */
  void notifyChanged(boolean changeSettings)
  {
    changed = true;

    if (guide != null) {
      if (changeSettings)
        ((e)guide).ā(1, this, null);
      ((X)guide).Ĕ();
    }
  }

  public boolean isChanged()
  {
    return changed;
  }

  public void ā()
  {
    changed = false;
  }

  public void setID(int id)
  {
    if (id == this.id)
      return;

    this.id = id;
    notifyChanged(true);
  }

  public void ā(String name)
  {
    // A null or empty name is ignored, so the category always keeps a non-empty name once one is
    // set.
    if (name == null || name.length() == 0 || this.name.equals(name))
      return;

    this.name = name;
    notifyChanged(true);
  }

  public String ą()
  {
    return comment;
  }

  public void Ă(String aComment)
  {
    // Null is ignored but an empty string is accepted, so a comment can be cleared.
    if (aComment == null || comment.equals(aComment))
      return;

    comment = aComment;
    notifyChanged(true);
  }

  public boolean Ă()
  {
    return isPublic;
  }

  public void ā(boolean isPub)
  {
    if (isPub == isPublic)
      return;

    isPublic = isPub;
    notifyChanged(true);
  }

  private int indexOfDevice(velneto.L.D device)
  {
    if (publicDevices == null)
      return -1;

    // Locked so a scan does not run while the method that enables or disables devices is adding or
    // removing keys. Keys are compared by exact string equality.
    synchronized (publicDevices) {
      if (publicDevices.size() == 0)
        return -1;

      String key = device.ɗ();
      int size = publicDevices.size();

      for (int i = 0; i < size; i++) {
        if (((String)publicDevices.get(i)).equals(key))
          return i;
      }
    }

    return -1;
  }

  public boolean ā(velneto.L.D device)
  {
    return (indexOfDevice(device) != -1);
  }

  /**
   * A public category admits every device, so the list is consulted only when the public flag is
   * false.
   */
  public boolean Ă(velneto.L.D device)
  {
    if (Ă())
      return true;

    return (ā(device));
  }

  public synchronized void ā(velneto.L.D device, boolean isEnabled)
  {
    if (publicDevices == null)
      publicDevices = new Vector();

    synchronized (publicDevices) {
      int index = indexOfDevice(device);
      // These two checks keep the list free of duplicates and skip notifyChanged for no-op
      // requests. For example, enabling a device whose key is already at index 2 returns here with
      // nothing changed.
      if (index == -1 && !isEnabled)
        return;
      if (index != -1 && isEnabled)
        return;

      if (isEnabled)
        publicDevices.add(device.ɗ());
      else
        publicDevices.remove(index);
    }
    notifyChanged(true);
  }

  public boolean Ą() {
    return readOnly;
  }

  public void Ă(boolean isRO) {    
    if (readOnly == isRO)
      return;

    readOnly = isRO;
    notifyChanged(true);
  }

  public boolean copyValues(CategoryI aCategory)
  {
    // Return: true if values were modified

    boolean modified = super.copyValues(aCategory);

    if (aCategory instanceof m) {
      // Fields are assigned directly rather than through the setters, so the single notifyChanged
      // at the end replaces one notification per field.
      D category = (D)aCategory;

      if (!comment.equals(category.ą())) {
        comment = category.ą();
        modified = true;
      }

      if (category.Ą() != Ą()) {
        readOnly = category.Ą();
        modified = true;
      }

      if (category.Ă() != Ă()) {
        isPublic = category.Ă();
        modified = true;
      }

    }
    else if (comment.length() != 0) {
      comment = "";
      modified = true;
    }

    if (modified)
      notifyChanged(true);

    return modified;
  }

  public boolean equals(CategoryI aCategory)
  {
    // Return: true if values are all identical
    if (super.equals(aCategory) == false)
      return false;

    if (aCategory instanceof m) {
      D category = (D)aCategory;

      if (!category.ą().equals(comment))
        return false;

      if (category.Ă() != Ă())
        return false;

      if (category.Ą() != Ą())
        return false;
    }

    return true;
  }


  public boolean assignChannel(ChannelI aChannel)
  {
    // Return: true if this category was modified

    if (aChannel == null)
      return false;

    synchronized (guide) {
      // When the inherited assignment reports no change, nothing is marked dirty.
      if (super.assignChannel(aChannel) == false)
        return false;

      notifyChanged(false);
      return true;
    }
  }

  public boolean deassignChannel(ChannelI aChannel)
  {
    // Return: true if this category was modified

    if (aChannel == null)
      return false;

    synchronized (guide) {
      if (super.deassignChannel(aChannel) == false)
        return false;

      notifyChanged(false);
      return true;
    }
  }


  public Element toXML(Document doc)
  {
    Element catElement = super.toXML(doc);
    // Flags are written as the exact strings that fromXML compares against; any other value or a
    // missing attribute reads back as false.
    catElement.setAttribute("PUBLIC", (isPublic ? "TRUE" : "FALSE"));
    catElement.setAttribute("READ_ONLY", (readOnly ? "TRUE" : "FALSE"));

    Element element;

    // Add Comment
    if (comment != null) {
      element = doc.createElement("COMMENT");
      element.appendChild(doc.createTextNode(comment));
      catElement.appendChild(element);
    }

    return catElement;
  }

  public boolean fromXML(Element element)
  {
    // Return: true if parsing was successful

    if (super.fromXML(element) == false)
    {
      return false;
    }

    isPublic = element.getAttribute("PUBLIC").equals("TRUE");
    readOnly = element.getAttribute("READ_ONLY").equals("TRUE");

    // Get Comment
    // Only the category's own COMMENT child counts, not those of its channels and shows.
    comment = Y.ā(element, "COMMENT");
    // Normalizing to an empty string keeps the equals calls in the setters, copyValues and equals
    // from hitting null.
    if (comment == null)
      comment = "";

    return true;
  }


  public void readFrom(velneto.M.E config)
  {
    // ID and NAME bypass the setters, so they raise no notification and the name is not checked
    // for emptiness.
    id = config.ă("ID");
    name = config.Ă("NAME");

    Ă(config.Ă("COMMENT"));
    Ă(config.Ă("IS_READONLY", false));
    ā(config.Ă("IS_PUBLIC", true));

    // Existing keys are cleared so the list ends up matching the config instead of merging with
    // earlier entries.
    if (publicDevices != null)
      publicDevices.removeAllElements();

    if (!config.Ą("PUBLIC_DEVICES"))
      publicDevices = null;
    else {
      velneto.M.E eStation = config.Ć("PUBLIC_DEVICES");
      int size = eStation.ā();
      if (publicDevices == null)
        publicDevices = new Vector(size);
      for (int i = 0; i < size; i++)
        publicDevices.add(eStation.Ą(i));
    }

    // Clears the changed flag set by the setter calls above.
    ā();
  }

  public void writeTo(velneto.M.E config)
  {
    config.ā("ID", getID());
    config.Ă("NAME", getName());
    config.Ă("COMMENT", ą());
    config.ā("IS_READONLY", Ą());
    config.ā("IS_PUBLIC", Ă());

    // Writes no device section for an empty list, so a later readFrom leaves the list null.
    if (publicDevices == null || publicDevices.size() == 0)
      return;

    // Store indexed public devices
    velneto.M.E eStation = config.Ć("PUBLIC_DEVICES");
    int size = publicDevices.size();
    // Keys are stored as DEVICE_ followed by their position in the vector.
    for (int i = 0; i < size; i++)
      eStation.Ă("DEVICE_" + i, (String)publicDevices.get(i));
  }

}
