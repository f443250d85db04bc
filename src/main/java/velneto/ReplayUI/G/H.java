/*
 * Swing panel for editing two directory lists, the import paths and the local guide paths, each
 * shown in a JList with New, Edit, Remove, Move Up and Move Down buttons. build() must run first
 * to create the components and register for selection changes, then loadSettings() wraps each live
 * list in a PathListCopy whose PathEntry elements remember the live entry they came from. Button
 * actions work on those copies and then rebuild the matching list model through refreshModel.
 * validateSettings() checks the copies, and saveSettings() merges them back into the live lists
 * under a lock, applying edits, adding new entries, dropping removed ones and reordering.
 */
package velneto.ReplayUI.G;

import velneto.ReplayUI.Util.UIUtils;
import velneto.ReplayUI.dvaMainFrame;
import velneto.velneTo;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Implements ListSelectionListener so that the selection models of both lists can report to
 * valueChanged, which re-derives every button's enabled state.
 */
public class H
    extends E
    implements ListSelectionListener
{

  /**
   * Only the two models are made here; the instance initializer further down has already created
   * cellRenderer before this body runs, so both exist when initComponents binds them to the lists.
   */
  H()
  {
    importModel = new DefaultListModel();
    guideModel = new DefaultListModel();
  }

  /**
   * Builds two groups with the same layout: a titled panel with a label on row 0 spanning two
   * columns, the scrolling list at column 0 of row 1, and a column of buttons at column 1 of row
   * 1. The import group takes row 0 of this panel and the guide group row 1.
   */
  private void initComponents()
  {
    importPanel = new JPanel();
    importLabel = new JLabel();
    importScroll = new JScrollPane();
    importList = new JList();
    importButtonPanel = new JPanel();
    importNewButton = new JButton();
    importEditButton = new JButton();
    importRemoveButton = new JButton();
    importUpButton = new JButton();
    importDownButton = new JButton();
    guidePanel = new JPanel();
    guideLabel = new JLabel();
    guideScroll = new JScrollPane();
    guideList = new JList();
    guideButtonPanel = new JPanel();
    this.guideNewButton = new JButton();
    guideEditButton = new JButton();
    guideRemoveButton = new JButton();
    guideUpButton = new JButton();
    guideDownButton = new JButton();
    GridBagConstraints gridBagConstraints;

    setLayout(new GridBagLayout());

    // Not opaque, so the enclosing container's background shows through; the panels and buttons
    // below do the same.
    setOpaque(false);
    importPanel.setLayout(new GridBagLayout());

    importPanel.setBackground(new Color(251, 246, 216));
    importPanel.setBorder(new TitledBorder(null, "Import Paths", TitledBorder.DEFAULT_JUSTIFICATION,
                                           TitledBorder.DEFAULT_POSITION,
                                           new Font("SansSerif", Font.BOLD, 12)));
    importPanel.setOpaque(false);
    importLabel.setBackground(new Color(251, 246, 216));
    importLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importLabel.setText("Import paths are used during downloads to hold temporary files");
    importLabel.setVerticalAlignment(SwingConstants.TOP);
    importLabel.setMaximumSize(new Dimension(400, 19));
    importLabel.setMinimumSize(new Dimension(200, 19));
    importLabel.setPreferredSize(new Dimension(200, 19));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    // A gridwidth of 2 lets the label run across both the list column and the button column.
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(6, 6, 0, 6);
    importPanel.add(importLabel, gridBagConstraints);

    importScroll.setMaximumSize(new Dimension(250, 999));
    importScroll.setPreferredSize(new Dimension(250, 130));
    importList.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importList.setModel(importModel);
    importList.setCellRenderer(cellRenderer);
    importList.addMouseListener(new HClosure(this));

    importScroll.setViewportView(importList);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    // The list spans rows 1 to 3, while the button panel occupies only row 1 and stacks its own
    // buttons internally.
    gridBagConstraints.gridheight = 3;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 6, 6, 0);
    importPanel.add(importScroll, gridBagConstraints);

    importButtonPanel.setLayout(new GridBagLayout());

    importButtonPanel.setBackground(new Color(251, 246, 216));
    importButtonPanel.setOpaque(false);
    importNewButton.setBackground(new Color(251, 246, 216));
    importNewButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importNewButton.setText("New Path ...");
    importNewButton.setOpaque(false);
    importNewButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onImportNew(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 4, 0, 4);
    importButtonPanel.add(importNewButton, gridBagConstraints);

    importEditButton.setBackground(new Color(251, 246, 216));
    importEditButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importEditButton.setText("Edit Path ...");
    // Edit, Remove, Move Up and Move Down start disabled and are enabled only by updateButtons
    // once a row is selected; New stays enabled throughout.
    importEditButton.setEnabled(false);
    importEditButton.setOpaque(false);
    importEditButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onImportEdit(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(4, 4, 0, 4);
    importButtonPanel.add(importEditButton, gridBagConstraints);

    importRemoveButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importRemoveButton.setText("Remove Path");
    importRemoveButton.setEnabled(false);
    importRemoveButton.setOpaque(false);
    importRemoveButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onImportRemove(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(4, 4, 0, 4);
    importButtonPanel.add(importRemoveButton, gridBagConstraints);

    importUpButton.setBackground(new Color(251, 246, 216));
    importUpButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importUpButton.setText("Move Up");
    importUpButton.setEnabled(false);
    importUpButton.setOpaque(false);
    importUpButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onImportMoveUp(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    // The 12-pixel top inset opens a gap between the two move buttons and the three buttons above
    // them.
    gridBagConstraints.insets = new Insets(12, 4, 0, 4);
    importButtonPanel.add(importUpButton, gridBagConstraints);

    importDownButton.setBackground(new Color(251, 246, 216));
    importDownButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    importDownButton.setText("Move Down");
    importDownButton.setEnabled(false);
    importDownButton.setOpaque(false);
    importDownButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onImportMoveDown(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    importButtonPanel.add(importDownButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10, 6, 0, 6);
    importPanel.add(importButtonPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    // Both groups use weighty 0.5, so extra height is split evenly between the import and guide
    // groups.
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.insets = new Insets(4, 4, 0, 4);
    add(importPanel, gridBagConstraints);

    guidePanel.setLayout(new GridBagLayout());

    guidePanel.setBackground(new Color(251, 246, 216));
    guidePanel.setBorder(new TitledBorder(null, "Local Guide Paths", TitledBorder.DEFAULT_JUSTIFICATION,
                                          TitledBorder.DEFAULT_POSITION,
                                          new Font("SansSerif", Font.BOLD, 12)));
    guidePanel.setOpaque(false);
    guideLabel.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideLabel.setText("Local Guide paths are where VelneTo normally keeps show files");
    guideLabel.setVerticalAlignment(SwingConstants.TOP);
    guideLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, 600));
    guideLabel.setMinimumSize(new Dimension(409, 19));
    guideLabel.setPreferredSize(new Dimension(200, 19));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.gridwidth = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.insets = new Insets(6, 6, 0, 6);
    guidePanel.add(guideLabel, gridBagConstraints);

    guideScroll.setMaximumSize(new Dimension(250, 999));
    guideScroll.setPreferredSize(new Dimension(250, 130));
    guideList.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideList.setModel(guideModel);
    guideList.setCellRenderer(cellRenderer);
    // Same wiring as the import list, with a separate listener object for the guide list;
    // access$600 near the end forwards guide mouse events to onGuideMouse.
    guideList.addMouseListener(new HClosure7(this));

    guideScroll.setViewportView(guideList);
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(10, 6, 6, 0);
    guidePanel.add(guideScroll, gridBagConstraints);

    guideButtonPanel.setLayout(new GridBagLayout());

    guideButtonPanel.setBackground(new Color(251, 246, 216));
    guideButtonPanel.setOpaque(false);
    guideNewButton.setBackground(new Color(251, 246, 216));
    guideNewButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideNewButton.setText("New Path ...");
    guideNewButton.setOpaque(false);
    guideNewButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onGuideNew(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(0, 4, 0, 4);
    guideButtonPanel.add(guideNewButton, gridBagConstraints);

    guideEditButton.setBackground(new Color(251, 246, 216));
    guideEditButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideEditButton.setText("Edit Path ...");
    guideEditButton.setEnabled(false);
    guideEditButton.setOpaque(false);
    guideEditButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onGuideEdit(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(4, 4, 0, 4);
    guideButtonPanel.add(guideEditButton, gridBagConstraints);

    guideRemoveButton.setBackground(new Color(251, 246, 216));
    guideRemoveButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideRemoveButton.setText("Remove Path");
    guideRemoveButton.setEnabled(false);
    guideRemoveButton.setOpaque(false);
    guideRemoveButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onGuideRemove(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.weighty = 1.0;
    gridBagConstraints.insets = new Insets(4, 4, 0, 4);
    guideButtonPanel.add(guideRemoveButton, gridBagConstraints);

    guideUpButton.setBackground(new Color(251, 246, 216));
    guideUpButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideUpButton.setText("Move Up");
    guideUpButton.setEnabled(false);
    guideUpButton.setOpaque(false);
    guideUpButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onGuideMoveUp(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 3;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(12, 4, 0, 4);
    guideButtonPanel.add(guideUpButton, gridBagConstraints);

    guideDownButton.setBackground(new Color(251, 246, 216));
    guideDownButton.setFont(new Font("SansSerif", Font.PLAIN, 12));
    guideDownButton.setText("Move Down");
    guideDownButton.setEnabled(false);
    guideDownButton.setOpaque(false);
    guideDownButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        onGuideMoveDown(evt);
      }
    });

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 4;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(4, 4, 4, 4);
    guideButtonPanel.add(guideDownButton, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints.insets = new Insets(10, 6, 0, 6);
    guidePanel.add(guideButtonPanel, gridBagConstraints);

    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    gridBagConstraints.weightx = 1.0;
    gridBagConstraints.weighty = 0.5;
    gridBagConstraints.insets = new Insets(10, 4, 4, 4);
    add(guidePanel, gridBagConstraints);

  }

  // returns false when no parent Frame can be found for the dialog
  private boolean ensureDialog()
  {
    // The dialog is created only once and then shared by both lists; later calls only move it next
    // to this panel.
    if (pathDialog == null)
    {
      Container parent = null;

      parent = this.getParent();
      // Walks up the ancestors until one is a Frame. If the chain runs out with a null parent,
      // this returns false and pathDialog stays null, so the next call searches again.
      while ( ! (parent instanceof Frame))
        if ((parent = parent.getParent()) == null)
          return false;

      pathDialog = new velneto.ReplayUI.Util.C((Frame)parent);
    }

    pathDialog.setLocationRelativeTo(this);
    return true;
  }

  /**
   * Recomputes both button groups from the current selections, whichever list changed. Example
   * with three entries: selecting index 2 enables Up (2 > 0) but not Down (2 < 2 is false);
   * selecting index 0 of a one-entry list disables both move buttons; no selection (-1) disables
   * all four.
   */
  private void updateButtons()
  {
    boolean any_import;
    boolean any_guide;

    any_import = (importList.getSelectedIndex() != -1);
    any_guide = (guideList.getSelectedIndex() != -1);

    importEditButton.setEnabled(any_import);
    importRemoveButton.setEnabled(any_import);
    importUpButton.setEnabled(any_import && (importList.getSelectedIndex() > 0));
    importDownButton.setEnabled(any_import && (importList.getSelectedIndex() < (importModel.getSize() - 1)));
    guideEditButton.setEnabled(any_guide);
    guideRemoveButton.setEnabled(any_guide);
    guideUpButton.setEnabled(any_guide && (guideList.getSelectedIndex() > 0));
    guideDownButton.setEnabled(any_guide && (guideList.getSelectedIndex() < (guideModel.getSize() - 1)));
  }

  /**
   * Rebuilds the model from scratch, so model index i always matches list index i. Clearing the
   * model also clears the JList selection, which is why the move methods select the row again
   * after calling this.
   */
  private void refreshModel(velneto.O.G paths, DefaultListModel model)
  {
    int len;

    model.removeAllElements();
    len = paths.Ć();
    for (int i = 0; i < len; i++)
      model.addElement(paths.ă(i));
  }

  // builds the components and listens for selection changes
  public void build()
  {
    this.initComponents();

    importList.getSelectionModel().addListSelectionListener(this);
    guideList.getSelectionModel().addListSelectionListener(this);
  }

  // loads editable copies of the import and local guide path lists
  public void loadSettings()
  {
    velneto.O.G real_paths;

    // Both lists are edited as copies, so Cancel simply drops them; the live lists change only
    // when saveSettings() runs savePaths.
    importPaths = new PathListCopy(velneto.O.F.Ć());
    // The import model is filled from the copy, not the live list, so the entries the user edits
    // are PathEntry objects.
    refreshModel(importPaths, importModel);
    // Ą() is called on velneto.ReplayGuide.E just before its path list is read through ĉ().
    velneto.ReplayGuide.E.Ą();
    real_paths = velneto.ReplayGuide.E.ĉ();
    guidePaths = new PathListCopy(real_paths);
    refreshModel(guidePaths, guideModel);
    // The models have just been refilled, so neither list has a selection and this leaves only the
    // two New buttons enabled.
    updateButtons();
  }

  public void reset()
  {
  }

  /**
   * Enforces three rules in order and throws M with a user-facing message at the first that fails.
   * Each list must be non-empty; each must hold at least one entry with č() and Ē() false and Ď()
   * true, the condition the messages describe; and no absolute path may appear in both lists.
   */
  private void validatePaths()
      throws M
  {
    int i, j;
    int any;
    String path;
    velneto.O.E[] import_array = importPaths.ą();
    velneto.O.E[] local_array = guidePaths.ą();

    if (import_array == null || import_array.length == 0)
      throw new M("You must have at least one Import path setup");

    // any is used as a flag: it becomes 1 at the first qualifying entry and the break stops the
    // scan.
    any = 0;
    for (i = 0; i < import_array.length; i++)
    {
      if ( ! import_array[i].č() && ! import_array[i].Ē() && import_array[i].Ď())
      {
        any++;
        break;
      }
    }
    if (any == 0)
      throw new M("You must have at least one non-removable, non ReadOnly Import path that allows new shows");

    if (local_array == null || local_array.length == 0)
      throw new M("You must have at least one Local Guide path setup");
    any = 0;
    for (i = 0; i < local_array.length; i++)
    {
      if ( ! local_array[i].č() && ! local_array[i].Ē() && local_array[i].Ď())
      {
        any++;
        break;
      }
    }
    if (any == 0)
      throw new M("You must have at least one non-removable, non ReadOnly Local Guide path that allows new shows");

    // Compares each import path against every guide path with case-sensitive equals. Example:
    // import "/data/shows" and guide "/data/shows" throws, while "/Data/shows" against
    // "/data/shows" passes this check.
    for (i = 0; i < import_array.length; i++)
    {
      path = import_array[i].Ą().getAbsolutePath();

      for (j = 0; j < local_array.length; j++)
      {
        if (path.equals(local_array[j].Ą().getAbsolutePath()))
          throw new M("Path " + path + "\n" +
                          "cannot be in both the Import and Local Guide path lists.\n" +
                          "You must remove it from one or the other.");
      }
    }
  }

  /**
   * Merges one edited copy back into the live list in three passes and returns whether a pass
   * changed anything. Entries are matched by identity through PathEntry.original, not by path
   * text. Reordering alone does not set modified.
   */
  private boolean savePaths(PathListCopy paths)
  {
    boolean modified = false;
    int len = paths.Ć();
    int len2;
    velneto.O.G orig_paths = paths.source;
    boolean found;

    PathEntry ptr = null;
    velneto.O.E orig = null;

    // All three passes run while holding the monitor of the object returned by Ċ(), so any code
    // that also synchronizes on it waits until the merge finishes.
    synchronized (orig_paths.Ċ())
    {
      for (int i = 0; i < len; i++)
      {
        found = false;
        ptr = (PathEntry) paths.ă(i);

        // original is null for entries created with New, and also for a copy whose live entry has
        // since left the live list; both cases fall through to the add branch below.
        if (ptr.original != null)
        {
          len2 = orig_paths.Ć();
          for (int j = 0; j < len2; j++)
          {
            if (orig_paths.ă(j) == ptr.original)
            {
              // An entry found in the live list gets its edits copied over; modified follows
              // apply()'s result, so an unaccepted edit does not count as a change.
              if (ptr.apply())
                modified = true;
              found = true;
              break;
            }
          }
        }

        if (! found)
        {
          // A new live entry is built from the copy and linked back to it, so the removal and
          // ordering passes below see it as a match.
          orig = new velneto.O.E(ptr);
          ptr.original = orig;
          try
          {
            orig_paths.ā(orig);
            modified = true;
          }
          catch (velneto.O.K xe)
          {
            UIUtils.showError(this, xe.getMessage(), "Unable to update path lists!");
            // A failed add shows the error and stops at once; entries handled earlier in this pass
            // keep their changes, and the removal and ordering passes do not run.
            return false;
          }
        }
      }

      // Walks backwards so that removing index i does not shift any index that is still to be
      // visited. A live entry is dropped when no copy entry names it as its original.
      for (int i = orig_paths.Ć() - 1; i >= 0; i--)
      {
        orig = orig_paths.ă(i);
        found = false;
        for (int j = len - 1; j >= 0; j--)
        {
          if (((PathEntry)paths.ă(j)).original == orig)
          {
            found = true;
            break;
          }
        }
        if ( ! found)
        {
          orig_paths.ā(i);
          modified = true;
        }
      }

      // now, update the order of the paths as needed
      int oth_loc = -1;
      // Gives each original the copy's index i. Example: copy order [B, A] and live order [A, B];
      // at i = 0, Ă(B) returns 1, so ā(B, 0) is called, and at i = 1, A is found at 1 and left
      // alone.
      for (int i = 0; i < len; i++)
      {
        orig = ((PathEntry)paths.ă(i)).original;

        if ((oth_loc = orig_paths.Ă(orig)) == -1)
        {
          // Should an original be missing at this point, the entry is logged and skipped, and the
          // rest of the ordering continues.
          velneto.Logger.A.ă("PATH_EDITOR:: Unable to find 'original' path in storage list to set order -- EDIT PATH=["+paths.ă(i)+"]");
        }
        else
        {
          if (oth_loc != i)
          {
            orig_paths.ā(orig, i);
          }
        }
      }

    }
    return modified;
  }

  // checks the edited path lists before they are saved
  public void validateSettings()
      throws M
  {
    this.validatePaths();
  }

  // writes the edited path lists back to the originals
  public void saveSettings()
      throws M
  {
    // Import paths are saved before guide paths, and the call on velneto.ReplayUI.M runs only
    // after both merges.
    savePaths(importPaths);
    savePaths(guidePaths);
    velneto.ReplayUI.M.Ă().ā();
  }

  /**
   * Adds a path to the copy only. The new PathEntry has no original, so savePaths later adds it to
   * the live list. Returns false when no dialog can be shown, the dialog returns false, or the add
   * throws velneto.O.K.
   */
  private boolean addPath(velneto.O.G paths, JList disp_list, DefaultListModel model, String name)
  {
    int i;
    PathEntry newpath = new PathEntry();

    if ( ! this.ensureDialog())
      return false;

    if ( ! pathDialog.ā(newpath, "Enter New Path for " + name))
      return false;

    try
    {
      paths.ā(newpath, false);
    }
    catch (velneto.O.K xe)
    {
      UIUtils.showError(this, xe.getMessage(), "Unable to add new Path");
      return false;
    }
    // When a row is selected, the new entry is placed at that row's index, so it goes before the
    // selected entry rather than at the end.
    if ((i = disp_list.getSelectedIndex()) != -1)
    {
      paths.ā(newpath, i);
    }

    refreshModel(paths, model);
    return true;
  }

  /**
   * Works on exactly one selected entry, which the dialog changes in place; the copy's entry is
   * edited, and savePaths later copies the change to the live entry through apply().
   */
  private boolean editPath(velneto.O.G paths, JList disp_list, DefaultListModel model, String name)
  {
    Object selected[] = disp_list.getSelectedValues();
    velneto.O.E path;
    velneto.O.E otherpath;
    int i, len;
    String val;

    if (selected == null || selected.length == 0)
    {
      UIUtils.showError(this, "You must first select a path to edit", "No path selected");
      return false;
    }

    if (selected.length > 1)
    {
      UIUtils.showError(this, "You can only edit one path at a time", "Too many paths selected");
      return false;
    }

    path = (velneto.O.E) selected[0];

    if ( ! this.ensureDialog())
      return false;

    // The dialog edits the entry in place, so a copy is kept to put the entry back if a duplicate
    // is found below.
    velneto.O.E before = new velneto.O.E(path);
    // If the dialog returns false, nothing further is checked and the list is not refreshed.
    if ( ! pathDialog.ā(path, "Edit Path for " + name))
      return false;

    // now, verify that this value does not happen somewhere else.
    len = paths.Ć();
    val = path.Ą().getAbsolutePath();
    // Skips the edited entry by identity and compares absolute paths without regard to case, so
    // "C:\Shows" and "c:\shows" count as duplicates here.
    for (i = 0; i < len; i++)
    {
      otherpath = paths.ă(i);
      if (otherpath == path)
        continue;
      if (otherpath.Ą().getAbsolutePath().equalsIgnoreCase(val))
      {
        // Restores the fields saved before the dialog ran; the repaint is needed because the model
        // still holds the same object and the renderer reads its text from it.
        path.ā(before);
        disp_list.repaint();
        UIUtils.showError(this, "This path already exists in the " + name +
                              " list - path NOT updated", "Duplicate path");
        return false;
      }
    }

    refreshModel(paths, model);
    return true;
  }

  /**
   * Moves the single selected entry one place toward the top. An index of -1 (not found) or 0
   * (already first) returns false without a message.
   */
  private boolean movePathUp(velneto.O.G paths, JList disp_list, DefaultListModel model, String name)
  {
    Object selected[] = disp_list.getSelectedValues();
    velneto.O.E path;
    int idx;

    if (selected == null || selected.length == 0)
    {
      UIUtils.showError(this, "You must first select a path to move up", "No path selected");
      return false;
    }

    if (selected.length > 1)
    {
      UIUtils.showError(this, "You can only move one path at a time", "Too many paths selected");
      return false;
    }

    path = (velneto.O.E) selected[0];
    idx = paths.Ă(path);
    if (idx == -1 || idx == 0)
      return false;
    // Example: the entry at index 2 is placed at 1; after the refresh clears the selection, index
    // 1 is selected again so the moved entry stays highlighted and updateButtons sees the new
    // position.
    paths.ā(path, idx - 1);
    this.refreshModel(paths, model);
    disp_list.setSelectedIndex(idx - 1);

    return true;
  }

  private boolean movePathDown(velneto.O.G paths, JList disp_list, DefaultListModel model, String name)
  {
    Object selected[] = disp_list.getSelectedValues();
    velneto.O.E path;
    int idx;

    if (selected == null || selected.length == 0)
    {
      UIUtils.showError(this, "You must first select a path to move up", "No path selected");
      return false;
    }

    if (selected.length > 1)
    {
      UIUtils.showError(this, "You can only move one path at a time", "Too many paths selected");
      return false;
    }

    path = (velneto.O.E) selected[0];
    idx = paths.Ă(path);
    // The last index is Ć() - 1; with four entries, an entry at 3 cannot move down, while one at 2
    // is placed at 3.
    if (idx == -1 || idx == (paths.Ć() - 1))
      return false;
    paths.ā(path, idx + 1);
    refreshModel(paths, model);
    disp_list.setSelectedIndex(idx + 1);

    return true;
  }

  /**
   * Removes the selected entries from the copy after confirmation. At least one entry must remain:
   * with three entries, selecting all three is refused, while selecting two is allowed.
   */
  private boolean removePath(velneto.O.G paths, JList disp_list, DefaultListModel model, String name)
  {
    Object selected[] = disp_list.getSelectedValues();
    File cur_path;
    StringBuffer sb = null;
    String msg;
    String title;
    String files[];

    if (selected == null || selected.length == 0)
    {
      UIUtils.showError(this, "You must first select at least one path to remove", "No path selected");
      return false;
    }

    if (selected.length == paths.Ć())
    {
      UIUtils.showError(this, "You cannot delete all paths in the " + name + " list", "Must be at least one Path");
      return false;
    }

    msg = "Do you really want to delete the " + selected.length + " selected paths?";
    title = "Delete Path(s)?";
    if ( ! UIUtils.ă(msg, title))
      return false;

    // Each entry is checked on its own. A directory that exists and lists one or more files needs
    // a second confirmation; declining skips only that entry and the loop goes on with the rest.
    for (int i = 0; i < selected.length; i++)
    {
      cur_path = ((velneto.O.E) selected[i]).Ą();
      // An entry without a File is skipped by the continue, so it is never removed here.
      if (cur_path == null)
        continue;
      if (cur_path.exists())
      {
        // File.list() returns null for a non-directory or on an I/O error; that case is treated
        // like an empty directory and needs no second confirmation.
        files = cur_path.list();

        if (files != null && files.length > 0)
        {
          if (sb == null)
            sb = new StringBuffer(64);
          // One buffer is reused for every warning; the length is reset so earlier messages do not
          // carry over.
          sb.setLength(0);

          sb.append("The directory path ").append(cur_path.getAbsolutePath()).append("\n");
          sb.append(" contains ").append(files.length).append(" files.  VelneTo may be using those files.\n\n");
          sb.append("If VelneTo needs files from this directory and you remove it, \n");
          sb.append("VelneTo may fail to work properly and may crash.\n\n");
          sb.append("Do you REALLY want to remove this IN USE directory path?");

          msg = sb.toString();
          title = "Remove in use directory path?";
          if ( ! UIUtils.ă(msg, title))
            continue;
        }   // if this path is being used
      }   // if the files exist
      paths.ă((velneto.O.E) selected[i]);
    }   // for each selected item

    refreshModel(paths, model);
    return true;
  }

  /**
   * Import double-click handler: only a click count of exactly 2 opens the edit dialog for the
   * selected import path.
   */
  final void Ă(MouseEvent mouseEvent)
  {
    if (mouseEvent.getClickCount() == 2)
      this.editPath(importPaths, importList, importModel, "Import");
  }

  private void onImportNew(ActionEvent e)
  {
    this.addPath(importPaths, importList, importModel, "Import");
  }

  private void onImportEdit(ActionEvent e)
  {
    this.editPath(importPaths, importList, importModel, "Import");
  }

  private void onImportRemove(ActionEvent e)
  {
    this.removePath(importPaths, importList, importModel, "Import");
  }

  private void onImportMoveUp(ActionEvent e)
  {
    movePathUp(importPaths, importList, importModel, "Import");
  }

  private void onImportMoveDown(ActionEvent e)
  {
    movePathDown(importPaths, importList, importModel, "Import");
  }

  /**
   * Guide double-click handler, working the same way as Ă for the import list; it is reached
   * through access$600.
   */
  private void onGuideMouse(MouseEvent mouseEvent)
  {
    if (mouseEvent.getClickCount() == 2)
      this.editPath(guidePaths, guideList, guideModel, "Local Guide");
  }

  private void onGuideNew(ActionEvent e)
  {
    this.addPath(guidePaths, guideList, guideModel, "Local Guide");
  }

  private void onGuideEdit(ActionEvent e)
  {
    this.editPath(guidePaths, guideList, guideModel, "Local Guide");
  }

  private void onGuideRemove(ActionEvent e)
  {
    this.removePath(guidePaths, guideList, guideModel, "Local Guide");
  }

  private void onGuideMoveUp(ActionEvent e)
  {
    movePathUp(guidePaths, guideList, guideModel, "Local Guide");
  }

  private void onGuideMoveDown(ActionEvent e)
  {
    movePathDown(guidePaths, guideList, guideModel, "Local Guide");
  }

  /**
   * Both lists' selection models report here; updateButtons recomputes both groups, so the event's
   * source and its adjusting state are not examined.
   */
  public void valueChanged(ListSelectionEvent listSelectionEvent)
  {
    updateButtons();
  }

  /**
   * Package-level static entry point that forwards to the private onGuideMouse on the given panel.
   */
  static void access$600(H h, MouseEvent event)
  {
    h.onGuideMouse(event);
  }

  private JButton guideNewButton;
  private JButton importNewButton;
  private JButton importEditButton;
  private JButton guideEditButton;
  private JButton importUpButton;
  private JPanel guideButtonPanel;
  private JButton guideDownButton;
  private JList guideList;
  private JPanel guidePanel;
  private JButton guideUpButton;
  private JScrollPane guideScroll;
  private JPanel importButtonPanel;
  private JButton importDownButton;
  private JList importList;
  private JPanel importPanel;
  private JScrollPane importScroll;
  private JLabel importLabel;
  private JLabel guideLabel;

  private PathCellRenderer cellRenderer;
  private JButton guideRemoveButton;
  private JButton importRemoveButton;

  /**
   * Created lazily by ensureDialog and shared by add and edit on both lists.
   */
  private velneto.ReplayUI.Util.C pathDialog = null;

  private DefaultListModel importModel;
  private DefaultListModel guideModel;
  private velneTo archive = velneTo.getVelneTo();
  /**
   * Both copies stay null until loadSettings runs, so loadSettings must come before
   * validateSettings, saveSettings or any button action.
   */
  private PathListCopy importPaths = null;
  private PathListCopy guidePaths = null;
  {
    cellRenderer = new PathCellRenderer(this);
  }

  /**
   * Renders each entry as its path text with one of three icons from dvaMainFrame. The same label
   * is returned for every cell, so every branch except the null one sets background, text and
   * icon, keeping values from an earlier cell from carrying over.
   */
  static class PathCellRenderer
      extends JLabel
      implements ListCellRenderer
  {

    PathCellRenderer(H owner)
    {
      panel = owner;
      this.selectedColor = new Color(200, 200, 255);
      this.unselectedColor = Color.white;
      this.setFont(new Font("SansSerif", Font.PLAIN, 12));
      this.setOpaque(true);
    }

    public Component getListCellRendererComponent(JList list, Object val, int i, boolean isSel, boolean hasFocus)
    {
      // List values must be velneto.O.E or null; any other type fails this cast with a
      // ClassCastException.
      velneto.O.E entry = (velneto.O.E) val;

      if (entry == null)
      {
        this.setText("");
        this.setIcon(null);
        return this;
      }

      if (isSel)
        this.setBackground(selectedColor);
      else
        setBackground(unselectedColor);

      // An entry with no File shows error text and the Ż() icon instead of a path.
      if (entry.Ą() == null)
      {
        this.setText("?? ERROR ??");
        this.setIcon(dvaMainFrame.Ż());
        return this;
      }
      this.setText(entry.Ą().getPath());
      // Ē() chooses between the Ź() and ų() icons.
      if (entry.Ē())
        this.setIcon(dvaMainFrame.Ź());
      else
        this.setIcon(dvaMainFrame.ų());

      return this;
    }

    private final H panel;
    Color selectedColor;
    Color unselectedColor;


  }

  /**
   * Copy of a live entry used while editing; original links the copy to the live entry it was made
   * from, and stays null for entries created through New until savePaths adds them.
   */
  class PathEntry
      extends velneto.O.E
  {
    PathEntry()
    {
    }

    /**
     * super(orig) copies the live entry's fields, original records it for identity matching in
     * savePaths, and ā(list) is called with the owning copy list.
     */
    PathEntry(velneto.O.E orig, velneto.O.G list)
    {
      super(orig);
      this.original = orig;
      ā(list);
    }

    /**
     * Applies this copy's settings back to the original path.
     *
     * @return false if the original did not accept the changes, true otherwise
     */
    boolean apply()
    {
      // Computed before original.ā(this) runs, so it reflects the original's state before
      // applying: Đ() true and č() false on the original, with č() true on this copy.
      boolean was_local = original.Đ() && ! original.č() && č();

      if ( ! original.ā(this))
        return false;

      // Runs only after a successful apply and when was_local is false; ā() is called only if č()
      // and Đ() are both false on the original after the update.
      if (! was_local && ! original.č() && ! original.Đ() && original.ā())
      {
        original.Ĉ();
      }

      // When was_local holds, the guide held by velneto.ReplayGuide.H is told via Ƃ() and the
      // original is then updated via Č().
      if (was_local)
      {
        velneto.ReplayGuide.H.ƃ().Ƃ();
        original.Č();
      }

      return true;
    }

    velneto.O.E original = null;
  }

  /**
   * Copy of a list whose entries are PathEntry wrappers in the same order as the source at load
   * time; source is kept so savePaths knows which live list to merge into.
   */
  class PathListCopy
      extends velneto.O.G
  {
    PathListCopy(velneto.O.G orig)
    {
      source = orig;
      // The copy's Ă() value is the source's with "CopyOF_" in front.
      ą = "CopyOF_" + orig.Ă();

      int pLen;

      pLen = orig.Ć();
      // The inherited Ć collection is emptied first so it holds only the wrapped entries added
      // below.
      Ć.removeAllElements();
      for (int i = 0; i < pLen; i++)
      {
        entry = new PathEntry(orig.ă(i), this);
        Ć.add(entry);
      }
    }

    velneto.O.G source = null;
    /**
     * Holds the last PathEntry built by the constructor loop.
     */
    PathEntry entry = null;
  }
}
