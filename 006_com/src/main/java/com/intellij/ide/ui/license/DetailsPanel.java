package com.intellij.ide.ui.license;

import javax.swing.JPanel;

/** The details part of a selection list page; created by reflection. Also holds a guard token that nothing sets. */
public class DetailsPanel extends JPanel {
  private static String[] flags;

  /**
   * Null here, because nothing in this class assigns the field.
   */
  public static String[] stateFlags() {
    return flags;
  }
}
