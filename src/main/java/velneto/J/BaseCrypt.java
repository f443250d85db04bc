/*
 * Encrypts and decrypts messages with a 32-byte header. Bytes 0 to 7 carry the two key words, and
 * bytes 8 to 23 hold an MD5 checksum over the encrypted tail plus the shared secret. A magic
 * number follows at 24 and a timestamp at 28, then the text. The keystream starts from the key
 * word, so decrypt gets everything it needs from the ciphertext itself, with no key set
 * beforehand.
 */
package velneto.J;

import velneto.D.D;
import velneto.Logger.A;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Random;

public abstract class BaseCrypt extends AbstractCrypt {
  // Locals
  private MessageDigest digest = null;
  /**
   * Random start values; the constructor stores them into key, so getKey returns them before any
   * encrypt.
   */
  private int keyState = random.nextInt();
  private int obfuscState = random.nextInt();

  /**
   * Expects the 8-byte layout storeKeys writes: keyState at 0 and obfuscState at 4.
   */
  private void loadKeys() {
    keyState = D.ā(key, 0);
    obfuscState = D.ā(key, 4);
  }

  private void storeKeys() {
    key = new byte[8];

    D.ā(keyState, key, 0);
    D.ā(obfuscState, key, 4);
  }

  /**
   * Linear congruential keystream: each byte multiplies and adds to keyState, wrapping on int
   * overflow, then XORs in its low 8 bits. It advances keyState, so both sides must start from the
   * same state for the streams to match.
   */
  private void xorStream(byte[] data, int offset, int length) {
    for(int i=0;i<length;i++) {
      keyState = (keyState * STREAM_MULTIPLIER + STREAM_INCREMENT);
      data[offset + i] = (byte)(data[offset + i] ^ keyState);
    }
  }

  protected byte[] secret;
  private static Random random = new SecureRandom();

  private static final int MAGIC_NUMBER = 0x42FFDFA9;
  private static final int STREAM_MULTIPLIER = 47351;
  private static final int STREAM_INCREMENT = 89017;
  private static final int RESERVED_VALUE = 0xCB0BAF47;

  BaseCrypt() {
    A.ă("Init key: " + keyState);
    A.ă("Init obfusc: " + obfuscState);

    storeKeys();

    try {
      // Setup MD5
      digest = MessageDigest.getInstance("MD5");
    } catch (Exception e) {
      A.Ć("Exception while getting md5: " + e.getMessage());
    }
  }

  public boolean decrypt(byte[] ciphertext) {
    A.ă("Decrypting " + D.ā(ciphertext));

    int offset;

    this.cipherText = ciphertext;

    int cipherLen = this.cipherText.length;

    // Undoes the XOR with RESERVED_VALUE that encrypt applied, recovering the starting keyState.
    keyState = D.ā(cipherText, 2,4,1,7) ^
	       RESERVED_VALUE;

    obfuscState = D.ā(cipherText, 0,3,5,6);

    // Lets getKey report the key carried by this message.
    storeKeys();

    A.ă("Decrypt key: " + keyState);
    A.ă("Decrypt obfusc: " + obfuscState);

    // Verify checksum
    offset = 24;
    digest.reset();
    // The checksum is taken over the still-encrypted bytes after the header, then the secret,
    // giving 16 bytes to match the slot at 8 to 23.
    digest.update(cipherText, offset, cipherLen - offset);
    digest.update(secret);
    byte[] checkSum = digest.digest();
    byte[] expectedSum = D.ā(cipherText, 8, 16);
    if (!Arrays.equals(checkSum, expectedSum)) {
      A.Ć("Bad checksum in cyphertext");
      A.Ć("Computed checksum: " + D.ā(checkSum));
      A.Ć("Expected checksum: " + D.ā(expectedSum));
      return false;
    }

    // Decrypt remaining bytes
    xorStream(cipherText, offset, cipherLen - offset);

    // Check magic number
    if (D.ā(cipherText, offset) != MAGIC_NUMBER) {
      A.Ć("Bad magic number in decrypted data");
      return false;
    }

    // Pull time offset, and text value
    offset += 4;
    // Sender clock minus local clock, in seconds. For example, sent 1000 and local 990 gives +10,
    // which encrypt later adds to now.
    timeOffset = D.ā(cipherText, offset) - (int)(System.currentTimeMillis()/1000);
    offset += 4;
    // The caller's array was decrypted in place, so getCipherText now returns plaintext bytes.
    this.text = new String(cipherText, offset, cipherLen - offset);

    A.ă("Decrypted to " + this.text);

    return true;
  }

  public boolean encrypt(byte[] plaintext) {
    int offset;

    A.ă("Encrypting " + D.ā(plaintext));

    int plainLen = plaintext.length;
    int encryptLen = plainLen + 32;
    // Seconds since the epoch, shifted by any offset learned from a decrypted message.
    int now = (int)(System.currentTimeMillis()/1000) + timeOffset;

    // Load key values from the stored key.
    loadKeys();

    // loadKeys just reset keyState, which an earlier xorStream run advanced.
    A.ă("Encrypt key: " + keyState);
    A.ă("Encrypt obfusc: " + obfuscState);

    // Allocate byte array to encrypt
    cipherText = new byte[encryptLen];

    D.ā(keyState ^ RESERVED_VALUE, cipherText, 2,4,1,7);
    D.ā(obfuscState, cipherText, 0,3,5,6);

    // Setup magic number and timestamp
    offset = 24;
    D.ā(MAGIC_NUMBER, cipherText, offset);
    offset += 4;
    D.ā(now, cipherText, offset);

    // Copy data to encrypt
    offset += 4;
    System.arraycopy(plaintext, 0, cipherText, offset, encryptLen - offset);

    // Encryption comes before the checksum because decrypt verifies the checksum over the
    // encrypted bytes.
    xorStream(cipherText, 24, encryptLen - 24);

    // Compute signature and store
    digest.reset();

    offset = 24;
    digest.update(cipherText, offset, encryptLen - offset);
    digest.update(secret);
    byte[] checkSum = digest.digest();
    System.arraycopy(checkSum, 0, cipherText, 8, 16);

    A.ă("Encrypted to " + D.ā(cipherText));

    return true;
  }

}
