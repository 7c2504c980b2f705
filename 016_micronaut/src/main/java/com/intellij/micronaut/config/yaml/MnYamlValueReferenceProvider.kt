/*
 * Builds the references for one single-line YAML scalar value in an application config file.
 * Placeholder references are always made; hint-based value references are added only when the
 * enclosing key resolves to a known config key. For keys that can hold several values, the scalar
 * is split into one text range per value, so each value gets its own references; otherwise the
 * whole value range is used. A YAML number sanitizer is put into the processing context before the
 * hint provider runs.
 */
package com.intellij.micronaut.config.yaml

import com.intellij.micronaut.config.createMicronautPlaceholderReferences
import com.intellij.micronaut.config.hints.MnHintReferencesProvider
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
import com.intellij.util.ArrayUtil
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar
import org.jetbrains.yaml.psi.YAMLSequence
import org.jetbrains.yaml.psi.YAMLValue

internal class MnYamlValueReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    // A scalar with no enclosing key-value, such as a top-level document value, gets no
    // references.
    val parent = PsiTreeUtil.getParentOfType(element, YAMLKeyValue::class.java) ?: return PsiReference.EMPTY_ARRAY
    // The cast relies on MnYamlReferenceContributor registering this provider only for YAMLScalar
    // elements.
    val value = element as YAMLScalar
    // Multiline scalars get no references at all, not even placeholder references.
    if (value.isMultiline) return PsiReference.EMPTY_ARRAY
    val placeholderReferences = createMicronautPlaceholderReferences(element)
    // If the key is unknown, only placeholder references are returned.
    val key = MetaConfigKeyReference.getResolvedMetaConfigKey(parent) ?: return placeholderReferences
    val valueTextRanges = if (canHaveMultipleValues(parent.value, key))
      MicroservicesConfigUtils.getListValueRanges(element)!!
    else
      listOf(ElementManipulators.getValueTextRange(element))
    
    // This must run before getValueReferences, so that number hints read YAML-style numbers.
    context.put(NumberHintReferenceBase.NUMBER_VALUE_SANITIZER_KEY, ConfigYamlUtils.getYamlNumberValueSanitizer())
    val providerReferences = MnHintReferencesProvider.getInstance().getValueReferences(key, null, element, valueTextRanges, context)
    // The hint references come first in the merged array, followed by the placeholder references.
    return ArrayUtil.mergeArrays(providerReferences, placeholderReferences)
  }

  /**
   * The checks run in order. A value written as a YAML sequence gives false, because each item is
   * its own scalar. A NORMAL key gives false and an INDEXED key gives true. Any other key gives
   * true only when its effective value type maps to INDEXED. For example, a map key whose value
   * type is a list gives true.
   */
  private fun canHaveMultipleValues(valueElement: YAMLValue?, key: MetaConfigKey): Boolean {
    if (valueElement is YAMLSequence) return false
    if (key.isAccessType(MetaConfigKey.AccessType.NORMAL)) return false
    if (key.isAccessType(MetaConfigKey.AccessType.INDEXED)) return true
    val mapValueType = key.effectiveValueType ?: return false
    val mapValueAccessType = MetaConfigKey.AccessType.forPsiType(mapValueType)
    return mapValueAccessType == MetaConfigKey.AccessType.INDEXED
  }
}
