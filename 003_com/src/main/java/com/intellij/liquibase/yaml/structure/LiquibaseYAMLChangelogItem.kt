/*
 * Wraps a YAML key-value so the shared changelog interface can read it: the key is the item name,
 * and attributes and child items are found by key inside a mapping value.
 */
package com.intellij.liquibase.yaml.structure

import com.intellij.liquibase.common.util.LiquibaseChangelogItem
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

internal class LiquibaseYAMLChangelogItem(private val keyValue: YAMLKeyValue) : LiquibaseChangelogItem {
  override fun getItemName(): String = keyValue.keyText

  override fun getAttributeValue(attributeName: String): String? = getChildKeyValue(attributeName)?.valueText

  override fun getFirstChildItem(itemName: String): LiquibaseChangelogItem? {
    val childKeyValue = getChildKeyValue(itemName) ?: return null
    return LiquibaseYAMLChangelogItem(childKeyValue)
  }

  /**
   * Only the first entry matches when a key repeats, and both attribute and child lookups go
   * through here.
   */
  private fun getChildKeyValue(childName: String): YAMLKeyValue? {
    val value = keyValue.value
    // Scalar, sequence or absent values have no named children, so lookups return null.
    if (value !is YAMLMapping) return null
    return value.keyValues?.firstOrNull { it.keyText == childName }
  }
}
