package com.intellij.ide.Z.C;

import com.intellij.ide.Z.V;
import com.intellij.ide.Z.u;

/** One of a licence entry's handlers (ZU makes four). */
public class ZL implements V<Object> {
  private final u context;

  /**
   * The three key parts are not stored; only the context is kept.
   */
  public ZL(short high, char middle, int low, u context) {
    this.context = context;
  }
}
