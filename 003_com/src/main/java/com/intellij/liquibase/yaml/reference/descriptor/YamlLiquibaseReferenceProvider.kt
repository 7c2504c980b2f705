package com.intellij.liquibase.yaml.reference.descriptor

import com.intellij.liquibase.reference.LiquibaseReferenceProvider
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.PlatformPatterns
import com.intellij.patterns.PsiElementPattern
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLMapping
import org.jetbrains.yaml.psi.YAMLScalar

/** A reference in YAML changelogs, held by the scalar values of keys. */
interface YamlLiquibaseReferenceProvider : LiquibaseReferenceProvider {
  /**
   * Narrowed to YAML scalars; attributeNamePattern matches a key at any depth,
   * tagWithAttributePattern only right inside the tag's mapping, e.g. column: {name: id}, not a
   * name at the change level.
   */
  override fun getReferenceElementPattern(): ElementPattern<YAMLScalar>

  /** The values of the keys with one of the names. */
  fun attributeNamePattern(vararg attributeNames: String): PsiElementPattern.Capture<YAMLScalar> =
    PlatformPatterns.psiElement(YAMLScalar::class.java)
      .withParent(PlatformPatterns.psiElement(YAMLKeyValue::class.java).withName(*attributeNames))

  /** The value of the attribute key inside the mapping of the tag key, e.g. name under column. */
  fun tagWithAttributePattern(tagName: String, attributeName: String): PsiElementPattern.Capture<YAMLScalar> =
    PlatformPatterns.psiElement(YAMLScalar::class.java)
      .withParent(PlatformPatterns.psiElement(YAMLKeyValue::class.java).withName(attributeName)
                    .withParent(PlatformPatterns.psiElement(YAMLMapping::class.java)
                                  .withParent(PlatformPatterns.psiElement(YAMLKeyValue::class.java).withName(tagName))))
}
