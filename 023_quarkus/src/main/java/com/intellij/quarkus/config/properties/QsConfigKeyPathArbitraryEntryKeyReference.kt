/*
 * Marks a free-form map entry key inside a config key path. It resolves to nothing and is soft, so
 * any key text is accepted without an error. It reports the ARBITRARY_ENTRY_KEY path type and
 * gives no key class or value types.
 */
package com.intellij.quarkus.config.properties

import com.intellij.microservices.jvm.config.ConfigKeyPathContext
import com.intellij.microservices.jvm.config.ConfigKeyPathReference
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.psi.PsiType

internal class QsConfigKeyPathArbitraryEntryKeyReference(element: PsiElement, textRange: TextRange) : PsiReferenceBase<PsiElement>(element, textRange), ConfigKeyPathReference {
  override fun resolve(): PsiElement? = null

  override fun getPathType(): ConfigKeyPathReference.PathType = ConfigKeyPathReference.PathType.ARBITRARY_ENTRY_KEY

  override fun isSoft(): Boolean = true

  override fun getKeyClass(): PsiClass? = null

  override fun getValueType(): PsiType? = null

  override fun getValueElementType(): PsiType? = null

  override fun getContext(): ConfigKeyPathContext {
    // Callers must not ask this reference for a context, because the call always throws.
    throw UnsupportedOperationException("Context cannot be provided")
  }
}
