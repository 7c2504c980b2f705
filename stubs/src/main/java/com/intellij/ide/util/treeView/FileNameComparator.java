// Stand-in for the host platform's FileNameComparator: orders names as file names, ignoring case first.
package com.intellij.ide.util.treeView;

import java.util.Comparator;

public class FileNameComparator implements Comparator<String> {
  private static final FileNameComparator INSTANCE = new FileNameComparator();

  public static FileNameComparator getInstance() { return INSTANCE; }

  @Override
  public int compare(String name1, String name2) {
    int byCase = String.CASE_INSENSITIVE_ORDER.compare(name1, name2);
    return byCase != 0 ? byCase : name1.compareTo(name2);
  }
}
