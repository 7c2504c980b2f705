package com.intellij.ide.Z;

/** The message lookup of the sharing page's title. The bundle it reads is named by an emptied string: nothing resolves. */
public final class H {
  private H() {
  }

  /**
   * Every call throws, whatever the key; the id only names the message in the failure text.
   */
  public static String C(long key, String id) {
    throw new IllegalStateException("the bundle behind message " + id + " is hidden");
  }
}
