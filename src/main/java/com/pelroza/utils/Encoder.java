/*
 * Encrypts and decrypts strings with AES-GCM. The 32-byte SHA-256 digest of the key string is used
 * as the AES key. encrypt draws a fresh 12-byte IV, prepends it to the cipher text and tag, and
 * Base64-encodes the result. decrypt splits that layout again. Both methods build their Cipher
 * through the same helper, so the two sides agree on key and parameters.
 */
package com.pelroza.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts strings with AES-GCM under a key derived from a key string (its SHA-256 digest). The
 * result is Base64 text of a random IV followed by the cipher text.
 */
public final class Encoder
{
  private static final Encoder instance = new Encoder();
  private static final int IV_LENGTH = 12;
  /**
   * A 128-bit tag adds 16 bytes. For example, a 5-byte UTF-8 value gives 12 + 5 + 16 = 33 bytes,
   * which is 44 Base64 characters.
   */
  private static final int TAG_BITS = 128;

  private final SecureRandom random = new SecureRandom();

  private Encoder()
  {
  }

  public static Encoder getInstance()
  {
    return instance;
  }

  public String encrypt(String value, String key) throws GeneralSecurityException
  {
    byte[] iv = new byte[IV_LENGTH];
    // A new random IV on each call means the same value and key give different text each time.
    random.nextBytes(iv);
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(value.getBytes(StandardCharsets.UTF_8));
    return Base64.getEncoder().encodeToString(ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array());
  }

  public String decrypt(String value, String key) throws GeneralSecurityException
  {
    byte[] data = Base64.getDecoder().decode(value);
    // The first IV_LENGTH bytes are the IV. The rest is cipher text plus tag, and doFinal throws a
    // GeneralSecurityException if the key is wrong or the data was altered.
    Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, IV_LENGTH));
    return new String(cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH), StandardCharsets.UTF_8);
  }

  private Cipher cipher(int mode, String key, byte[] iv) throws GeneralSecurityException
  {
    byte[] keyBytes = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
    cipher.init(mode, new SecretKeySpec(keyBytes, "AES"), new GCMParameterSpec(TAG_BITS, iv));
    return cipher;
  }
}
