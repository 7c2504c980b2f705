package com.intellij.jpa.jpb.model.core.model.dbprop;

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;

/** HSQLDB in a file: jdbc:hsqldb:file:path. */
public class HsqlFileDbProperties extends HsqlDbProperties {
  /**
   * The file mode has no host, so the URL is the prefix plus the path.
   */
  public HsqlFileDbProperties() {
    super(DbType.HSQL_FILE);
  }
}
