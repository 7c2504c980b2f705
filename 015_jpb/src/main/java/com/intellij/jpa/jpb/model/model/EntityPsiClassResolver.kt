package com.intellij.jpa.jpb.model.model

import com.intellij.jpa.jpb.model.core.multilanguage.HLanguageService
import com.intellij.jpa.jpb.model.core.multilanguage.LanguageServiceManager
import com.intellij.psi.PsiClass

/** Turns the class an entity is declared with into the class the model reads, per source language. */
interface EntityPsiClassResolver : HLanguageService {
  fun resolveClass(aClass: PsiClass): PsiClass

  companion object {
    /** The resolver for the class's language, or null when that language needs none. */
    fun getInstance(psiClass: PsiClass): EntityPsiClassResolver? {
      // Falls back to the class itself. The navigation element is the class's source, so the
      // service is chosen by the language the class was written in.
      val source = psiClass.navigationElement ?: psiClass
      return LanguageServiceManager.getService(source, EntityPsiClassResolver::class.java)
    }
  }
}
