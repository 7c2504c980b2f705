// Stand-in for the host's database plug-in: DatabaseNodeWrappingService, between PSI elements and database view nodes.
package com.intellij.database.view;

public class DatabaseNodeWrappingService {
  /** The view node of the element; the stand-in view shows the elements themselves. */
  public Object unwrap(Object element) { return element; }
}
