/*
 * Gives a property value its references: placeholder references always, and value hint references
 * once the property's key resolves to a meta config key. The hint references are given either one
 * range for the whole value text or one range per list item, depending on whether the key can take
 * several values.
 */
package com.intellij.quarkus.config.properties

import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MicroservicesConfigUtils
import com.intellij.openapi.util.TextRange
import com.intellij.psi.ElementManipulators
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.util.PsiTreeUtil
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.hints.QsHintReferencesProvider
import com.intellij.util.ArrayUtil
import com.intellij.util.ProcessingContext

class QsPropertiesValueReferenceProvider : PsiReferenceProvider() {

  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val property = PsiTreeUtil.getParentOfType(element, PropertyImpl::class.java) ?: return PsiReference.EMPTY_ARRAY
    val propertyKey = QsPropertiesUtils.getPropertyKey(property) ?: return PsiReference.EMPTY_ARRAY
    val placeholderReferences = QsConfigUtils.createPlaceholderReferences(element)

    //NOTE: Choose the last element for the configKey resolve.
    val configKey = QsPropertiesUtils.getLastResolvedMetaConfigKey(propertyKey) ?: return placeholderReferences

    // List splitting uses MicroservicesConfigUtils.getListValueRanges. A single value keeps the
    // manipulator's value range for the element.
    val ranges: List<TextRange> = if (canHaveMultipleValues(propertyKey, configKey)) {
      MicroservicesConfigUtils.getListValueRanges(element)
    }
    else listOf(ElementManipulators.getValueTextRange(element))

    val valueHintReferences = QsHintReferencesProvider.getInstance()
      .getValueReferences(configKey, propertyKey, element, ranges, context)

    // Hint references come first in the merged array, followed by the placeholder references.
    return ArrayUtil.mergeArrays(valueHintReferences, placeholderReferences)
  }

  /**
   * A NORMAL key never splits. An INDEXED key splits only when the key text has no bracket,
   * because a key with a bracket addresses one element. Other keys split only when there is no
   * bracket and their effective value type is itself indexed.
   */
  private fun canHaveMultipleValues(propertyKey: PropertyKeyImpl, key: MetaConfigKey): Boolean {
    if (key.isAccessType(MetaConfigKey.AccessType.NORMAL)) return false
    if (key.isAccessType(MetaConfigKey.AccessType.INDEXED)) return !isUsingIndexedAccess(propertyKey)
    if (isUsingIndexedAccess(propertyKey)) return false
    val mapValueType = key.effectiveValueType ?: return false
    val mapValueAccessType = MetaConfigKey.AccessType.forPsiType(mapValueType)
    return mapValueAccessType == MetaConfigKey.AccessType.INDEXED
  }

  /**
   * Any '[' anywhere in the key text counts as indexed access.
   */
  private fun isUsingIndexedAccess(propertyKey: PropertyKeyImpl) = propertyKey.textContains('[')
}
