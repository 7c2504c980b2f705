/*
 * Resolves URLs to Micronaut management methods and lists those methods as URL variants. The
 * factory creates a resolver only for projects that have the management library. Each target
 * carries the resource path as parsed by the HTTP path specification, the same way the management
 * endpoints view builds it.
 */
package com.intellij.micronaut.provider.management

import com.intellij.ide.presentation.Presentation
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.management.MnManagementModel
import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlResolver
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project

@Presentation(typeName = "Micronaut Management", icon = "JavaUltimateIcons.Web.RequestMapping")
class MnManagementUrlResolver(private val myProject: Project) : HttpUrlResolver() {
  class Factory : UrlResolverFactory {
    override fun forProject(project: Project): UrlResolver? {
      if (!MnManagementUtils.hasManagementLibrary(project)) return null
      return MnManagementUrlResolver(project)
    }
  }

  override fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> {
    // Every combination of the requested path is tried, and the matches from all combinations are
    // concatenated, so one method may appear more than once.
    return UrlPath.combinations(request.path).flatMap { p ->
      MnManagementModel.resolveUrl(myProject, p)
        .map { MnManagementUrlTargetInfo(
          supportedSchemes, MnHttpUrlPathSpecification.parsePath(MnManagementUtils.getManagementResourcePath(it)), it) }
    }.asIterable()
  }

  override fun getVariants(): Iterable<UrlTargetInfo> = MnManagementModel.getEndpointMethods(myProject)
    .map { mapping ->
      MnManagementUrlTargetInfo(
        supportedSchemes, MnHttpUrlPathSpecification.parsePath(MnManagementUtils.getManagementResourcePath(mapping)), mapping)
    }.asIterable()
}
