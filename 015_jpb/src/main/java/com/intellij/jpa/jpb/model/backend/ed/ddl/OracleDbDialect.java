package com.intellij.jpa.jpb.model.backend.ed.ddl;

import java.util.Set;

/** Oracle's reserved words. */
public final class OracleDbDialect implements DbDialect {
  public static final OracleDbDialect INSTANCE = new OracleDbDialect();
  /**
   * Oracle's own words are added to the standard set. They are upper case as the lookup expects
   * and are built once at class load.
   */
  private static final Set<String> KEYWORDS = DbDialect.keywords(
    "ACCESS ADD AUDIT CLUSTER COMMENT COMPRESS CONNECT DATE DECIMAL EXCLUSIVE FILE FLOAT IDENTIFIED IMMEDIATE INCREMENT INDEX " +
    "INITIAL INTEGER LEVEL LOCK LONG MAXEXTENTS MINUS MLSLABEL MODE MODIFY NOAUDIT NOCOMPRESS NOWAIT NUMBER OF OFFLINE ONLINE " +
    "OPTION PCTFREE PRIOR PUBLIC RAW RENAME RESOURCE REVOKE ROW ROWID ROWNUM ROWS SESSION SHARE SIZE SMALLINT START SUCCESSFUL " +
    "SYNONYM SYSDATE TRIGGER UID VALIDATE VARCHAR VARCHAR2 VIEW WHENEVER");

  /**
   * Private, so INSTANCE is the single instance.
   */
  private OracleDbDialect() { }

  @Override
  public Set<String> getReservedKeywords() { return KEYWORDS; }
}
