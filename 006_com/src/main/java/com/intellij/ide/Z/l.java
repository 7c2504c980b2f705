package com.intellij.ide.Z;

/** The licence store of a licence source. */
public class l {
  private final Q source;
  private final long key;

  public l(Q source, long key) {
    this.source = source;
    this.key = key;
  }
}
