package com.intellij.liquibase.common.util

import com.intellij.psi.xml.XmlTag

/** An element of a changelog, in XML or YAML: a change, a column, a constraint… */
interface LiquibaseChangelogItem {
  /**
   * The tag or key name, e.g. createTable or column.
   */
  fun getItemName(): String

  /**
   * Null when the item has no such attribute.
   */
  fun getAttributeValue(attributeName: String): String?

  fun getFirstChildItem(itemName: String): LiquibaseChangelogItem?
}

/**
 * The name a structure view shows for a change: the object it works on, such as "users" for a
 * createTable, "users.email" for a column change, or the constraint, index or sequence name; null
 * when the change names none.
 */
fun getLiquibaseItemPresentableName(item: LiquibaseChangelogItem): String? {
  val table = item.getAttributeValue("tableName") ?: item.getAttributeValue("baseTableName")
  // A change may name its column by attribute or by a nested column item; of nested ones only the
  // first counts.
  val column = item.getAttributeValue("columnName") ?: item.getFirstChildItem("column")?.getAttributeValue("name")
  val own = item.getAttributeValue("constraintName") ?: item.getAttributeValue("indexName")
            ?: item.getAttributeValue("sequenceName") ?: item.getAttributeValue("viewName")
  // Own names come first: an addForeignKeyConstraint shows its constraint name, not its base
  // table; a change set with no table shows its id.
  return when {
    own != null -> own
    table != null && column != null -> "$table.$column"
    table != null -> table
    else -> item.getAttributeValue("id")
  }
}

/**
 * The XML form, through the same rules.
 */
fun getLiquibaseItemPresentableName(tag: XmlTag): String? = getLiquibaseItemPresentableName(LiquibaseXmlChangelogItem(tag))
