/*
 * Checks each action editor made by the A factory, first for every action name and then for one
 * channel case. For each name the test creates an action, gets its editor, loads the action, fills
 * the fields that kind needs by field name, and commits with ā(true). It then expects ā() to turn
 * false, Ą() to return the same action, and the edited description to be stored in the action.
 */
package velneto.ReplayUI.E;

import static org.junit.Assert.*;

import velneto.Scheduler.B;
import velneto.Scheduler.actions.A;

import java.io.File;

import javax.swing.JComponent;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Each kind of action has an editor (from the actions factory) that loads the action and, on a
 * final commit, stores the edited values into it.
 */
public class ActionEditorsTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  void set( Object editor, String field, final String text ) throws Exception {
    // The editor field is found by name and cast to JTextField, so renaming or retyping that field
    // breaks this helper.
    final JTextField f = (JTextField) Gui.field( editor, field );
    Gui.edt( () -> f.setText( text ) );
  }

  @Test
  public void everyActionKindIsEditedThroughItsEditor() throws Exception {
    Gui.start( tmp.getRoot() );   // an archive with no channels yet
    File photo = tmp.newFile( "photo.jpg" );
    String[] names = A.getActionNames();
    for ( int i = 0; i < names.length; i++ ) {
      final velneto.Scheduler.D action = A.Ă( names[i] );
      final B editor = A.ā( action );
      assertNotNull( names[i], editor );
      final boolean[] ok = new boolean[1];
      Gui.edt( () -> { editor.ā( action ); ok[0] = editor.Ă(); } );
      // Before any edit, ā() on the editor is expected to be true just after loading.
      assertTrue( names[i], ok[0] && editor.ā() );

      set( editor, "descriptionField", "Edited " + names[i] );
      if ( names[i].equals( "Copy Show" ) ) Gui.click( (JComponent) editor, "Auto Create Channels as needed?" );
      if ( names[i].equals( "Export Show" ) ) set( editor, "exportDirectoryField", tmp.getRoot().getPath() );
      if ( names[i].equals( "Copy Photo" ) ) set( editor, "photoFileField", photo.getPath() );
      if ( names[i].equals( "Copy Web Photo" ) ) set( editor, "urlField", "http://127.0.0.1/photo.jpg" );
      // This matches both "Copy Photo" and "Copy Web Photo", so both kinds get a folder.
      if ( names[i].startsWith( "Copy" ) && names[i].endsWith( "Photo" ) ) set( editor, "folderField", "Photos" );
      if ( names[i].equals( "Execute Command" ) ) set( editor, "commandField", "echo" );

      Gui.edt( () -> ok[0] = editor.ā( true ) );
      assertTrue( names[i], ok[0] );
      assertFalse( names[i], editor.ā() );
      assertSame( action, editor.Ą() );
      assertEquals( "Edited " + names[i], action.getDescription() );
      // Ticking the auto-create box is expected to store the marker "_AUTO_CREATE_" as the
      // action's channel.
      if ( names[i].equals( "Copy Show" ) ) assertEquals( "_AUTO_CREATE_", ( (velneto.Scheduler.actions.copyShowAction) action ).İ );
    }
  }

  @Test
  public void copyToAChannelThatIsGoneSelectsNoOtherChannel() throws Exception {
    Gui.start( tmp.getRoot() );
    velneto.ReplayGuide.c guide = velneto.ReplayGuide.E.Ċ();
    velneto.ReplayGuide.m films = guide.Ď();
    guide.Ą( films );
    velneto.ReplayGuide.O movies = guide.Đ();
    movies.ā( "Movies" );
    // Exactly one channel is set up here, named "Movies", and it is assigned through films.
    films.assignChannel( movies );
    final velneto.Scheduler.actions.copyShowAction action = new velneto.Scheduler.actions.copyShowAction();
    action.İ = "Gone";
    final B editor = A.ā( action );
    Gui.edt( () -> { editor.ā( action ); editor.Ă(); } );
    javax.swing.JComboBox combo = (javax.swing.JComboBox) Gui.field( editor, "channelCombo" );
    assertEquals( 1, combo.getItemCount() );
    // Because İ names a channel that does not exist, the combo must still list the one channel but
    // select nothing.
    assertNull( combo.getSelectedItem() );
  }
}
