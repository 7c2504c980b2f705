package com.intellij.micronaut.jam.cache.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/** A CachePut operation: the method's results are put into its caches. */
class MnCachePut(annotation: PsiAnnotation) : MnCacheBaseElement(annotation) {
  companion object {
    const val ANNOTATION: String = "io.micronaut.cache.annotation.CachePut"

    /**
     * The key findAllCacheable queries per annotation, nested ones included; the member meta
     * registers under a separate key.
     */
    @JvmField
    val REPEATABLE_JAM_KEY: SemKey<MnCachePut> = SemKey.createKey("MnCachePut")

    /** The operation on a class or method that carries the annotation. */
    @JvmField
    val META: JamMemberMeta<PsiMember, MnCachePut> = JamMemberMeta(null, SemKey.createKey<MnCachePut>("MnCachePutMember")) { ref ->
      (ref.psiElement as? PsiMember)?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { MnCachePut(it) }
    }
  }
}
