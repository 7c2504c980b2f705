// Stand-in for the host platform's UsageSearchContext: where in files a word is looked for.
package com.intellij.psi.search;

public final class UsageSearchContext {
  public static final short IN_CODE = 0x1;
  public static final short IN_COMMENTS = 0x2;
  public static final short IN_STRINGS = 0x4;
  public static final short ANY = 0xFF;

  private UsageSearchContext() { }
}
