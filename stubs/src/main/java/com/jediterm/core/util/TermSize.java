// Stand-in for the terminal library's TermSize: a terminal's columns and rows.
package com.jediterm.core.util;

public record TermSize(int columns, int rows) {
  public int getColumns() { return columns; }

  public int getRows() { return rows; }
}
