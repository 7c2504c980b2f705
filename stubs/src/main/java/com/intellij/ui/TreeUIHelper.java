// Stand-in for the host platform's TreeUIHelper: installs speed search and other helpers on trees.
package com.intellij.ui;

import javax.swing.JTree;

/**
 * installTreeSpeedSearch is empty in this stub, unlike the platform helper, which installs a speed
 * search.
 */
public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() { return INSTANCE; }

  /** Typing in the tree selects the next node whose text starts with what was typed (Swing's own prefix search). */
  public void installTreeSpeedSearch(JTree tree) { }
}
