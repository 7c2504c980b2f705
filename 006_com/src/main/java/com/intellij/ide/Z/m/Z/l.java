package com.intellij.ide.Z.m.Z;

/** The connection state behind the sharing page. */
public class l extends o {
  /** Starts sharing (the sharing page's start button). How is hidden. */
  public void V() {
    // Every call throws, so the sharing page's start button cannot complete.
    throw new IllegalStateException("starting to share is hidden");
  }
}
