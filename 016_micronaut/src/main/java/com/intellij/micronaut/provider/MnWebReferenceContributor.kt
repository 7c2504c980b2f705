/*
 * Contributes reference providers to the PSI reference registrar so that Micronaut string literals
 * become navigable references. Server-side providers cover MIME type annotation values, path
 * variables in HTTP and WebSocket mapping annotations, `@PathVariable` names and query parameters.
 * Client-side providers turn URL strings in `HttpRequest` factory calls, `HttpClient`
 * `retrieve`/`exchange` calls and field-level `@Client` values into URL path references. Each
 * client provider builds its injector lazily inside the provider lambda, so parsing happens per
 * element rather than at registration.
 */
package com.intellij.micronaut.provider

import com.intellij.micronaut.jam.beans.MN_PLACEHOLDER_BRACES
import com.intellij.micronaut.jam.http.MN_PATH_PLACEHOLDER_BRACES
import com.intellij.micronaut.jam.http.MN_PATH_VARIABLE_BRACES
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.websocket.MnWebSocketUrlPathSpecification
import com.intellij.micronaut.provider.http.mnQueryParameterSupport
import com.intellij.micronaut.provider.url.MnPathVariableReferenceProvider
import com.intellij.microservices.jvm.pathvars.PathVariableReferenceProvider
import com.intellij.microservices.jvm.pathvars.usages.PathVariableSemParametersUsageSearcher
import com.intellij.microservices.jvm.url.UastUrlPathReferenceProvider
import com.intellij.microservices.jvm.url.uastUrlPathReferenceInjectorForScheme
import com.intellij.microservices.mime.MimeTypeReference
import com.intellij.microservices.url.PlaceholderSplitEscaper
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.microservices.url.references.extractPathVariable
import com.intellij.microservices.url.references.extractPlaceholderAsUndefined
import com.intellij.patterns.PatternCondition
import com.intellij.patterns.PsiJavaPatterns.psiClass
import com.intellij.patterns.PsiJavaPatterns.psiMethod
import com.intellij.patterns.StandardPatterns
import com.intellij.patterns.StandardPatterns.string
import com.intellij.patterns.uast.callExpression
import com.intellij.patterns.uast.injectionHostUExpression
import com.intellij.patterns.uast.uExpression
import com.intellij.psi.PsiReferenceContributor
import com.intellij.psi.PsiReferenceRegistrar
import com.intellij.psi.registerReferenceProviderByUsage
import com.intellij.psi.registerUastReferenceProvider
import com.intellij.psi.uastInjectionHostReferenceProvider
import com.intellij.util.ProcessingContext
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UExpression
import org.jetbrains.uast.UField
import org.jetbrains.uast.getParentOfType
import org.jetbrains.uast.getUCallExpression

/**
 * Entry point called by the platform. All state lives in the registered patterns and providers;
 * the class itself holds no fields.
 */
class MnWebReferenceContributor : PsiReferenceContributor() {
  /**
   * Server and client registrations are independent. Their order only affects the sequence in
   * which providers are added to the registrar.
   */
  override fun registerReferenceProviders(registrar: PsiReferenceRegistrar) {
    registerServerReferences(registrar)
    registerClientReferences(registrar)
  }

