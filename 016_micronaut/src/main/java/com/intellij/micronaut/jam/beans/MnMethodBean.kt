package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey
import java.util.function.Function

/** A factory method that a bean annotation makes declare a bean. */
class MnMethodBean(annotationFqn: String, psiMethod: PsiMethod) : MnFactoryMethodBean(annotationFqn, PsiElementRef.real(psiMethod)) {
  companion object {
    /**
     * Any one of these on a factory method makes it a bean; singleton annotations are handled
     * apart by MnMethodSingleton.
     */
    private val ANNOTATIONS = listOf(
      "io.micronaut.context.annotation.Bean",
      "io.micronaut.context.annotation.Prototype",
      "io.micronaut.context.annotation.Context",
      "io.micronaut.context.annotation.Infrastructure",
      "io.micronaut.runtime.context.scope.Refreshable",
      "io.micronaut.runtime.context.scope.ThreadLocal",
    )

    /**
     * Under FACTORY_BEAN_JAM_KEY, so factory bean lookups return these together with method
     * singletons.
     */
    @JvmField
    val BEAN_JAM_KEY: SemKey<MnMethodBean> = FACTORY_BEAN_JAM_KEY.subKey("MnMethodBean")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiMethod, MnMethodBean>> = SemKey.createKey("MnMethodBeanMeta")

    /** The annotations that make a factory method declare a bean, custom stereotypes included. */
    @JvmStatic
    fun getMethodBeanAnnotations(): Function<Module?, Collection<String>> = Function { module -> withStereotypes(module, ANNOTATIONS) }
  }
}
