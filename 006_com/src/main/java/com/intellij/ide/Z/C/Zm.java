package com.intellij.ide.Z.C;

import com.intellij.ide.Z.V;
import com.intellij.ide.Z.u;

/** One of a licence entry's handlers (ZU makes four); the account page manages its licence with it. */
public class Zm implements V<Object> {
  private final m owner;
  private final u context;

  /**
   * The key is not stored; only the owner and context are kept.
   */
  public Zm(m owner, long key, u context) {
    this.owner = owner;
    this.context = context;
  }
}
