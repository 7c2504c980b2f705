// Stand-in for the database plug-in's YAML key helpers: walking the keys below data source prefixes.
@file:JvmName("YamlProcessorsKt")

package com.intellij.javaee.persistence.database.config.yaml.processor

import com.intellij.persistence.database.KeyPrefixInfo
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping

/** The keys from the document down to the key-value, joined by dots. */
internal fun qualifiedKeyName(keyValue: YAMLKeyValue): String {
  val names = ArrayList<String>()
  var current: PsiElement? = keyValue
  while (current != null) {
    if (current is YAMLKeyValue) names.add(current.keyText)
    current = current.parent
  }
  return names.asReversed().joinToString(".")
}

/** The key-values nested at any depth below the given ones. */
fun getChildrenYamlKeyValue(keyValues: List<YAMLKeyValue>): List<YAMLKeyValue> =
  keyValues.flatMap { keyValue ->
    val children = (keyValue.value as? YAMLMapping)?.keyValues?.toList() ?: emptyList()
    children + getChildrenYamlKeyValue(children)
  }

@JvmName("getChildrenYamlKeyValueOf")
fun List<YAMLKeyValue>.getChildrenYamlKeyValue(): List<YAMLKeyValue> = getChildrenYamlKeyValue(this)

/**
 * The element to mark a data source at: the key-value named by the data source's name when it has one (the parent
 * holding the data source's keys), else the key-value itself.
 */
fun retrieveGutterElementWithSpecifiedDatabase(keyValue: YAMLKeyValue, prefix: KeyPrefixInfo): PsiElement? {
  val name = prefix.databaseName ?: return keyValue
  var current: PsiElement? = keyValue
  while (current != null) {
    if (current is YAMLKeyValue && current.keyText.trim('"', '\'') == name) return current
    current = current.parent
  }
  return keyValue
}

@JvmName("retrieveGutterElementWithSpecifiedDatabaseOf")
fun YAMLKeyValue.retrieveGutterElementWithSpecifiedDatabase(prefix: KeyPrefixInfo): PsiElement? =
  retrieveGutterElementWithSpecifiedDatabase(this, prefix)
