package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.util.annotation.JoinColumn;

import java.util.List;

/** The table of an element collection and the join columns that point back to the owner. */
public class CollectionTable {
  private final String name;
  private final List<JoinColumn> joinColumns;

  public CollectionTable(String name, List<JoinColumn> joinColumns) {
    this.name = name;
    // The list is kept as passed, not copied, so later changes by the caller show through
    // getJoinColumns.
    this.joinColumns = joinColumns;
  }

  public String getName() {
    return name;
  }

  public List<JoinColumn> getJoinColumns() {
    return joinColumns;
  }
}
