package com.intellij.micronaut.jam.cache.model

import com.intellij.codeInsight.AnnotationUtil
import com.intellij.jam.JamElement
import com.intellij.psi.PsiAnnotation

/** A cache annotation (Cacheable, CachePut, CacheInvalidate, CacheConfig) and the caches it names. */
abstract class MnCacheBaseElement(override val annotation: PsiAnnotation) : MnCacheElement, JamElement {
  /** The caches named by the annotation's value or cacheNames attribute. */
  val cacheNames: Set<String>
    get() = (AnnotationUtil.getStringAttributeValues(annotation, "value") + AnnotationUtil.getStringAttributeValues(annotation, "cacheNames"))
      .filter { it.isNotEmpty() }.toSet()

  val isValid: Boolean get() = annotation.isValid

  /**
   * Equal only when both the concrete class and the annotation match; hashCode uses the annotation
   * alone, which stays consistent with that.
   */
  override fun equals(other: Any?): Boolean = other != null && other.javaClass == javaClass && (other as MnCacheBaseElement).annotation == annotation

  override fun hashCode(): Int = annotation.hashCode()
}
