// Stand-in for the host platform's TreeSpeedSearch: type-to-find in a tree; the stand-in only records that a tree has it.
package com.intellij.ui;

import javax.swing.JTree;

public class TreeSpeedSearch {
  private final JTree myTree;

  private TreeSpeedSearch(JTree tree) { myTree = tree; }

  public static TreeSpeedSearch installOn(JTree tree) {
    TreeSpeedSearch search = new TreeSpeedSearch(tree);
    tree.putClientProperty(TreeSpeedSearch.class, search);
    return search;
  }

  public JTree getComponent() { return myTree; }
}
