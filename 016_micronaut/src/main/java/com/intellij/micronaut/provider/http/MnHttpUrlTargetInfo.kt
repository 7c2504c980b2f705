/*
 * Describes one Micronaut HTTP mapping as a URL target. Schemes, path and authorities are given by
 * the caller, while deprecation, HTTP methods, source name and query parameters are read from the
 * wrapped mapping info on each access.
 */
package com.intellij.micronaut.provider.http

import com.intellij.micronaut.jam.http.MnHttpMappingInfo
import com.intellij.microservices.jvm.url.UastUrlAttributeUtils
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlQueryParameter
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.microservices.url.getDeclaredHttpMethods
import com.intellij.psi.PsiElement
import icons.JavaUltimateIcons
import javax.swing.Icon

internal class MnHttpUrlTargetInfo(override val schemes: List<String>, override val path: UrlPath,
                                   private val info: MnHttpMappingInfo, override val authorities: List<Authority> = emptyList()
) : UrlTargetInfo {
  override val icon: Icon
    get() = JavaUltimateIcons.Web.RequestMapping

  /**
   * Reads deprecation from the same element that resolveToPsiElement returns.
   */
  override val isDeprecated: Boolean
    get() = UastUrlAttributeUtils.isUastDeclarationDeprecated(resolveToPsiElement())

  /**
   * A mapping info that is no longer valid resolves to null instead of its stale element.
   */
  override fun resolveToPsiElement(): PsiElement? =
    if (!info.isValid) null else info.mapping.psiElement

  override val methods: Set<String>
    get() = info.mapping.httpMethod.getDeclaredHttpMethods()

  /**
   * An info without a holder yields an empty source name.
   */
  override val source: String
    get() = info.holder?.name ?: ""

  /**
   * Parameters are recomputed on every read from the resolved declaration, which is null for an
   * invalid mapping.
   */
  override val queryParameters: Iterable<UrlQueryParameter>
    get() = mnQueryParameterSupport.getParametersFromDeclarationContext(resolveToPsiElement())
}
