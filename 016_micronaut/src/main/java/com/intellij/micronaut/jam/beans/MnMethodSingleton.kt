package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiMethod
import com.intellij.semantic.SemKey
import java.util.function.Function

/** A factory method that a singleton annotation makes declare a singleton bean. */
class MnMethodSingleton(annotationFqn: String, psiMethod: PsiMethod) : MnFactoryMethodBean(annotationFqn, PsiElementRef.real(psiMethod)) {
  companion object {
    /**
     * Both the javax and jakarta Singleton annotations are listed, so either inject package is
     * recognized.
     */
    private val ANNOTATIONS = listOf("javax.inject.Singleton", "jakarta.inject.Singleton")

    /**
     * Sibling of the MnMethodBean key under FACTORY_BEAN_JAM_KEY.
     */
    @JvmField
    val SINGLETON_JAM_KEY: SemKey<MnMethodSingleton> = FACTORY_BEAN_JAM_KEY.subKey("MnMethodSingleton")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiMethod, MnMethodSingleton>> = SemKey.createKey("MnMethodSingletonMeta")

    @JvmStatic
    fun getMethodSingletonAnnotations(): Function<Module?, Collection<String>> = Function { module -> withStereotypes(module, ANNOTATIONS) }
  }
}
