package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A class of which Micronaut makes a bean for each bean of another type, or for each entry of a configuration. */
class MnEachBean(annotationFqn: String, psiClass: PsiClass) : JamPsiClassMicronautBean(annotationFqn, PsiElementRef.real(psiClass)) {
  companion object {
    /**
     * A sub-key of the member bean key, so a lookup by that key also returns these beans.
     */
    @JvmField
    val JAM_KEY: SemKey<MnEachBean> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnEachBean")

    /**
     * A key of its own, not a sub-key of the member bean key.
     */
    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiClass, MnEachBean>> = SemKey.createKey("MnEachBeanMeta")

    /**
     * Both annotations as listed, whatever the module; unlike MnBean.getBeanAnnotations, no
     * stereotypes are added.
     */
    @JvmStatic
    fun getAnnotations(module: Module?): List<String> =
      listOf("io.micronaut.context.annotation.EachBean", "io.micronaut.context.annotation.EachProperty")
  }
}
