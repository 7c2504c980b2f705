package com.intellij.quarkus.config.properties

import com.intellij.lang.properties.psi.Property
import com.intellij.lang.properties.psi.impl.PropertyKeyImpl
import com.intellij.lang.properties.psi.impl.PropertyValueImpl
import com.intellij.microservices.jvm.config.MetaConfigKeyReference
import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.util.ProcessingContext

/**
 * The references of Quarkus application.properties files: a key refers to its profile and its config key,
 * and its map entries and sub-keys to theirs; a value to what its key's type allows.
 */
class QsPropertiesReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(PropertyKeyImpl::class.java), object : PsiReferenceProvider() {
      override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        val property = element.parent as? Property ?: return PsiReference.EMPTY_ARRAY
        // Keys outside a Quarkus config file get no references at all.
        if (!QsConfigUtils.isConfigFile(element.containingFile)) return PsiReference.EMPTY_ARRAY
        val keyReference = QsPropertyKeyMetaConfigKeyReference(element, property)
        // Stored before the path references are built, because that provider is handed the same
        // context; an unresolved key stores nothing.
        keyReference.resolvedKey?.let { context.put(MetaConfigKeyReference.META_CONFIG_KEY, it) }
        val pathReferences = QsConfigKeyPathReferenceProvider().getReferencesByElement(element, context)
        // The profile reference comes first when there is one, then the key reference, then the
        // path references.
        return listOfNotNull(QsConfigUtils.createProfileReference(element), keyReference).toTypedArray() + pathReferences
      }
    })
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(PropertyValueImpl::class.java), QsPropertiesValueReferenceProvider())
  }
}
