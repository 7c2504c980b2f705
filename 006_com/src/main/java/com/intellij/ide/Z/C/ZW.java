package com.intellij.ide.Z.C;

import com.intellij.ide.Z.V;
import com.intellij.ide.Z.u;

/** One of a licence entry's handlers (ZU makes four). */
public class ZW implements V<Object> {
  private final u context;
  private final m owner;

  /**
   * The key is not stored; only the context and owner are kept.
   */
  public ZW(u context, m owner, long key) {
    this.context = context;
    this.owner = owner;
  }
}
