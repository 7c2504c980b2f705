/*
 * Supports the Quarkus properties references with helpers for four jobs: getting the key and value
 * PSI of a property, building completion variants from a meta config key manager, finding the key
 * that an element's references resolve to, and narrowing a reference range for keys that are not
 * of NORMAL access type. The variant builder takes a set of keys already written, so completion
 * skips them, and the reference classes share it for both full keys and sub-keys.
 */
package com.intellij.quarkus.config.properties

import com.intellij.codeInsight.lookup.LookupElement
import com.intellij.codeInsight.lookup.TailTypeDecorator
import com.intellij.lang.properties.psi.codeStyle.PropertiesCodeStyleSettings
import com.intellij.lang.properties.psi.impl.PropertyImpl
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl
import com.intellij.lang.properties.psi.impl.PropertyValueImpl
import com.intellij.microservices.jvm.config.ConfigKeyParts
import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyManager
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.microservices.jvm.config.properties.AutoPopupTailTypes
import com.intellij.openapi.util.Ref
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifierListOwner
import com.intellij.quarkus.config.smallrye.SmallRyeConfigUtils

internal object QsPropertiesUtils {

  internal fun getPropertyKey(property: PropertyImpl): PropertyKeyImpl? {
    return property.keyNode?.psi as? PropertyKeyImpl
  }

  internal fun getPropertyValue(property: PropertyImpl): PropertyValueImpl? {
    return property.valueNode?.psi as? PropertyValueImpl
  }

  /**
   * Offers every meta config key from the manager whose name is not already in existingKeys. Each
   * key becomes a lookup element with a tail character attached, then tuned by the key's own
   * presentation.
   */
  internal fun getMetaConfigKeyVariants(element: PsiElement,
                                        configKeyManager: MetaConfigKeyManager,
                                        existingKeys: Set<String>): Array<Any> {
    val settings = PropertiesCodeStyleSettings.getInstance(element.project)
    // Keys that are not map groups end with the key/value delimiter set in the properties code
    // style, converted to an auto-popup tail type.
    val defaultDelimiter = AutoPopupTailTypes.charType(settings.delimiter)
    return configKeyManager.getAllMetaConfigKeys(element)
      .filterNot { existingKeys.contains(it.name) }
      .map {
        val suggestion = it.presentation.lookupElement
        // Map-group keys get a dot tail instead, since their name is followed by a map key rather
        // than a value.
        val tail = if (it.isAccessType(*MetaConfigKey.AccessType.MAP_GROUP)) AutoPopupTailTypes.dotType() else defaultDelimiter
        val lookupElement = Ref<LookupElement>()
        lookupElement.set(it.presentation.tuneLookupElement(TailTypeDecorator.withTail(suggestion, tail)))
        it.name to lookupElement.get()
      }
      .distinctBy { it.first }
      .map { it.second }
      .toTypedArray()
  }

  /**
   * Among the element's references, only the last MetaConfigKeyReference is used. Returns null if
   * there is no such reference or it does not resolve.
   */
  internal fun getLastResolvedMetaConfigKey(keyElement: PsiElement): MetaConfigKey? {
    return keyElement.references
      .findLast { it is MetaConfigKeyReference<*> }
      ?.let { (it as MetaConfigKeyReference<*>).resolvedKey }
  }

  /**
   * For a key of any access type but NORMAL, narrows the range to the config key part of
   * trimmedText. This leaves a map key or index outside the reference. In every other case, and
   * when the split fails, the range comes back unchanged.
   */
  internal fun adjustMapTypeKeyReferenceRange(range: TextRange,
                                              configKey: MetaConfigKey?,
                                              trimmedText: String): TextRange {
    if (configKey == null || configKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) return range
    // Keys declared with an unnamed map key need no adjustment.
    if (SmallRyeConfigUtils.declaredWithUnnamedKey(configKey.declaration as? PsiModifierListOwner)) return range
    val parts = ConfigKeyParts.splitToParts(configKey, trimmedText, false) ?: return range

    // The part's range runs from zero to its length, so it is shifted to the start of the input
    // range. For example, a 20-character part with a range starting at 5 gives 5..25.
    return TextRange.allOf(parts.configKey).shiftRight(range.startOffset)
  }

}
