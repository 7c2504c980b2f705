package com.intellij.micronaut.jam.cache.model

import com.intellij.psi.PsiAnnotation

/** A cache operation written as an annotation. */
interface MnCacheElement {
  /**
   * The annotation that holds the operation's attributes, such as its cache names.
   */
  val annotation: PsiAnnotation
}
