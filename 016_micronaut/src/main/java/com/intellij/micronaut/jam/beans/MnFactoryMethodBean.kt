package com.intellij.micronaut.jam.beans

import com.intellij.psi.PsiElementRef
import com.intellij.semantic.SemKey

/** A bean that a method of a factory declares. */
abstract class MnFactoryMethodBean(annotationFqn: String?, ref: PsiElementRef<*>) : JamPsiMethodMicronautBean(annotationFqn, ref) {
  companion object {
    /**
     * Parent key of the method-bean and method-singleton keys; a lookup by it yields both kinds.
     */
    @JvmField
    val FACTORY_BEAN_JAM_KEY: SemKey<MnFactoryMethodBean> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnFactoryMethodBean")
  }
}
