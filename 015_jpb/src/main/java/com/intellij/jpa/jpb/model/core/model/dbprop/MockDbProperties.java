package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.NotNull;

/** A database of the type with no connection behind it: for generation where only the DBMS matters. */
public class MockDbProperties extends DbProperties {
  /**
   * Only the type is set; user and URL stay unset.
   */
  public MockDbProperties(@NotNull DbType dbType) {
    this.dbType = dbType;
  }
}
