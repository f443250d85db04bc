package velneto.TVGuide;

public class ShowRef
{
   I show = null;
   
   public ShowRef(I show)
   {
      this.show = show;
   }
   
   
   
   public ShowRef copy()
   {
      // The copy is a new ShowRef that refers to the same show object.
      return new ShowRef(show);
   }
}
