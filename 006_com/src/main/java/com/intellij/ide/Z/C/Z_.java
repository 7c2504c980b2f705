package com.intellij.ide.Z.C;

import java.util.Date;

/** A question to a licence handler about the owner's licence as of a date. */
public class Z_ {
  private final String owner;
  private final Date date;

  /**
   * The key is not stored; only the owner and date are kept.
   */
  public Z_(long key, String owner, Date date) {
    this.owner = owner;
    this.date = date;
  }
}
