package com.intellij.javaee.oss.util;

import org.jetbrains.annotations.Nls;

/** One column of a JTableWrapper: its header and the value it shows for a row. */
public abstract class Column<R> {
  private final @Nls String myName;

  protected Column(@Nls String name) {
    myName = name;
  }

  public @Nls String getName() {
    return myName;
  }

  /**
   * The value shown in this column's cell for the given row.
   */
  public abstract Object getColumnValue(R row);
}
