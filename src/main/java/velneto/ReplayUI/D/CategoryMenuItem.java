package velneto.ReplayUI.D;

import velneto.ReplayGuide.CategoryI;

import javax.swing.JComponent;

/****************************************
*
* A menu item that shows the name of a category and keeps a reference to that category.
*
*****************************************/

public class CategoryMenuItem extends M {


   CategoryI category = null;


   /**
    * The name is read once here, so a later rename of the category leaves this label unchanged.
    */
   CategoryMenuItem( CategoryI cat, JComponent rename ){
        super(cat.getName(),rename);
        category = cat;
   }

   public CategoryI getCategory(){
      return category;
   }



}
