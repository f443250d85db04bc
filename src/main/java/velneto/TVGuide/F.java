/*
 * Receives the update events H fires to each registered listener.
 */
package velneto.TVGuide;

public interface F
{
   public void ā(O event);
}
