package com.intellij.jpa.jpb.model.backend.ed.ddl;

import java.util.Set;

/** PostgreSQL's reserved words. */
public final class PostgresDbDialect implements DbDialect {
  public static final PostgresDbDialect INSTANCE = new PostgresDbDialect();
  /**
   * PostgreSQL's own words are added to the standard set, upper case to match isReservedKeyword.
   */
  private static final Set<String> KEYWORDS = DbDialect.keywords(
    "ANALYSE ANALYZE ARRAY ASYMMETRIC BOTH COLLATE CURRENT_CATALOG CURRENT_ROLE DEFERRABLE DO INITIALLY LATERAL LEADING LIMIT " +
    "LOCALTIME LOCALTIMESTAMP OFFSET ONLY PLACING RETURNING SESSION_USER SYMMETRIC TRAILING VARIADIC WINDOW");

  private PostgresDbDialect() { }

  @Override
  public Set<String> getReservedKeywords() { return KEYWORDS; }
}
