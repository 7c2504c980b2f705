package com.intellij.microservices.jvm.url

import com.intellij.microservices.url.inlay.UrlPathInlayHintsProviderSemElement

/**
 * A JAM element whose annotation values hold URL paths, which get URL inlay hints.
 */
interface AnnotationValueUrlPathInlayProvider : UrlPathInlayHintsProviderSemElement {
  /**
   * Each path-holding value with the context its path resolves in; may be empty.
   */
  fun getAnnotationValueHintInfos(): Collection<AnnotationValueHintInfo>
}
