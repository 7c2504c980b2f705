package com.intellij.ide.account;

import com.intellij.proxy.Node;
import java.util.Date;

/** A stored file of the account store: its path, store name and dates. */
public class FileEntry implements Node {
  private final String path;
  private final short keyHigh;
  private final String storeName;
  private final Date created;
  private final Date modified;
  private final char keyMid;
  private final int keyLow;

  /**
   * The dates are kept as the caller's own Date objects, not copies, so later changes to them show
   * here. Key parts are interleaved with the data.
   */
  public FileEntry(String path, short keyHigh, String storeName, Date created, Date modified, char keyMid, int keyLow) {
    this.path = path;
    this.keyHigh = keyHigh;
    this.storeName = storeName;
    this.created = created;
    this.modified = modified;
    this.keyMid = keyMid;
    this.keyLow = keyLow;
  }
}
