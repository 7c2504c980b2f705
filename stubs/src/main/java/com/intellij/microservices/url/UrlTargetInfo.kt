// Stand-in for the host's microservices plug-in: UrlTargetInfo, a URL that an endpoint declares or a client calls.
package com.intellij.microservices.url

import com.intellij.psi.PsiElement

interface UrlTargetInfo {
  val schemes: List<String>

  val authorities: List<Authority>
    get() = emptyList()

  fun resolveToPsiElement(): PsiElement?
}
