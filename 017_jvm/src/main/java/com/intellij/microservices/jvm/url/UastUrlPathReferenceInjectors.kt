package com.intellij.microservices.jvm.url

import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPathReferenceInjector
import com.intellij.microservices.url.references.UrlPksParser
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.expressions.UStringConcatenationsFacade

/**
 * Injects URL path references into UAST string expressions that hold URLs of these schemes, or paths
 * relative to such URLs.
 */
fun uastUrlPathReferenceInjectorForScheme(schemes: List<String>): UrlPathReferenceInjector<UExpression> =
  UrlPathReferenceInjector { _: UExpression -> UrlPathContext.supportingSchemes(schemes) }

/**
 * Like [uastUrlPathReferenceInjectorForScheme], with the string value of the expression read by [parser]: the path it
 * holds continues the context of the schemes; parts of a concatenation that are not known become unknown segments.
 */
fun uastUrlPathReferenceInjectorForScheme(schemes: List<String>, parser: UrlPksParser): UrlPathReferenceInjector<UExpression> =
  UrlPathReferenceInjector { expression: UExpression ->
    val root = UrlPathContext.supportingSchemes(schemes)
    // An expression not made of string parts gets the bare scheme context.
    val pks = UStringConcatenationsFacade.createFromUExpression(expression)?.asPartiallyKnownString() ?: return@UrlPathReferenceInjector root
    // A fully known value is parsed as plain text; otherwise the partially known string keeps its
    // unknown parts as unknown segments.
    val known = pks.valueIfKnown
    root.subContext(if (known != null) parser.parseFullUrl(known).urlPath else parser.parseFullUrl(pks).urlPath)
  }
