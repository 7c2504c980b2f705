package com.intellij.ide.ui.license;

import javax.swing.JPanel;

/** The content of an access page (a banner or a plain panel). Also holds a guard token that nothing sets. */
public class ConfigFlags extends JPanel {
  private static String[] flags;

  /**
   * Returns null unless the field is assigned, and nothing in this class assigns it.
   */
  public static String[] flags() {
    return flags;
  }
}
