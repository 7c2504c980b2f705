package com.intellij.ide.Z.m;

import com.intellij.ide.Z.C.CV;
import com.intellij.ide.Z.C.V;

import java.util.Collection;
import java.util.List;

/** A notification parsed from its XML text (i.parseNotification): type, title, content and actions. */
class C0 implements CV {
  private final V type;
  private final String content;
  private final String title;
  private final String typeText;
  private final List actions;

  /**
   * The list is stored without a copy, so later changes to it show through C.
   */
  C0(V type, String content, String title, String typeText, List actions) {
    this.type = type;
    this.content = content;
    this.title = title;
    this.typeText = typeText;
    this.actions = actions;
  }

  @Override
  public V C_3(long key) {
    return type;
  }

  /**
   * Returns only the title; the three key arguments are ignored.
   */
  @Override
  public String Z(short high, char middle, int low) {
    return title;
  }

  @Override
  public String C_4(long key) {
    return content;
  }

  @Override
  public Collection C(long key) {
    // Hands back the same list it was built with, typed only as a raw collection.
    return actions;
  }
}
