// Stand-in for the host's microservices plug-in: UrlTargetInfo, a URL that an endpoint declares or a client calls.
package com.intellij.microservices.url

import com.intellij.psi.PsiElement
import javax.swing.Icon

interface UrlTargetInfo {
  val schemes: List<String>

  val authorities: List<Authority>
    get() = emptyList()

  fun resolveToPsiElement(): PsiElement?

  val path: UrlPath
    get() = UrlPath.EMPTY

  /** The HTTP methods of the target; every method when it declares none. */
  val methods: Set<String>
    get() = emptySet()

  val queryParameters: Iterable<UrlQueryParameter>
    get() = emptyList()

  val icon: Icon?
    get() = null

  val isDeprecated: Boolean
    get() = false

  /** Where the target is declared, such as the name of its class. */
  val source: String
    get() = ""

  /** The element that documents the target. */
  val documentationPsiElement: PsiElement?
    get() = resolveToPsiElement()

  /** The content types the target answers with; empty when not known. */
  val contentTypes: Set<String>
    get() = emptySet()
}
