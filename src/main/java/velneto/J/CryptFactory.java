package velneto.J;

import velneto.Logger.A;

public class CryptFactory {
  public static final int ALGORITHM_SIMPLE_RDDNS = 0;
  public static final int ALGORITHM_SIMPLE_HTTP = 1;
  public static final int ALGORITHM_RESERVED = 2;

  private static final Class[] ALGORITHMS = {
    CryptFactory.rddnsClass == null ? (CryptFactory.rddnsClass=classForName("velneto.J.G")) : CryptFactory.rddnsClass,
    CryptFactory.httpQueryClass == null ? (CryptFactory.httpQueryClass=classForName("velneto.J.H")) : CryptFactory.httpQueryClass
  };
  static Class rddnsClass;
  static Class httpQueryClass;

  public static Crypt create(int data) {
    if(data < 0 || data >= ALGORITHM_RESERVED) {
      A.Ć("Invalid crypt algorithm " + data + " requested");
      return null;
    }

    try {
      return (Crypt)ALGORITHMS[data].newInstance();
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
