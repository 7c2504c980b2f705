/*
 * Describes a URL target for a Micronaut management method mapping. Schemes and path are fixed
 * when the object is built. HTTP methods, source name, deprecation and the navigation element are
 * read from the mapping each time they are asked for.
 */
package com.intellij.micronaut.provider.management

import com.intellij.micronaut.jam.management.MnManagementMethod
import com.intellij.microservices.jvm.url.UastUrlAttributeUtils
import com.intellij.microservices.url.Authority
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.getDeclaredHttpMethods
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiMethod

import icons.JavaUltimateIcons

import java.util.Collections

import javax.swing.Icon

/**
 * Resolve target for [MnManagementMethod]
 */
class MnManagementUrlTargetInfo(
  override val schemes: List<String>,
  override val path: UrlPath,
  val mapping: MnManagementMethod
) : UrlTargetInfo {
  /**
   * Always empty, so this target lists no authorities.
   */
  override val authorities: List<Authority> = Collections.emptyList()

  override val icon: Icon
    get() = JavaUltimateIcons.Web.RequestMapping

  override val isDeprecated: Boolean
    get() = UastUrlAttributeUtils.isUastDeclarationDeprecated(resolveToPsiElement())

  override fun resolveToPsiElement(): PsiElement? {
    // Returns null once the mapping is no longer valid, rather than handing out its element.
    if (!mapping.isValid) return null

    return mapping.psiElement
  }

  override val methods: Set<String>
    get() = getDeclaredHttpMethods(mapping.httpMethod)

  override val source: String
    get() {
      // Requires the mapping's element to be a PsiMethod, because the cast throws for any other
      // element.
      val containingClass = (mapping.psiElement as PsiMethod).containingClass

      // If the method has no containing class, the source name is empty.
      return containingClass?.name ?: ""
    }
}
