/*
 * Resolves URLs typed in the IDE to the Micronaut HTTP handler mappings of one project, and lists
 * all mappings as completion variants. The factory creates a resolver only when the project has
 * the Micronaut HTTP client or server library. Every result is wrapped as an MnHttpUrlTargetInfo
 * with the resolver's supported schemes and the mapping's parsed path.
 */
package com.intellij.micronaut.provider.http

import com.intellij.ide.presentation.Presentation
import com.intellij.micronaut.jam.http.MnHttpModel
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlResolver
import com.intellij.microservices.url.UrlResolverFactory
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project

@Presentation(icon = "JavaUltimateIcons.Web.RequestMapping", typeName = "Micronaut HTTP")
internal class MnHttpUrlResolver(private val myProject: Project) : HttpUrlResolver() {
  override fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> {
    // Each alternative reading of the requested path from UrlPath.combinations is resolved
    // separately and the matches are concatenated, so a mapping matched by several readings can
    // appear more than once.
    return UrlPath.combinations(request.path).flatMap { path -> MnHttpModel.resolveUrl(myProject, path).map { mapping ->
      MnHttpUrlTargetInfo(supportedSchemes, MnHttpUrlPathSpecification.parsePath(MnHttpUtils.getHttpResourcePath(mapping)), mapping)
    } }.asIterable()
  }

  override fun getVariants(): Iterable<UrlTargetInfo> {
    return MnHttpModel.getHttpMethodMappings(myProject).map {
      MnHttpUrlTargetInfo(supportedSchemes, MnHttpUrlPathSpecification.parsePath(MnHttpUtils.getHttpResourcePath(it)), it)
    }.asIterable()
  }

  internal class Factory : UrlResolverFactory {
    /**
     * Null leaves projects without either library with no Micronaut resolver.
     */
    override fun forProject(project: Project): UrlResolver? {
      return if (MnHttpUtils.hasHttpClientLibrary(project) || MnHttpUtils.hasHttpServerLibrary(project))
        MnHttpUrlResolver(project)
      else
        null
    }
  }
}
