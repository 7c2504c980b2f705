// Stand-in for the host platform's CollectionFactory.
package com.intellij.util.containers;

import java.util.HashSet;
import java.util.Set;

public final class CollectionFactory {
  private CollectionFactory() { }

  /** A set of file paths (case-sensitive, as on this machine's file systems). */
  public static Set<String> createFilePathSet() { return new HashSet<>(); }
}
