package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import org.jetbrains.annotations.NotNull;

/** The JPA model read as a database of the type, with no connection: its URL is "jpab", or "jpab?persistenceUnit=name". */
public class OfflineDbProperties extends DbProperties {
  /**
   * Only the type is set; user and URL stay unset.
   */
  public OfflineDbProperties(@NotNull DbType dbType) {
    this.dbType = dbType;
  }
}
