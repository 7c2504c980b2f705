// Stand-in for the host's microservices plug-in: UrlPathInlayHintsProviderSemElement, a semantic element whose URL
// paths get inlay hints, found under INLAY_HINT_SEM_KEY.
package com.intellij.microservices.url.inlay

import com.intellij.semantic.SemKey

interface UrlPathInlayHintsProviderSemElement {
  companion object {
    @JvmField
    val INLAY_HINT_SEM_KEY: SemKey<UrlPathInlayHintsProviderSemElement> = SemKey.createKey("UrlPathInlayHintsProviderSemElement")
  }
}
