package com.intellij.quarkus.hibernate

import com.intellij.openapi.util.UserDataHolderBase
import com.intellij.psi.PsiField
import org.jetbrains.uast.UClass
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PanacheQueryPrefixSuffixBuilderTest {
  private class Field(private val name: String) : UserDataHolderBase(), PsiField {
    override fun getName(): String = name
  }

  /**
   * The entity has one field, title, so a bare "title" query names a field.
   */
  private val book = object : UserDataHolderBase(), UClass {
    override fun getAllFields(): Array<PsiField> = arrayOf(Field("title"))
  }

  private fun hql(methodName: String, query: String): Pair<String, String> {
    val builder = PanacheQueryPrefixSuffixBuilder(book, "Book", QueryType.fromMethodName(methodName), query)
    return builder.buildPrefix() to builder.buildSuffix()
  }

  @Test
  fun `a Panache shorthand query gets the HQL around it that its method implies`() {
    // A count of a bare field name gets " = ?" after it. A full condition gets no suffix, and a
    // query starting with "order by" gets no "where".
    assertEquals("select count(*) from Book where " to " = ?", hql("count", "title"))
    assertEquals("select * from Book where " to "", hql("find", "title = ?1 and year > 2000"))
    assertEquals("select * from Book " to "", hql("list", "order by title"))
    assertEquals("delete from Book where " to "", hql("delete", "year < 1900"))
    assertEquals("update Book set " to "", hql("update", "title = ?1"))
    // This query type is set directly, not read from a method name.
    val sort = PanacheQueryPrefixSuffixBuilder(book, "Book", QueryType.SELECT_WITH_SORT, "title")
    assertEquals("select * from Book order by " to "", sort.buildPrefix() to sort.buildSuffix())
  }
}
