package com.intellij.ide.Z;

import com.intellij.ide.coroutine.FileStore;

/** The licence store of a licence source. */
public class l {
  private final FileStore source;

  /**
   * The key is accepted but not kept; only the source is stored.
   */
  public l(FileStore source, long key) {
    this.source = source;
  }
}
