package velneto.ReplayUI.D;

//if the base condition holds and the content is underlying, then visibility depends upon whether the source has an ID
public class H extends p {


  /**
   * After the guide check, src.category must be non-null or getID() throws NullPointerException;
   * an ID of 0 fails.
   */
  public boolean ā(e item,J src){
    if (!super.ā(item,src) ) return false;
    if ( src.ą == null ) return false;
    else if ( src.ą.Ć() == null ||
              !(src.ą.Ć() instanceof velneto.ReplayGuide.c)) return false;

    else return ( src.category.getID() != 0 );
  }

}
