/*
 * Builds the gutter entry that opens a Micronaut HTTP mapping method in the HTTP client. All the
 * work runs inside forbidExpensiveUrlContext. The mapping's URL context is passed to the
 * line-marker builder, and that builder's navigation handler and related items become the
 * navigation info.
 */
package com.intellij.micronaut.provider.http.httpClient

import com.intellij.httpClient.http.request.microservices.OpenInHttpClientLineMarkerBuilder
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.jam.http.MnHttpUrlPathSpecification
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.micronaut.provider.http.MnHttpNavigationProvider
import com.intellij.microservices.url.references.forbidExpensiveUrlContext
import com.intellij.psi.PsiMethod

class MnGenerateInHttpClientNavigationProvider : MnHttpNavigationProvider {
  override fun getGutterNavigationInfo(mappingMethod: MnHttpMethodMapping): MnHttpNavigationProvider.MnHttpNavigationInfo? =
    forbidExpensiveUrlContext {
      val urlPathContext = MnHttpUrlPathSpecification.getUrlPathContext(mappingMethod.psiElement)
      // A method with no URL path, or one the builder cannot handle, gets no gutter entry.
      if (urlPathContext.isEmpty) {
        return@forbidExpensiveUrlContext null
      }

      val project = (mappingMethod.psiElement as PsiMethod).project
      val builder = OpenInHttpClientLineMarkerBuilder.fromUrlPathContext(project, urlPathContext) ?: return@forbidExpensiveUrlContext null

      MnHttpNavigationProvider.MnHttpNavigationInfo(
        MicronautBundle.message("micronaut.http.mapping.open.in.http.client.tooltip.text"),
        builder.navigationHandler(),
        { builder.relatedItemsProvider().asEagerItemsList() },
      )
    }
}
