package com.intellij.micronaut.jam.cache.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/** A CacheInvalidate operation: the method's call removes entries from its caches. */
class MnCacheInvalidate(annotation: PsiAnnotation) : MnCacheBaseElement(annotation) {
  companion object {
    const val ANNOTATION: String = "io.micronaut.cache.annotation.CacheInvalidate"

    /**
     * The key findAllCacheable queries per annotation, nested ones included; the member meta uses
     * a different key, so the two do not mix.
     */
    @JvmField
    val REPEATABLE_JAM_KEY: SemKey<MnCacheInvalidate> = SemKey.createKey("MnCacheInvalidate")

    /** The operation on a class or method that carries the annotation. */
    @JvmField
    val META: JamMemberMeta<PsiMember, MnCacheInvalidate> = JamMemberMeta(null, SemKey.createKey<MnCacheInvalidate>("MnCacheInvalidateMember")) { ref ->
      (ref.psiElement as? PsiMember)?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { MnCacheInvalidate(it) }
    }
  }
}
