/*
 * Normalizes database identifiers by removing surrounding double quotes, backticks or
 * backslash-escaped quotes, compares them case-insensitively, and decides whether a name needs
 * quoting for a given database type. trimEscapeQuotes is the shared core of comparison, cleaning
 * and the DDL form, while identifierNeedsQuotes first strips any unused-name suffix through
 * getOriginalNameForUnusedCase before checking case.
 */
package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.backend.ed.EntityDesignHelper;
import com.intellij.jpa.jpb.model.core.model.dbtype.DbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MariaType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MongoDbType;
import com.intellij.jpa.jpb.model.core.model.dbtype.MysqlType;
import com.intellij.jpa.jpb.model.core.model.dbtype.PostgresType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.Nullable;

public class DbIdentifierHelper {
  // Suffix such as "__U12345" appended to names marked as unused
  protected static Pattern UNUSED_NAME_PATTERN = Pattern.compile("__[Uu]\\d{5}\\d*$");

  public static boolean compareIdentifier(String identifier1, String identifier2) {
    // Also true when both are null.
    if (StringUtils.equalsIgnoreCase(identifier1, identifier2)) {
      return true;
    }
    // Names that already differ and where one is blank cannot match after trimming.
    if (StringUtils.isBlank(identifier1) || StringUtils.isBlank(identifier2)) {
      return false;
    }
    return StringUtils.equalsIgnoreCase(trimEscapeQuotes(identifier1, true), trimEscapeQuotes(identifier2, true));
  }

  public static String convertToClearValidIdentifier(String value) {
    String clearColumn = trimEscapeQuotes(value, true);
    return StringUtils.isBlank(clearColumn) ? clearColumn : clearColumn.replace(' ', '_');
  }

  public static String trimEscapeQuotes(@Nullable String value, boolean isClear) {
    if (StringUtils.isBlank(value)) {
      return value;
    }
    // Escaped form requires at least one character inside; for \"Ab\" clear mode yields Ab,
    // otherwise the leading backslash and trailing escape are dropped to give "Ab".
    if (value.startsWith("\\\"") && value.endsWith("\\\"") && value.length() > 4) {
      return isClear ? value.substring(2, value.length() - 2) : value.substring(1, value.length() - 2) + "\"";
    }
    // Length above 2 keeps a lone quote character or an empty pair unchanged.
    if ((value.startsWith("\"") && value.endsWith("\"") || value.startsWith("`") && value.endsWith("`"))
            && value.length() > 2) {
      return isClear ? value.substring(1, value.length() - 1) : value;
    }
    return value;
  }

  public static String getDdlManipulationIdentifier(String identifier) {
    return trimEscapeQuotes(identifier, false);
  }

  public static boolean identifierNeedsQuotes(DbType dbType, String identifierName, boolean isProcessCharCase) {
    if (StringUtils.isBlank(identifierName) || StringUtils.startsWith(identifierName, "\"")
            || StringUtils.startsWith(identifierName, "\\")) {
      return false;
    }

    // So "Name__U12345" is judged as "Name"; a name that is only the suffix yields a blank result
    // and is kept as given.
    String originalName = getOriginalNameForUnusedCase(identifierName);
    if (StringUtils.isNotBlank(originalName)) {
      identifierName = originalName;
    }

    if (identifierName.contains(" ") ||
            EntityDesignHelper.PATTERN_SPECIAL_SYMBOLS.matcher(identifierName).find()) {
      return true;
    }

    // For these types, case alone never forces quoting.
    if (dbType == null || dbType instanceof MongoDbType || dbType.isMssql() ||
            dbType instanceof MysqlType || dbType instanceof MariaType) {
      return false;
    }

    // "myCol" is mixed case and needs quotes; "MYCOL" needs them only on Postgres; "123" counts as
    // both lower and upper, so it needs none.
    boolean isLowerIdentifier = identifierName.toLowerCase().equals(identifierName);
    boolean isUpperIdentifier = identifierName.toUpperCase().equals(identifierName);
    boolean isMixCase = !isLowerIdentifier && !isUpperIdentifier;
    return isMixCase || dbType instanceof PostgresType && isUpperIdentifier && !isLowerIdentifier;
  }

  public static String columnToUpperCase(String column) {
    // Already quoted names keep their case.
    if (StringUtils.isBlank(column) || StringUtils.contains(column, "\"") || StringUtils.contains(column, "`")) {
      return column;
    }
    return column.toUpperCase();
  }

  @Nullable
  public static String getOriginalNameForUnusedCase(String name) {
    if (StringUtils.isBlank(name)) {
      return null;
    }
    String trimmedName = name.trim();
    Matcher matcher = UNUSED_NAME_PATTERN.matcher(trimmedName);
    if (matcher.find()) {
      // The suffix needs two underscores, U or u, and at least five digits at the end:
      // "orders__u123456" gives "orders".
      int startGroup = matcher.start(0);
      return trimmedName.substring(0, startGroup);
    }
    return null;
  }
}
