/*
 * Sets up one password-based cipher in encrypt mode from a passphrase, a fixed salt and 1000
 * iterations, and reuses it for each encrypt call.
 */
package com.welvonor.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * Encrypts text with DES under a key made from a passphrase of any length (PBEWithMD5AndDES); the
 * result is Base64 text.
 */
public class DesEncrypter {

  /**
   * The salt is fixed, so the same passphrase and text always give the same output.
   */
  private static final byte[] SALT = { 0x45, 0x61, 0x73, 0x79, 0x53, 0x68, 0x6f, 0x70 };
  private static final int ITERATIONS = 1000;

  private Cipher cipher;

  public DesEncrypter(String passphrase) {
    try {
      cipher = Cipher.getInstance("PBEWithMD5AndDES");
      cipher.init(Cipher.ENCRYPT_MODE,
          SecretKeyFactory.getInstance("PBEWithMD5AndDES").generateSecret(new PBEKeySpec(passphrase.toCharArray())),
          new PBEParameterSpec(SALT, ITERATIONS));
    } catch (GeneralSecurityException e) {
      // Checked security failures are rethrown unchecked, so callers need no catch.
      throw new IllegalStateException(e);
    }
  }

  public String encrypt(String text) {
    try {
      // The text is encoded as UTF-8 first, and doFinal resets the cipher to its initialized
      // state, so encrypt can be called again.
      return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
