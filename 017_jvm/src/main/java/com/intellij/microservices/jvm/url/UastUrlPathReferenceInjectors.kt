package com.intellij.microservices.jvm.url

import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPathReferenceInjector
import org.jetbrains.uast.UExpression

/**
 * Injects URL path references into UAST string expressions that hold URLs of these schemes, or paths
 * relative to such URLs.
 */
fun uastUrlPathReferenceInjectorForScheme(schemes: List<String>): UrlPathReferenceInjector<UExpression> =
  UrlPathReferenceInjector { _: UExpression -> UrlPathContext.supportingSchemes(schemes) }
