/*
 * Adds path references to an element when the processing context carries a Quarkus meta config key
 * whose access type is not NORMAL. It strips the profile part from the text and passes the rest to
 * a reference set.
 */
package com.intellij.quarkus.config.properties

import com.intellij.microservices.jvm.config.MetaConfigKey
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceProvider
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.quarkus.config.QsMetaConfigKey
import com.intellij.util.ProcessingContext

class QsConfigKeyPathReferenceProvider : PsiReferenceProvider() {
  override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
    val configKey = context.get(MetaConfigKeyReference.META_CONFIG_KEY) as? QsMetaConfigKey
    if (configKey == null) return PsiReference.EMPTY_ARRAY
    // A plain key has no index or map segments, so there is nothing to reference.
    if (configKey.isAccessType(MetaConfigKey.AccessType.NORMAL)) return PsiReference.EMPTY_ARRAY

    val text = element.text
    val trimmedText = QsConfigUtils.trimProfile(text)
    // The offset is the number of characters trimProfile removed, so the set's ranges line up with
    // the element's full text, e.g. 5 removed characters shift every range right by 5.
    return QsConfigKeyPathReferenceSet(element, configKey, trimmedText, text.length - trimmedText.length).references.toTypedArray()
  }
}
