package com.intellij.micronaut.jam.cache.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/** A Cacheable operation: the method's results are cached under its caches. */
class MnCacheable(annotation: PsiAnnotation) : MnCacheBaseElement(annotation) {
  companion object {
    const val ANNOTATION: String = "io.micronaut.cache.annotation.Cacheable"

    /**
     * findAllCacheable queries each annotation under this key; the member meta registers under a
     * separate key.
     */
    @JvmField
    val JAM_KEY: SemKey<MnCacheable> = SemKey.createKey("MnCacheable")

    /** The operation on a class or method that carries the annotation. */
    @JvmField
    val META: JamMemberMeta<PsiMember, MnCacheable> = JamMemberMeta(null, SemKey.createKey<MnCacheable>("MnCacheableMember")) { ref ->
      (ref.psiElement as? PsiMember)?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { MnCacheable(it) }
    }
  }
}
