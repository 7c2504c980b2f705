/*
 * Wraps an XML tag as a changelog item: its name and attributes are read straight from the tag,
 * and the first child tag with a matching name is wrapped the same way, or null when none exists.
 */
package com.intellij.liquibase.common.util

import com.intellij.psi.xml.XmlTag

class LiquibaseXmlChangelogItem(private val xmlTag: XmlTag) : LiquibaseChangelogItem {
  override fun getItemName(): String = xmlTag.localName

  override fun getAttributeValue(attributeName: String): String? = xmlTag.getAttributeValue(attributeName)

  override fun getFirstChildItem(itemName: String): LiquibaseChangelogItem? {
    val tag = xmlTag.findFirstSubTag(itemName) ?: return null
    return LiquibaseXmlChangelogItem(tag)
  }
}
