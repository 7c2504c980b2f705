/*
 * Answers Micronaut HTTP questions about project code: whether the server or client libraries are
 * on the classpath, whether a method handles HTTP requests, and what URL path a mapping resolves
 * to. Path resolution joins a class-level segment with a method-level segment. The class segment
 * comes from a controller or client annotation value, or else a class URI mapping. The method
 * segment comes from a method URI mapping, or else the HTTP method mapping's own value. It also
 * supplies UAST patterns for the string arguments of Micronaut HTTP annotations, and a per-module
 * authorities info that is cached until any PSI change.
 */
package com.intellij.micronaut.provider.http

import com.intellij.jam.JamService
import com.intellij.jam.model.util.getJamElementForMethodOrSupers
import com.intellij.java.library.JavaLibraryUtil
import com.intellij.micronaut.jam.beans.MnStereotypeElement
import com.intellij.micronaut.jam.http.MnClient
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.MnHttpMappingInfo
import com.intellij.micronaut.jam.http.mapping.MnClassUriMapping
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.micronaut.jam.http.mapping.MnMethodUriMapping
import com.intellij.microservices.utils.UrlMappingBuilder
import com.intellij.openapi.module.Module
import com.intellij.openapi.module.ModuleUtil
import com.intellij.openapi.project.Project
import com.intellij.patterns.ElementPattern
import com.intellij.patterns.StandardPatterns.string
import com.intellij.patterns.uast.UExpressionPattern
import com.intellij.psi.PsiClass
import com.intellij.psi.PsiMethod
import com.intellij.psi.PsiModifier
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.psi.util.PsiModificationTracker
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UExpression

