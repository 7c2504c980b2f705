package com.intellij.liquibase.reference

import com.intellij.liquibase.common.LiquibaseConstant
import com.intellij.patterns.XmlAttributeValuePattern
import com.intellij.patterns.XmlPatterns

/** A reference in XML changelogs, held by attribute values. */
interface XmlLiquibaseReferenceProvider : LiquibaseReferenceProvider {
  /**
   * Narrowed to attribute values; attributeNamePattern matches changelogs declared with either the
   * http or the https namespace URI.
   */
  override fun getReferenceElementPattern(): XmlAttributeValuePattern

  /** The values of attributes with one of the names, in a changelog of the Liquibase namespace. */
  fun attributeNamePattern(vararg attributeNames: String): XmlAttributeValuePattern =
    XmlPatterns.xmlAttributeValue(*attributeNames).withNamespace(LiquibaseConstant.XMLNS_HTTP, LiquibaseConstant.XMLNS_HTTPS)
}
