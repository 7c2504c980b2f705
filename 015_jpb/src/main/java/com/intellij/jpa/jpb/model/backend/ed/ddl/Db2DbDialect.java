package com.intellij.jpa.jpb.model.backend.ed.ddl;

import java.util.Set;

/** Db2's reserved words. */
public final class Db2DbDialect implements DbDialect {
  public static final Db2DbDialect INSTANCE = new Db2DbDialect();
  /**
   * Db2's own words are added to the standard set. They stay upper case because isReservedKeyword
   * upper-cases the name before looking it up.
   */
  private static final Set<String> KEYWORDS = DbDialect.keywords(
    "ADD ALIAS BEGIN CALL CASCADED COLLECTION COMMIT CONNECT CONTINUE COUNT CURSOR DATABASE DAY DAYS DECLARE DO EXECUTE EXIT " +
    "FIELDPROC FUNCTION GOTO HANDLER HOUR HOURS IF IMMEDIATE INDEX INOUT ITERATE KEY LEAVE LOCK LOOP MINUTE MINUTES MONTH MONTHS " +
    "OPEN OUT PACKAGE PROCEDURE RELEASE RENAME REPEAT RESIGNAL RETURN REVOKE ROLLBACK SCHEMA SECOND SECONDS SIGNAL SOURCE " +
    "TRIGGER UNDO UNTIL VIEW WHILE YEAR YEARS");

  /**
   * Private, so INSTANCE is the only instance.
   */
  private Db2DbDialect() { }

  @Override
  public Set<String> getReservedKeywords() { return KEYWORDS; }
}
