/*
 * Builds references for a single-line YAML scalar value under a key. Placeholder references are
 * always made. If the key resolves to a meta config key, value references from the hint provider
 * are added. Keys that accept several values get one range per list item, so each item is checked
 * on its own. The number sanitizer is passed to the hint provider through the processing context.
 */
package com.intellij.quarkus.config.yaml

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.MicroservicesConfigUtils
import com.intellij.microservices.jvm.config.hints.NumberHintReferenceBase
import com.intellij.microservices.jvm.config.yaml.ConfigYamlUtils
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.hints.QsHintReferencesProvider
import com.intellij.util.ArrayUtil
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLValue

internal class QsYamlValueReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val keyValue = PsiTreeUtil.getParentOfType(element, YAMLKeyValue::class.java) ?: return PsiReference.EMPTY_ARRAY
    // Relies on being registered only for YAMLScalar elements; any other element type fails this
    // cast.
    element as YAMLScalar
    // Multiline scalars get no references at all, not even placeholder ones.
    if (element.isMultiline) return PsiReference.EMPTY_ARRAY

    val placeholderReferences = QsConfigUtils.createPlaceholderReferences(element)

    // An unresolved key still keeps its placeholder references.
    val key = MetaConfigKeyReference.getResolvedMetaConfigKey(keyValue) ?: return placeholderReferences
    // For a key that can take several values, text such as "a,b" yields one range per item;
    // otherwise a single range covers the whole value text.
    val ranges = if (canHaveMultipleValues(keyValue.value, key)) MicroservicesConfigUtils.getListValueRanges(element)!!
    else listOf(ElementManipulators.getValueTextRange(element))
    // Stored in the context so number hint references further down can read the YAML-specific
    // sanitizer.
    context.put(NumberHintReferenceBase.NUMBER_VALUE_SANITIZER_KEY, ConfigYamlUtils.yamlNumberValueSanitizer)

    val valueReferences = QsHintReferencesProvider.getInstance().getValueReferences(key, null, element, ranges, context)
    // Value references come first in the result, then placeholder references.
    return ArrayUtil.mergeArrays(valueReferences, placeholderReferences)
  }

  /**
   * Checks run in order. A YAML sequence already holds its items as separate elements, so it gives
   * false. NORMAL access gives false, and INDEXED gives true. Otherwise the access type is derived
   * from the effective value type, and a missing type gives false.
   */
  private fun canHaveMultipleValues(valueElement: YAMLValue?, key: MetaConfigKey) = when {
    valueElement is YAMLSequence -> false
    key.isAccessType(MetaConfigKey.AccessType.NORMAL) -> false
    key.isAccessType(MetaConfigKey.AccessType.INDEXED) -> true
    else -> key.effectiveValueType?.let { MetaConfigKey.AccessType.forPsiType(it) == MetaConfigKey.AccessType.INDEXED } ?: false
  }
}
