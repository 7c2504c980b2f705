package com.intellij.micronaut.jam.cache.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.reflect.JamMemberMeta
import com.intellij.psi.PsiAnnotation
import com.intellij.psi.PsiMember
import com.intellij.semantic.SemKey

/** A class's CacheConfig: the caches its operations use by default. */
class MnCacheConfig(annotation: PsiAnnotation) : MnCacheBaseElement(annotation) {
  companion object {
    /**
     * Also listed among the placeholder patterns in MnCacheUtils, though findAllCacheable does not
     * search for it.
     */
    const val ANNOTATION: String = "io.micronaut.cache.annotation.CacheConfig"

    /**
     * A root key, apart from the operation keys.
     */
    @JvmField
    val JAM_KEY: SemKey<MnCacheConfig> = SemKey.createKey("MnCacheConfig")

    /** The operation on a class or method that carries the annotation. */
    @JvmField
    val META: JamMemberMeta<PsiMember, MnCacheConfig> = JamMemberMeta(null, JAM_KEY) { ref ->
      (ref.psiElement as? PsiMember)?.let { AnnotationUtil.findAnnotation(it, ANNOTATION) }?.let { MnCacheConfig(it) }
    }
  }
}
