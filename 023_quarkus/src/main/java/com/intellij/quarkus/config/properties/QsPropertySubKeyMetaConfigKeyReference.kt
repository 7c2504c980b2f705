/*
 * References a sub-key inside a property key, resolving it through a sub-key manager built from
 * the parent key. The range starts offset characters past the default range, and the map-type
 * adjustment runs on the text that remains. For completion, the text before offset acts as a
 * prefix. Existing keys with that prefix, once it is stripped, are left out of the variants.
 */
package com.intellij.quarkus.config.properties

import com.intellij.lang.properties.IProperty
import com.intellij.lang.properties.psi.PropertiesFile
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKey
import com.intellij.quarkus.config.QsMetaConfigSubKeyManager

class QsPropertySubKeyMetaConfigKeyReference(element: PsiElement,
                                             text: String,
                                             parent: QsMetaConfigKey,
                                             private val offset: Int)
  : MetaConfigKeyReference<PsiElement>(QsMetaConfigSubKeyManager(parent), element, text) {

  override fun calculateDefaultRangeInElement(): TextRange {
    var range = super.calculateDefaultRangeInElement()
    // Only the start moves: a default range of 0..20 with offset 8 becomes 8..20.
    range = TextRange.create(range.startOffset + offset, range.endOffset)
    val keyText = range.substring(element.text)
    // Unlike the full-key reference, no profile is trimmed here, so the adjustment sees the raw
    // sub-key text.
    return QsPropertiesUtils.adjustMapTypeKeyReferenceRange(range, resolvedKey, keyText)
  }

  override fun getReferenceDisplayText() = QsConfigUtils.trimProfile(element.text)

  override fun getVariants(): Array<Any> {
    // The prefix is the element text from the default range start up to offset, used as an index
    // into the element text.
    val prefix = element.text.subSequence(super.calculateDefaultRangeInElement().startOffset, offset)
    // If the containing file is not a PropertiesFile, the set is empty and no variant is filtered
    // out.
    val existingKeys = (element.containingFile as? PropertiesFile)?.properties
                         ?.mapNotNull(IProperty::getKey)
                         ?.filter { it.startsWith(prefix) }
                         ?.map { it.substring(prefix.length) }
                         ?.toSet() ?: emptySet()
    return QsPropertiesUtils.getMetaConfigKeyVariants(element, configKeyManager, existingKeys)
  }

}
