package com.intellij.micronaut.jam.beans

import com.intellij.jam.reflect.JamFieldMeta
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.openapi.module.Module
import com.intellij.psi.PsiElementRef
import com.intellij.psi.PsiField
import com.intellij.psi.PsiType
import com.intellij.semantic.SemKey
import java.util.function.Function

/** A field of a factory that a bean annotation makes declare a bean; its type is the field's. */
class MnFieldBean(annotationFqn: String?, psiField: PsiField) : JamPsiMemberMicronautBean<PsiField>(annotationFqn, PsiElementRef.real(psiField)) {
  /**
   * Null once the field's PSI element is gone; otherwise the bean type is the field's declared
   * type.
   */
  override val beanType: PsiType? get() = psiElement?.type

  companion object {
    /**
     * Only Bean is listed: a field declares a bean with it or with a stereotype of it.
     */
    private val ANNOTATIONS = listOf("io.micronaut.context.annotation.Bean")

    @JvmField
    val JAM_KEY: SemKey<MnFieldBean> = JamPsiMemberMicronautBean.PSI_MEMBER_BEAN_JAM_KEY.subKey("MnFieldBean")

    @JvmField
    val META_KEY: SemKey<JamMemberMeta<PsiField, MnFieldBean>> = SemKey.createKey("MnFieldBeanMeta")

    /** Looks up the field beans registered under [JAM_KEY]. */
    @JvmField
    val META: JamFieldMeta<MnFieldBean> = JamFieldMeta(null, { ref -> MnFieldBean(null, ref.psiElement as PsiField) }, JAM_KEY)

    /**
     * Returns a function so the annotations are worked out per module, custom stereotypes
     * included; the module may be null.
     */
    @JvmStatic
    fun getBeanAnnotations(): Function<Module?, Collection<String>> = Function { module -> withStereotypes(module, ANNOTATIONS) }
  }
}
