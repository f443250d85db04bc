/*
 * Maps an algorithm number to a new instance of a velneto.J.D implementation: 0 gives velneto.J.G
 * and 1 gives velneto.J.H. Both classes are loaded by name when this class initializes. Any other
 * number is logged and yields null, as does a failed instantiation.
 */
package velneto.J;

import velneto.Logger.A;

public class B {
  public static final int ALGORITHM_SIMPLE_RDDNS = 0;
  public static final int ALGORITHM_SIMPLE_HTTP = 1;
  public static final int ALGORITHM_RESERVED = 2;

  private static final Class[] ALGORITHMS = {
    B.rddnsClass == null ? (B.rddnsClass=classForName("velneto.J.G")) : B.rddnsClass,
    B.httpQueryClass == null ? (B.httpQueryClass=classForName("velneto.J.H")) : B.httpQueryClass
  };
  static Class rddnsClass;
  static Class httpQueryClass;

  public static velneto.J.D ā(int data) {
    if(data < 0 || data >= ALGORITHM_RESERVED) {
      A.Ć("Invalid crypt algorithm " + data + " requested");
      return null;
    }

    try {
      return (velneto.J.D)ALGORITHMS[data].newInstance();
    } catch (Exception e) {
      return null;
    }
  }

  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
