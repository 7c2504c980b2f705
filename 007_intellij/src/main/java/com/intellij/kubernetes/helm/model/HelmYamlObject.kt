/*
 * Models a Helm object backed by YAML PSI elements and an optional schema Definition, and resolves
 * its child names into further HelmYamlObject instances. The constructor derives the YAML
 * mappings, and these feed both the names set and the key lookup in findChildObject. A child gets
 * the matching key-values, the sub-schema for its name and an extended path. The special name
 * "<iter>" descends into a single sequence item. When a schema exists but no YAML defines the
 * object, a POM target stands in as its declaration.
 */
package com.intellij.kubernetes.helm.model

import com.intellij.kubernetes.effectiveKeyText
import com.intellij.kubernetes.getKeyValueByKeyIgnoreSpaces
import com.intellij.kubernetes.helm.model.spec.Definition
import com.intellij.pom.PomTarget
import com.intellij.pom.references.PomService
import com.intellij.psi.PsiElement
import org.jetbrains.yaml.psi.YAMLDocument
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLSequence

@Suppress("LeakingThis")
open class HelmYamlObject(override val name: String,
                          final override val definitionElements: Collection<PsiElement>,
                          val pathInChart: PathInChart,
                          private val namesStartWithUpperCase: Boolean,
                          private val schema: Definition?,
                          private val isRenameableByDefault: Boolean) : HelmObject {

  /**
   * Key-value elements contribute their value, and documents their top-level value, but only when
   * that value is a mapping; anything else is dropped.
   */
  val mappings: Collection<YAMLMapping> =
      definitionElements.mapNotNull {
        when (it) {
          is YAMLMapping -> it
          is YAMLKeyValue -> it.value as? YAMLMapping
          is YAMLDocument -> it.topLevelValue as? YAMLMapping
          else -> null
        }
      }

  /**
   * Sequence schemas expose no member names here, because their members are reached through
   * "<iter>".
   */
  private val schemaNames = schema?.takeIf { !it.isSequence }?.definitions?.keys ?: emptySet()

  private val anyNames = (schema == null) || schema.anyNames

  /**
   * User keys are collected only when any name is allowed, so a strict schema limits names to its
   * own definitions.
   */
  private val userDefinedNames: Set<String> =
      if (anyNames && !mappings.isEmpty()) {
        mappings.flatMap { it.keyValues }.map { it.effectiveKeyText }.toSet()
      }
      else emptySet()

  override val isFunction = schema?.isFunction ?: false
  override val isRequired = schema?.required ?: false
  override val isDeprecated = schema?.deprecated ?: false
  override val isOverridable = schema?.overridable ?: false
  override val isRenameable = schema?.renameable ?: isRenameableByDefault
  override val mustHaveValueDefinition = (schema != null) && (schema.renameable != false)

  /**
   * For example, keys "image" and "tag" become "Image" and "Tag" when namesStartWithUpperCase is
   * set.
   */
  override val names: Set<String> by lazy {
    (schemaNames + userDefinedNames)
        .let { if (namesStartWithUpperCase) it.map(String::capitalize) else it }
        .toSet()
  }

  override val description = schema?.description

  /**
   * A synthetic declaration is produced only for a schema-known object that has no YAML
   * definition.
   */
  override val declarationElements: Collection<PsiElement>
    get() =
      if (!definitionElements.isEmpty() || (schema == null)) emptyList()
      else {
        listOf(PomService.convertToPsi(pathInChart.chart.project, createPomTarget()))
      }

  protected open fun createPomTarget(): PomTarget =
      HelmValuePomTarget(name, pathInChart, isRenameable)

  override fun findChildObject(name: String): HelmObject? {
    // child describing a single item of a sequence
    if (name == "<iter>") {
      val schema = schema?.takeIf { it.isSequence }?.copy(isSequence = false)
      // With mappings, each mapping's first key-value represents the item; otherwise the first
      // item of each sequence value is used.
      val elements =
          if (!mappings.isEmpty()) mappings.mapNotNull { it.keyValues.firstOrNull() }
          else definitionElements.filterIsInstance(YAMLKeyValue::class.java).map { it.value }
              .filterIsInstance(YAMLSequence::class.java).mapNotNull { it.items.firstOrNull()?.value }

      // If neither applies, lookup falls through and "<iter>" is treated as an ordinary key.
      if ((schema != null) || !elements.isEmpty())
        return HelmYamlObject("<iter>", elements, pathInChart.append("<iter>"), namesStartWithUpperCase, schema,
                              isRenameableByDefault)
    }


    val schemaForName = schema?.takeIf { !it.isSequence }?.definitions?.get(name.decapitalize())

    if ((schemaForName == null) && !anyNames) return null
    // Lookup names must then be capitalized; for example, "Image" searches key "image", while
    // "image" returns null.
    if (namesStartWithUpperCase && (name.firstOrNull()?.isUpperCase() != true)) return null

    val key = if (namesStartWithUpperCase) name.decapitalize() else name

    val keyValForNames = mappings.mapNotNull { it.getKeyValueByKeyIgnoreSpaces(key) }

    if ((schemaForName == null) && keyValForNames.isEmpty()) return null

    // The earlier return ensures schemaForName is non-null whenever no key-value matched.
    val objectName = keyValForNames.firstOrNull()?.let { it.effectiveKeyText } ?: schemaForName!!.name

    val chartName = if (namesStartWithUpperCase) objectName.capitalize() else objectName
    val chart = pathInChart.append(chartName)

    // The child inherits this object's casing and renaming defaults, so they apply through the
    // whole descent.
    return HelmYamlObject(objectName, keyValForNames, chart, namesStartWithUpperCase, schemaForName,
                          isRenameableByDefault)
  }
}
