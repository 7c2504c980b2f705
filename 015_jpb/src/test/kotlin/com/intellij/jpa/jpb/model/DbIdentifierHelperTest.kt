package com.intellij.jpa.jpb.model

import com.intellij.jpa.jpb.model.core.model.dbtype.DbType
import com.intellij.jpa.jpb.model.model.DbIdentifierHelper
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

/** Comparing, quoting and unquoting SQL identifiers. */
class DbIdentifierHelperTest {

  @Test
  fun `identifiers compare without case and quotes`() {
    // Double quotes and backticks are both taken off before a comparison that ignores case.
    assertTrue(DbIdentifierHelper.compareIdentifier("\"Name\"", "NAME"))
    assertTrue(DbIdentifierHelper.compareIdentifier("`order`", "ORDER"))
    assertFalse(DbIdentifierHelper.compareIdentifier("name", "title"))
    // An empty identifier matches nothing.
    assertFalse(DbIdentifierHelper.compareIdentifier("", "name"))
  }

  @Test
  fun `quotes are taken off or kept`() {
    // Backslash-escaped quotes are removed with the flag on, and turned into plain quotes with it
    // off.
    assertEquals("ab", DbIdentifierHelper.trimEscapeQuotes("\\\"ab\\\"", true))
    assertEquals("\"ab\"", DbIdentifierHelper.trimEscapeQuotes("\\\"ab\\\"", false))
    assertEquals("ab", DbIdentifierHelper.trimEscapeQuotes("\"ab\"", true))
    // A pair of quotes with nothing inside is left as it is.
    assertEquals("\"\"", DbIdentifierHelper.trimEscapeQuotes("\"\"", true))
    // The quotes go and the space becomes an underscore.
    assertEquals("first_name", DbIdentifierHelper.convertToClearValidIdentifier("\"first name\""))
  }

  @Test
  fun `mixed case needs quotes except where case does not matter`() {
    assertTrue(DbIdentifierHelper.identifierNeedsQuotes(DbType.POSTGRES, "OrderItem", true))
    // In PostgreSQL any upper-case letter needs quotes, since unquoted names fold to lower case.
    assertTrue(DbIdentifierHelper.identifierNeedsQuotes(DbType.POSTGRES, "ORDERS", true))
    assertFalse(DbIdentifierHelper.identifierNeedsQuotes(DbType.POSTGRES, "orders", true))
    // For MySQL case alone needs no quotes here, but a space does.
    assertFalse(DbIdentifierHelper.identifierNeedsQuotes(DbType.MYSQL, "OrderItem", true))
    assertTrue(DbIdentifierHelper.identifierNeedsQuotes(DbType.MYSQL, "order item", true))
    assertFalse(DbIdentifierHelper.identifierNeedsQuotes(DbType.POSTGRES, "\"OrderItem\"", true))
  }

  @Test
  fun `an unused suffix is recognised`() {
    // The text before the __U suffix is the original name. Without the suffix the result is null.
    assertEquals("ORDER", DbIdentifierHelper.getOriginalNameForUnusedCase("ORDER__U12345"))
    assertNull(DbIdentifierHelper.getOriginalNameForUnusedCase("ORDER"))
    assertEquals("NAME", DbIdentifierHelper.columnToUpperCase("name"))
    // A quoted name keeps its case.
    assertEquals("\"name\"", DbIdentifierHelper.columnToUpperCase("\"name\""))
  }
}
