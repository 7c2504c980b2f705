/*
 * Puts a soft reference on a profile name inside a config element, resolving it to a profile
 * target wrapped as PSI through the POM service. Completion lists the module's profiles, and it
 * adds test-scope profiles only when the element's file lies in test sources.
 */
package com.intellij.quarkus.config.profiles

import com.intellij.codeInsight.lookup.LookupElementBuilder
import com.intellij.codeInsight.lookup.TailTypeDecorator
import com.intellij.microservices.jvm.config.properties.AutoPopupTailTypes
import com.intellij.openapi.module.Module
import com.intellij.openapi.util.TextRange
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiReferenceBase
import com.intellij.pom.references.PomService
import com.intellij.openapi.roots.ModuleRootManager
import com.intellij.quarkus.QuarkusIcons
import com.intellij.quarkus.config.QsConfigUtils

class QsProfilePsiReference(element: PsiElement, range: TextRange, private val module: Module)
  : PsiReferenceBase<PsiElement>(element, range) {
  override fun resolve(): PsiElement {
    // A new target is built on every call from the element and this reference's range, so resolve
    // never returns null.
    return PomService.convertToPsi(element.project, QsProfileTarget(element, rangeInElement))
  }

  override fun isSoft(): Boolean {
    return true
  }

  override fun getVariants(): Array<Any> {
    return QsConfigUtils.findProfiles(module, includeTestScope())
      .map {
        // Each profile becomes a lookup item with the dot tail type from AutoPopupTailTypes.
        LookupElementBuilder.create(it)
          .withIcon(QuarkusIcons.Quarkus)
          .let { builder -> TailTypeDecorator.withTail(builder, AutoPopupTailTypes.dotType()) }
      }
      .toTypedArray()
  }

  private fun includeTestScope(): Boolean {
    // With no file or no virtual file, such as an in-memory file, only non-test profiles are
    // offered.
    val containingFile = myElement.containingFile ?: return false
    val virtualFile = containingFile.virtualFile ?: return false
    return ModuleRootManager.getInstance(module).fileIndex.isInTestSourceContent(virtualFile)
  }
}