  private fun registerServerReferences(registrar: PsiReferenceRegistrar) {
    // Matches injection hosts accepted by `mnMimeTypeAnnotationValuePattern` and attaches a
    // `MimeTypeReference` built from the host element.
    registrar.registerUastReferenceProvider(injectionHostUExpression()
                                              .and(mnMimeTypeAnnotationValuePattern()), uastInjectionHostReferenceProvider { _, host ->
      MimeTypeReference.forElement(host)
    }, PsiReferenceRegistrar.HIGHER_PRIORITY)

    // Covers the `value`/`uri` attributes of the nine HTTP method annotations, the `value` of
    // `UriMapping` and `Controller`, and the `value`/`path` of `Client`. Registration by usage
    // lets the provider apply where the string is consumed by one of these attributes. The paths
    // are parsed with `MnHttpUrlPathSpecification`.
    registrar.registerReferenceProviderByUsage(StandardPatterns.or(uExpression().annotationParams(listOf("io.micronaut.http.annotation.Get", "io.micronaut.http.annotation.Patch", "io.micronaut.http.annotation.Put", "io.micronaut.http.annotation.Post", "io.micronaut.http.annotation.Delete", "io.micronaut.http.annotation.Head", "io.micronaut.http.annotation.Trace", "io.micronaut.http.annotation.Options", "io.micronaut.http.annotation.CustomHttpMethod"), string().oneOf("value", "uri")), uExpression().annotationParam(string().oneOf("io.micronaut.http.annotation.UriMapping", "io.micronaut.http.annotation.Controller"), "value"), uExpression().annotationParams("io.micronaut.http.client.annotation.Client", string().oneOf("value", "path")))
      , PathVariableReferenceProvider(MnHttpUrlPathSpecification, PathVariableSemParametersUsageSearcher), PsiReferenceRegistrar.HIGHER_PRIORITY)

    // Same path-variable handling for the `value`/`uri` of the client and server WebSocket
    // annotations, parsed with the WebSocket path specification instead of the HTTP one.
    registrar.registerReferenceProviderByUsage(uExpression().annotationParams(listOf("io.micronaut.websocket.annotation.ClientWebSocket", "io.micronaut.websocket.annotation.ServerWebSocket"), string().oneOf("value", "uri")),
                                               PathVariableReferenceProvider(MnWebSocketUrlPathSpecification,
                                                                             PathVariableSemParametersUsageSearcher),
                                               PsiReferenceRegistrar.HIGHER_PRIORITY)

    // The name given in `@PathVariable("...")` gets its own provider, separate from the path
    // strings above.
    registrar.registerUastReferenceProvider(uExpression().annotationParam("io.micronaut.http.annotation.PathVariable", "value"),
                                            MnPathVariableReferenceProvider(), PsiReferenceRegistrar.HIGHER_PRIORITY)

    // Query parameter references are registered by a shared support object with the same
    // registrar.
    mnQueryParameterSupport.registerReferences(registrar)
  }

