package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.http.MnHttpConstants
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.configureFromStringHeuristically
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.uast.uExpression
import com.intellij.psi.PsiModifierListOwner
import com.intellij.psi.PsiVariable
import org.jetbrains.uast.UAnnotation
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UReferenceExpression
import org.jetbrains.uast.toUElement
import org.jetbrains.uast.UAnnotated

private const val CLIENT = "io.micronaut.http.client.annotation.Client"

/** The media types written in Produces and Consumes, and in the produces, consumes and processes of mappings. */
internal fun mnMimeTypeAnnotationValuePattern(): ElementPattern<out UElement> = StandardPatterns.or(
  uExpression().annotationParam(StandardPatterns.string().oneOf("io.micronaut.http.annotation.Produces", "io.micronaut.http.annotation.Consumes"), "value"),
  uExpression().annotationParams(MnHttpConstants.MN_HTTP_MAPPING_METHODS + "io.micronaut.http.annotation.Controller",
                                 StandardPatterns.string().oneOf("produces", "consumes", "processes")),
)

/**
 * The client annotation of the HTTP client that a call is made on: the Client annotation of the field or variable
 * holding it; null when there is none.
 */
internal fun findClientAnnotationFromCall(call: UCallExpression): UAnnotation? {
  // Only calls on a named receiver count; a call with no receiver, or one made on another call's
  // result, gives null.
  val receiver = call.receiver as? UReferenceExpression ?: return null
  val variable = receiver.resolve() as? PsiVariable ?: return null
  val annotated = (variable as PsiModifierListOwner).toUElement() as? UAnnotated ?: return null
  return annotated.findAnnotation(CLIENT)
}

/** The context of a URL requested through a client: the client's URL (its annotation's value) goes before the path. */
internal fun transformClientContext(context: UrlPathContext, clientAnnotation: UAnnotation?): UrlPathContext {
  // The value must evaluate to a constant string; a missing or non-constant value leaves the
  // context unchanged.
  val value = clientAnnotation?.findDeclaredAttributeValue("value")?.evaluate() as? String ?: return context
  if (!value.contains("://") && !value.startsWith("/")) return context
  return context.configureFromStringHeuristically(value, MnHttpUrlPathSpecification)
}
