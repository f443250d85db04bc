/*
 * Encrypts the first argument, prints the key and ciphertext, then decrypts it with a second
 * object.
 */
package velneto.J;

import velneto.D.D;

public class Demo {
  public static final void main(String[] args) {
    new ConsoleLogger();
    velneto.J.D enc = B.ā(B.ALGORITHM_SIMPLE_HTTP);
    byte[] key = enc.getKey();
    System.out.println("Key: " + D.ā(key));
    // Needs at least one command-line argument.
    enc.encrypt(args[0]);
    System.out.println(args[0] + " encrypted to "
		       + D.ā(enc.getCipherText()));
    velneto.J.D dec = B.ā(B.ALGORITHM_SIMPLE_HTTP);
    dec.decrypt(enc.getCipherText());
    System.out.println("Decrypts to:" + dec.ă() + ":");
  }
}
