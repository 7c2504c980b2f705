package com.intellij.ide.Z.C;

import com.intellij.ide.coroutine.FileStore;
import com.intellij.ide.Z.u;

/** The licence context over a licence source (B's own). */
public class CL implements u {
  private final FileStore source;

  /**
   * The three key parts are not stored; only the source is kept.
   */
  public CL(FileStore source, short high, char middle, int low) {
    this.source = source;
  }
}
