package com.intellij.micronaut.jam.http

import com.intellij.jam.JamService
import com.intellij.micronaut.provider.http.MnHttpUtils.getHttpMapping
import com.intellij.micronaut.provider.http.MnHttpUtils.getHttpResourcePath
import com.intellij.microservices.url.UrlPath
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.psi.PsiClass
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.util.CachedValueProvider
import com.intellij.psi.util.CachedValuesManager
import com.intellij.uast.UastModificationTracker

/**
 * The HTTP model of Micronaut: controllers and clients, and the method mappings they hold.
 */
object MnHttpModel {
  private const val CLIENT = "io.micronaut.http.client.annotation.Client"

  /** The controllers in the scope, found by the module's controller annotations. */
  @JvmStatic
  fun findControllers(module: Module, scope: GlobalSearchScope): List<MnController> {
    val jamService = JamService.getJamService(module.project)
    // A class that carries several controller annotations is found once per annotation, and
    // distinct drops the repeats.
    return MnController.getControllerAnnotations(module).flatMap { jamService.getJamClassElements(MnController.JAM_KEY, it, scope) }.distinct()
  }

  /**
   * Only the Client annotation itself is searched, with no stereotypes.
   */
  @JvmStatic
  fun findClients(module: Module, scope: GlobalSearchScope): List<MnClient> =
    JamService.getJamService(module.project).getJamClassElements(MnClient.META, CLIENT, scope)

  /** The mapped methods of the class, its inherited ones too, each with the class as holder. */
  @JvmStatic
  fun getHttpMethods(psiClass: PsiClass): List<MnHttpMappingInfo> =
    psiClass.allMethods.mapNotNull { method -> getHttpMapping(method)?.let { MnHttpMappingInfo(it, psiClass) } }

  /** The mapped methods of every controller and client of the project. */
  @JvmStatic
  fun getHttpMethodMappings(project: Project): List<MnHttpMappingInfo> =
    CachedValuesManager.getManager(project).getCachedValue(project) {
      // allScope includes libraries as well as project sources.
      val scope = GlobalSearchScope.allScope(project)
      val jamService = JamService.getJamService(project)
      // Unlike findControllers, this searches only the Controller annotation itself, not a
      // module's stereotypes.
      val holders = jamService.getJamClassElements(MnController.JAM_KEY, "io.micronaut.http.annotation.Controller", scope).map { it.psiElement } +
                    jamService.getJamClassElements(MnClient.META, CLIENT, scope).map { it.psiElement }
      // distinct walks a class that is both controller and client only once. A method inherited by
      // two holders still yields two entries. The list is recomputed after the UAST modification
      // tracker changes.
      CachedValueProvider.Result.create(holders.distinct().flatMap { getHttpMethods(it) }, UastModificationTracker.getInstance(project))
    }

  /** The mappings whose path can stand for the given path. */
  @JvmStatic
  fun resolveUrl(project: Project, path: UrlPath): List<MnHttpMappingInfo> =
    getHttpMethodMappings(project).filter { MnHttpUrlPathSpecification.parsePath(getHttpResourcePath(it)).isCompatibleWith(path) }
}
