/*
 * Checked exception with a message; E throws it whenever a listings-server request fails.
 */
package velneto.TVGuide;

public class A extends Exception
{
   public A(String msg)
   {
      super(msg);
   }
}