  private fun registerClientReferences(registrar: PsiReferenceRegistrar) {
    // One base pattern reused by all client registrations below.
    val realUExpr = uExpression()
    // Keys are the `HttpRequest` method names to match, and values are the verb given to the URL
    // context. They coincide here, e.g. `"PATCH"` to `"PATCH"`.
    val methodMapping = mapOf(
      "HEAD" to "HEAD",
      "GET" to "GET",
      "POST" to "POST",
      "PUT" to "PUT",
      "PATCH" to "PATCH",
      "DELETE" to "DELETE",
      "OPTIONS" to "OPTIONS"
    )
    // Restricts matches to methods resolved on `io.micronaut.http.HttpRequest`, so same-named
    // methods elsewhere are ignored.
    val methodOfHttpRequest = psiMethod().definedInClass(psiClass().withQualifiedName("io.micronaut.http.HttpRequest"))
    // `retrieve` and `exchange` are matched only when they resolve to methods of the reactive or
    // the blocking client interface.
    val methodOfHttpClient = psiMethod().definedInClass(psiClass().withQualifiedName(string().oneOf("io.micronaut.http.client.HttpClient",
                                                                                                    "io.micronaut.http.client.BlockingHttpClient")))
    // One provider per entry, seven in total. Each matches a string reaching argument 0 of e.g.
    // `HttpRequest.GET(...)`, and each carries its own verb into the root context.
    for ((methodName, httpVerb) in methodMapping) {
      registrar.registerUastReferenceProvider(realUExpr.withStringRoomExpression(realUExpr.callParameter(0, callExpression().withMethodName(
                                                methodName).withAnyResolvedMethod(methodOfHttpRequest))),
                                              UastUrlPathReferenceProvider { uElement, host ->
                                                val injector = uastUrlPathReferenceInjectorForScheme(UrlConstants.HTTP_SCHEMES, UrlPksParser())
                                                  .withDefaultRootContextProviderFactory { expr ->
                                                    UrlPathContext.supportingSchemes(UrlConstants.HTTP_SCHEMES,
                                                                                     httpVerb).applyOnResolve {
                                                      // Walks up at most two levels to the `HttpRequest`
                                                      // call, then takes its parent call. In
                                                      // `client.retrieve(HttpRequest.GET("/a"))` that
                                                      // parent is `retrieve`. The client annotation found
                                                      // from it, or null when the parent is not a call, is
                                                      // passed to `transformClientContext` when the
                                                      // context resolves.
                                                      transformClientContext(this,
                                                                             (expr.getUCallExpression(2)?.uastParent as? UCallExpression)
                                                                               ?.let { findClientAnnotationFromCall(it) })
                                                    }
                                                  }
                                                // Produces either absolute references (when the
                                                // string carries a scheme) or ones relative to the
                                                // root context built above.
                                                injector.buildAbsoluteOrRelativeReferences(uElement, host)
                                              })
    }

    // Strings passed directly as argument 0 of `retrieve`/`exchange` carry no verb, so their
    // context is fixed to `"GET"`.
    registrar.registerUastReferenceProvider(realUExpr.withStringRoomExpression(
                                              realUExpr.callParameter(0, callExpression().withMethodNames(listOf("retrieve", "exchange"))
                                                .withAnyResolvedMethod(methodOfHttpClient))),
                                            UastUrlPathReferenceProvider { uElement, host ->
                                              val injector = uastUrlPathReferenceInjectorForScheme(UrlConstants.HTTP_SCHEMES, UrlPksParser())
                                                .withDefaultRootContextProviderFactory { expr ->
                                                  UrlPathContext.supportingSchemes(UrlConstants.HTTP_SCHEMES,
                                                                                   "GET").applyOnResolve {
                                                    // Here the call found within two levels is the
                                                    // `retrieve`/`exchange` call itself, so no parent
                                                    // step is needed.
                                                    transformClientContext(this, expr.getUCallExpression(2)
                                                      ?.let { findClientAnnotationFromCall(it) })
                                                  }
                                                }
                                              injector.buildAbsoluteOrRelativeReferences(uElement, host)
                                            })

    // Matches `@Client` `value` strings, narrowed by the condition below to those inside a field.
    registrar.registerUastReferenceProvider(realUExpr.withStringRoomExpression(
                                              realUExpr.annotationParam("io.micronaut.http.client.annotation.Client", "value")
                                                .with(object : PatternCondition<UExpression>("MN_CLIENT_ON_FIELD") {
                                                  // The parent search is strict and stops at the first
                                                  // `UClass`. A `@Client` on a class declaration
                                                  // therefore never matches, even when that class is
                                                  // nested in another class's field.
                                                  override fun accepts(expr: UExpression,
                                                                       context: ProcessingContext?): Boolean {
                                                    // only values that sit inside a field declaration
                                                    return expr.getParentOfType<UField>(true,
                                                                                        UClass::class.java) != null
                                                  }
                                                })),
                                            UastUrlPathReferenceProvider { uElement, host ->
                                              val parser = getDefaultClientParser()
                                              // `getDefaultClientParser` returns a fresh parser on
                                              // each call, so changing this flag affects only this
                                              // provider invocation.
                                              parser.shouldHaveScheme = false
                                              // Unlike the call-based providers, this injector has
                                              // no default root context factory.
                                              val injector = uastUrlPathReferenceInjectorForScheme(UrlConstants.HTTP_SCHEMES, parser)
                                              injector.buildAbsoluteOrRelativeReferences(uElement, host)
                                            })
  }

  /**
   * Splits input with an escaper that respects Micronaut path placeholder braces. Each segment is
   * mapped in order: a placeholder becomes an undefined segment, otherwise a path variable,
   * otherwise an exact segment. For example, `"{id}"` is tried first as a placeholder and only
   * then as a path variable.
   */
  private fun getDefaultClientParser(): UrlPksParser = UrlPksParser({ input, pattern -> PlaceholderSplitEscaper(MN_PATH_PLACEHOLDER_BRACES, input, pattern) },
                                                                    { segmentStr -> extractPlaceholderAsUndefined(
                                                                      segmentStr,
                                                                      MN_PLACEHOLDER_BRACES) ?: extractPathVariable(
                                                                      segmentStr,
                                                                      MN_PATH_VARIABLE_BRACES) ?: UrlPath.PathSegment.Exact(segmentStr) },
                                                                    false)
}