object MnHttpUtils {

/**
 * Server support counts as present when the Controller annotation class resolves in the project or
 * module; the module overload below narrows the check to that module.
 */
fun hasHttpServerLibrary(project: Project) =
  JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.http.annotation.Controller")

fun hasHttpServerLibrary(module: Module) =
  JavaLibraryUtil.hasLibraryClass(module, "io.micronaut.http.annotation.Controller")

/**
 * Checks the jar by its Maven coordinates rather than by a class; the path variable injector gates
 * itself on this check.
 */
fun hasMicronautHttpApiJar(project: Project): Boolean =
  JavaLibraryUtil.hasLibraryJar(project, "io.micronaut:micronaut-http")

fun hasMicronautHttpApiJar(module: Module): Boolean =
  JavaLibraryUtil.hasLibraryJar(module, "io.micronaut:micronaut-http")

fun hasHttpClientLibrary(project: Project) =
  JavaLibraryUtil.hasLibraryClass(project, "io.micronaut.http.client.annotation.Client")

fun hasHttpClientLibrary(module: Module) =
  JavaLibraryUtil.hasLibraryClass(module, "io.micronaut.http.client.annotation.Client")

/**
 * A handler must be public or protected, non-static and not a constructor. It must also carry an
 * HTTP method or URI mapping, either itself or on some method it overrides.
 */
fun isHttpRequestHandler(method: PsiMethod): Boolean =
  isRequestHandlerCandidate(method) && hasRequestMappingJam(method)

/**
 * @param psiClass class to check
 * @return HTTP mappings holder (MnController/MnClient) or null if no HTTP Client/Server mappings available.
 */
fun getHttpMappingsHolder(psiClass: PsiClass): MnStereotypeElement? {
  // When a class has both elements, the controller element is returned.
  return MnController.META.getJamElement(psiClass) ?: MnClient.META.getJamElement(psiClass)
}

fun getHttpMapping(psiMethod: PsiMethod): MnHttpMethodMapping? {
  // Private methods never yield a mapping; for other methods the lookup also climbs to super
  // methods, so an override picks up the annotation of the method it overrides.
  if (psiMethod.hasModifierProperty(PsiModifier.PRIVATE)) return null
  return JamService.getJamService(psiMethod.project).getJamElementForMethodOrSupers(
    MnHttpMethodMapping.HTTP_METHOD_JAM_KEY, psiMethod)
}

private fun isRequestHandlerCandidate(method: PsiMethod): Boolean =
  (method.hasModifierProperty(PsiModifier.PUBLIC) || method.hasModifierProperty(PsiModifier.PROTECTED)) &&
  !method.hasModifierProperty(PsiModifier.STATIC) && !method.isConstructor

private fun hasRequestMappingJam(method: PsiMethod): Boolean {
  val jamService = JamService.getJamService(method.project)
  // Either an HTTP method mapping or a bare URI mapping qualifies the method itself. Only when
  // both are absent are super methods searched, recursively, so any level of the override chain
  // can supply the mapping.
  if (jamService.getJamElement(MnHttpMethodMapping.HTTP_METHOD_JAM_KEY, method) == null &&
      MnMethodUriMapping.META.getJamElement(method) == null) {
    if (!method.findSuperMethods().any { hasRequestMappingJam(it) }) {
      return false
    }
  }

  return true
}

fun getHttpParentResourcePath(httpMethod: MnHttpMethodMapping?): String? {
  if (httpMethod == null) {
    return null
  }
  // The parent path is read from the class that declares the annotated method.
  return getHttpParentResourcePath(httpMethod.psiElement.containingClass)
}

private fun getHttpParentResourcePath(holder: PsiClass?): String? {
  if (holder == null) return null
  val jamService = JamService.getJamService(holder.project)
  // The controller lookup already falls back to the class URI mapping, so the client value is
  // reached only when the class has neither a controller value nor a class URI mapping.
  return getControllerResourcePath(jamService, holder) ?: getClientResourcePath(jamService, holder)
}

fun getHttpResourcePath(info: MnHttpMappingInfo): String? {
  return getHttpResourcePath(info.mapping, info.holder)
}

fun getHttpResourcePath(httpMethod: MnHttpMethodMapping, holder: PsiClass?): String? {
  // The class segment is appended first and one method segment after it, e.g. "/api" then "/users"
  // for a request path under /api/users.
  val builder = UrlMappingBuilder()
  builder.appendSegment(getHttpParentResourcePath(holder))
  val psiMethod = httpMethod.psiElement
  // A method URI mapping value takes precedence over the HTTP method mapping's own value, so only
  // one of the two is ever appended.
  val methodPath = JamService.getJamService(psiMethod.project).getJamElement(
    psiMethod, MnMethodUriMapping.META)?.resourceValue
  if (methodPath != null) {
    builder.appendSegment(methodPath)
  }
  else {
    builder.appendSegment(httpMethod.resourceValue)
  }
  return builder.buildOrNull()
}

fun getHttpResourcePath(controller: MnController): String? {
  // The annotation's own value wins; the class-level URI mapping is consulted only when that value
  // is null.
  return controller.resourceValue ?:
         getClassUriMapping(JamService.getJamService(controller.project), controller.psiElement)
}

fun getHttpResourcePath(client: MnClient): String? {
  return client.resourceValue ?:
         getClassUriMapping(JamService.getJamService(client.project), client.psiElement)
}

private fun getControllerResourcePath(jamService: JamService, psiClass: PsiClass) : String? {
  MnController.META.getJamElement(psiClass)?.resourceValue?.let { return it }
  return getClassUriMapping(jamService, psiClass)
}

private fun getClientResourcePath(jamService: JamService, psiClass: PsiClass) : String? {
  MnClient.META.getJamElement(psiClass)?.resourceValue?.let { return it }
  return getClassUriMapping(jamService, psiClass)
}

private fun getClassUriMapping(jamService: JamService, psiClass: PsiClass) : String? {
  return jamService.getJamElement(psiClass, MnClassUriMapping.META)?.resourceValue
}

/**
 * Matches string arguments that hold paths or names: value on URI mapping and Controller
 * annotations, value/path/id on Client, value or uri on the HTTP verb annotations, and value or
 * name on the parameter-binding annotations.
 */
fun getHttpPropertyPatterns(injection: UExpressionPattern<UExpression, *>): Array<ElementPattern<out UElement>> {
  return arrayOf(
    injection.annotationParam(
      string().oneOf("io.micronaut.http.annotation.UriMapping", "io.micronaut.http.annotation.HttpMethodMapping",
                     "io.micronaut.http.annotation.Controller"),
      "value"
    ),
    injection.annotationParams("io.micronaut.http.client.annotation.Client", string().oneOf("value", "path", "id")),
    injection.annotationParams(listOf(
      "io.micronaut.http.annotation.Get",
      "io.micronaut.http.annotation.Patch",
      "io.micronaut.http.annotation.Put",
      "io.micronaut.http.annotation.Post",
      "io.micronaut.http.annotation.Delete",
      "io.micronaut.http.annotation.Head",
      "io.micronaut.http.annotation.Trace",
      "io.micronaut.http.annotation.Options",
      "io.micronaut.http.annotation.CustomHttpMethod"
    ), string().oneOf("value", "uri")),
    injection.annotationParam(string().oneOf(
      "io.micronaut.http.annotation.Body",
      "io.micronaut.http.annotation.CookieValue",
      "io.micronaut.http.annotation.QueryValue",
      "io.micronaut.http.annotation.Part"
    ), "value"),
    injection.annotationParams("io.micronaut.http.annotation.Header", string().oneOf("value", "name")),
    injection.annotationParams("io.micronaut.http.annotation.RequestAttribute", string().oneOf("value", "name"))
  )
}

/**
 * Returns null when the mapping has no holder class or the holder belongs to no module. The info
 * is cached on the module and rebuilt after any PSI modification, so all mappings in one module
 * share one instance until then.
 */
fun authoritiesForMapping(mapping: MnHttpMappingInfo): MnModuleAuthoritiesInfo? {
  val holder = mapping.holder ?: return null
  val module = ModuleUtil.findModuleForPsiElement(holder) ?: return null
  return CachedValuesManager.getManager(module.project).getCachedValue(module) {
    val info = MnModuleAuthoritiesInfo(module)
    CachedValueProvider.Result.create(info, PsiModificationTracker.MODIFICATION_COUNT)
  }
}
}
