package com.intellij.quarkus.config.yaml

import com.intellij.patterns.PlatformPatterns
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReference
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceProvider
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.quarkus.config.QsConfigUtils
import com.intellij.util.ProcessingContext
import org.jetbrains.yaml.psi.YAMLKeyValue
import org.jetbrains.yaml.psi.YAMLScalar

/**
 * The references of Quarkus application.yaml files: a key refers to its profile or its config key; a value
 * to what its key's type allows.
 */
class QsYamlReferenceContributor : PsiReferenceContributor() {
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(YAMLKeyValue::class.java), object : PsiReferenceProvider() {
      override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> {
        // Key-values outside an application.yaml get no references.
        if (element !is YAMLKeyValue || !QsYamlUtils.isInsideApplicationYamlFile(element)) return PsiReference.EMPTY_ARRAY
        // The profile reference comes first when there is one; the key reference is always added.
        return listOfNotNull(QsConfigUtils.createProfileReference(element), QsYamlKeyMetaConfigKeyReference(element)).toTypedArray()
      }
    })
    // Only scalars whose parent is a key-value match, so scalar items of a sequence get no value
    // references.
    registrar.registerReferenceProvider(PlatformPatterns.psiElement(YAMLScalar::class.java).withParent(YAMLKeyValue::class.java),
                                        object : PsiReferenceProvider() {
                                          override fun getReferencesByElement(element: PsiElement, context: ProcessingContext): Array<PsiReference> =
                                            if (QsYamlUtils.isInsideApplicationYamlFile(element)) QsYamlValueReferenceProvider().getReferencesByElement(element, context)
                                            else PsiReference.EMPTY_ARRAY
                                        })
  }
}
