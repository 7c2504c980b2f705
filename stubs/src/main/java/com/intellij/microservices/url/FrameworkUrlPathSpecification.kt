// Stand-in for the host's microservices plug-in: FrameworkUrlPathSpecification, how a framework writes URL paths.
package com.intellij.microservices.url

import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.psi.PsiElement

abstract class FrameworkUrlPathSpecification {
  /** What is known of the URL around the path that this declaration holds. */
  abstract fun getUrlPathContext(declaration: PsiElement): UrlPathContext

  /** How the framework's paths are parsed. */
  open val parser: UrlPksParser = UrlPksParser()

  fun parsePath(path: String?): UrlPath = parser.parseUrlPath(path)
}
