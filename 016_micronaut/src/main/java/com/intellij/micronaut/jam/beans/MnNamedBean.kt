package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.micronaut.MicronautUtils
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A class that a Named qualifier makes a bean. */
class MnNamedBean(annotationFqn: String, psiClass: PsiClass) : JamPsiClassMicronautBean(annotationFqn, PsiElementRef.real(psiClass)) {
  companion object {
    private const val JAKARTA_NAMED = "jakarta.inject.Named"
    private const val JAVAX_NAMED = "javax.inject.Named"

    @JvmField
    val JAM_KEY: SemKey<MnNamedBean> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnNamedBean")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiClass, MnNamedBean>> = SemKey.createKey("MnNamedBeanMeta")

    /** The Named annotations that the module can use, the jakarta one first. */
    @JvmStatic
    fun getNamedAnnotations(module: Module?): List<String> = when {
      // No module: both names, jakarta first. No branch returns an empty list, so first() in
      // getNamedAnnotation cannot fail.
      module == null -> listOf(JAKARTA_NAMED, JAVAX_NAMED)
      // With both packages present, jakarta comes first, so getNamedAnnotation picks it.
      MicronautUtils.hasJakartaInject(module) && MicronautUtils.hasJavaxInject(module) -> listOf(JAKARTA_NAMED, JAVAX_NAMED)
      // javax only; every other case, neither found included, falls back to jakarta alone.
      MicronautUtils.hasJavaxInject(module) -> listOf(JAVAX_NAMED)
      else -> listOf(JAKARTA_NAMED)
    }

    /** The Named annotation that the module uses. */
    @JvmStatic
    fun getNamedAnnotation(module: Module?): String = getNamedAnnotations(module).first()
  }
}
