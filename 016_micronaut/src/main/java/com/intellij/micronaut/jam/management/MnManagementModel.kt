package com.intellij.micronaut.jam.management

import com.intellij.jam.JamService
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.provider.management.MnManagementUtils.getManagementResourcePath
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker

/** The management endpoints of Micronaut and their operations. */
object MnManagementModel {
  private const val ENDPOINT = "io.micronaut.management.endpoint.annotation.Endpoint"

  @JvmStatic
  fun findEndpoints(module: Module, scope: GlobalSearchScope): List<MnManagementEndpoint> =
    JamService.getJamService(module.project).getJamClassElements(MnManagementEndpoint.META, ENDPOINT, scope)

  /** The operations of the endpoint class, its inherited ones too. */
  @JvmStatic
  fun getManagementMethods(psiClass: PsiClass): List<MnManagementMethod> {
    val jamService = JamService.getJamService(psiClass.project)
    // allMethods includes inherited methods, so an operation declared in a superclass counts for
    // every endpoint extending it. Methods that are not operations map to null and are dropped.
    return psiClass.allMethods.mapNotNull { jamService.getJamElement(MnManagementMethod.JAM_KEY, it) }
  }

  /** The operations of every endpoint of the project. */
  @JvmStatic
  fun getEndpointMethods(project: Project): List<MnManagementMethod> =
    CachedValuesManager.getManager(project).getCachedValue(project) {
      // Searches allScope, not a module scope, because the cached value is held per project.
      val endpoints = JamService.getJamService(project).getJamClassElements(MnManagementEndpoint.META, ENDPOINT, GlobalSearchScope.allScope(project))
      // The cached list is recomputed when the UAST modification tracker changes.
      CachedValueProvider.Result.create(endpoints.flatMap { getManagementMethods(it.psiElement) }, UastModificationTracker.getInstance(project))
    }

  /** The operations whose path can stand for the given path. */
  @JvmStatic
  fun resolveUrl(project: Project, path: UrlPath): List<MnManagementMethod> =
    getEndpointMethods(project).filter { MnHttpUrlPathSpecification.parsePath(getManagementResourcePath(it)).isCompatibleWith(path) }
}
