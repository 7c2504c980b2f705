package com.intellij.ide.account;

/** Decodes the encoded texts of the licensing code. The texts are hidden: nothing is decoded, each call fails saying so. */
public class TextDecoder {
  /**
   * Never returns: every call throws IllegalStateException, whatever the key or text.
   */
  public static String decode(long key, String encoded) {
    throw new IllegalStateException("the text is hidden");
  }
}
