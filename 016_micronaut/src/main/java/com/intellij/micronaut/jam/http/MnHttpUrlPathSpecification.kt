/*
 * Defines how Micronaut HTTP paths are parsed and what URL context a declaration contributes. The
 * parser splits text at placeholder braces and classifies each segment. getUrlPathContext checks
 * the declaration as a controller first, then as a client, then as an HTTP method mapping, and the
 * first match decides the base path and declaration flag. For mappings, empty authorities are
 * filled from the module's application ports when the context is resolved.
 */
package com.intellij.micronaut.jam.http

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.beans.MN_PLACEHOLDER_BRACES
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.micronaut.provider.http.MnHttpUtils.getHttpParentResourcePath
import com.intellij.microservices.jvm.url.ApplicationPortProvider
import com.intellij.microservices.url.FrameworkUrlPathSpecification
import com.intellij.microservices.url.PlaceholderSplitEscaper
import com.intellij.microservices.url.UrlConstants
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.references.UrlPathContext
import com.intellij.microservices.url.references.configureFromStringHeuristically
import com.intellij.microservices.url.references.extractPathVariable
import com.intellij.microservices.url.references.extractPlaceholderAsUndefined
import com.intellij.microservices.url.references.UrlPksParser
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtilCore
import com.intellij.psi.PsiElement

object MnHttpUrlPathSpecification : FrameworkUrlPathSpecification() {
  /**
   * Each segment is tried as an undefined placeholder first, then as a path variable, and
   * otherwise kept as exact text. A segment matching both brace styles is therefore read as a
   * placeholder.
   */
  override val parser = UrlPksParser(
    { input, pattern -> PlaceholderSplitEscaper(MN_PATH_PLACEHOLDER_BRACES, input, pattern) },
    { segmentStr ->
      extractPlaceholderAsUndefined(segmentStr, MN_PLACEHOLDER_BRACES)
      ?: extractPathVariable(segmentStr, MN_PATH_VARIABLE_BRACES)
      ?: UrlPath.PathSegment.Exact(segmentStr)
    },
    false,
  )

  override fun getUrlPathContext(declaration: PsiElement): UrlPathContext {
    val jamService = JamService.getJamService(declaration.project)

    val controller = jamService.getJamElement(MnController.JAM_KEY, declaration)
    // A controller serves its paths, so it is marked as declaring them.
    if (controller != null) {
      return UrlPathContext
        .supportingSchemes(UrlConstants.HTTP_SCHEMES)
        .configureFromStringHeuristically(controller.resourceValue, this)
        .withDeclarationFlag(true)
    }

    val client = jamService.getJamElement(MnClient.CLIENT_JAM_KEY, declaration)
    // A client only calls URLs, so its paths are marked as non-declaring.
    if (client != null) {
      return UrlPathContext
        .supportingSchemes(UrlConstants.HTTP_SCHEMES)
        .configureFromStringHeuristically(client.resourceValue, this)
        .withDeclarationFlag(false)
    }

    val mapping = jamService.getJamElement(MnHttpMethodMapping.HTTP_METHOD_JAM_KEY, declaration)
    // Prefers a controller on the mapping method's containing class, then falls back to a
    // controller on the declaration itself. The fallback is also used when there is no mapping or
    // no containing class.
    val parentController = if (mapping != null) {
      val method = mapping.psiElement
      val parentClass = method?.containingClass
      if (parentClass != null) {
        jamService.getJamElement(MnController.JAM_KEY, parentClass) ?: jamService.getJamElement(MnController.JAM_KEY, declaration)
      } else {
        jamService.getJamElement(MnController.JAM_KEY, declaration)
      }
    } else {
      jamService.getJamElement(MnController.JAM_KEY, declaration)
    }
    // A mapping that sits in no controller is treated as a usage, not a declaration.
    val isDeclarationController = parentController != null
    // The parent resource path forms the base, and the mapping's own resource value is parsed as a
    // sub-path beneath it.
    return UrlPathContext
      .supportingSchemes(UrlConstants.HTTP_SCHEMES)
      .withMethod(mapping?.httpMethod)
      .configureFromStringHeuristically(getHttpParentResourcePath(mapping), this)
      .withDeclarationFlag(isDeclarationController)
      .subContext(parsePath(mapping?.resourceValue))
      .applyOnResolve { context ->
        context.withAuthorities(resolveAuthorities(context.authorities, ModuleUtilCore.findModuleForPsiElement(declaration)))
      }
  }

  private fun resolveAuthorities(authorities: List<String>, module: Module?): Set<String> {
    // Empty authorities with a known module become one localhost entry per application port. For
    // example, ports 8080 and 8081 give {"localhost:8080","localhost:8081"}, and no ports give
    // {"localhost"}.
    if (module != null && authorities.isEmpty()) {
      return ApplicationPortProvider.getApplicationPorts(module)
        .takeIf { it.isNotEmpty() } ?.map { "localhost:$it" } ?.toSet()
             ?: setOf("localhost")
    }
    // Given authorities are kept as a set, with duplicates removed. Empty authorities with no
    // module stay empty.
    return authorities.toSet()
  }
}
