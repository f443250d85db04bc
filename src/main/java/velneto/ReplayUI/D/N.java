package velneto.ReplayUI.D;

// if the base condition holds and the content is underlying, then visibility depends upon whether the
// content's Ĉ() value is below 33

public class N extends p {

public boolean ā(e item, J src){

    // Fails early unless BaseCondition holds, which also requires src.ą to be non-null.
    if (!super.ā(item,src) ) return false;
    if ( src.ą == null ) return false;
    // Ĉ() is also the count L loops over as categories, so 32 or fewer pass.
    if ( ( src.ą.Ć() == null ) ||
      !(src.ą.Ć() instanceof velneto.ReplayGuide.c)) return false;

    // The limit is strict, so a value of exactly 33 fails.
    return(((velneto.ReplayGuide.c)src.ą.Ć()).Ĉ() < 33 );

}

}
