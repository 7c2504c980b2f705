package com.intellij.ide.Z.m;

import com.intellij.ide.Z.C.C3;

/** An action of a parsed notification: its name and its URL. */
class M implements C3 {
  private final String name;
  private final String url;

  /**
   * Name and URL are kept as given; neither is checked for null.
   */
  M(String name, String url) {
    this.name = name;
    this.url = url;
  }
}
