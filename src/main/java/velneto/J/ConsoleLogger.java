/*
 * Prints each log message to standard output, tagged with its numeric level.
 */
package velneto.J;

import velneto.Logger.A;
import velneto.Logger.C;

class ConsoleLogger implements C {
  public void log(int level, String message) {
    System.out.println("LOG: <" + level + "> " + message);
  }

  public ConsoleLogger() {
    A.ā(this);
  }
}
