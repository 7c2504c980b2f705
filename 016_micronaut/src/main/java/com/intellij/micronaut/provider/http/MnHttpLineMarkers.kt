/*
 * Adds a gutter marker to Micronaut HTTP handler methods, but only in projects that have the
 * Micronaut HTTP server or client library. collectNavigationMarkers checks for those libraries
 * once and then hands off to the base provider, which calls annotateMethod per method.
 * annotateMethod skips methods that cannot be handlers and looks up the method's HTTP mapping. It
 * then builds a navigable marker from the first registered navigation provider, or a plain marker
 * whose tooltip shows the HTTP method and path.
 */
package com.intellij.micronaut.provider.http

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.jam.http.MnController
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.micronaut.provider.base.MnLineMarkerProvider
import com.intellij.micronaut.provider.beans.isBeanMappedClass
import com.intellij.micronaut.utils.MnLineMarkerBuilder
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiModifier
import icons.JavaUltimateIcons
import javax.swing.Icon
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.sourcePsiElement

internal class MnHttpLineMarkers : MnLineMarkerProvider() {
  override fun collectNavigationMarkers(elements: MutableList<out PsiElement>, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    // An empty element list yields no markers; the first element only supplies the project for the
    // library check.
    val psiElement = elements.firstOrNull() ?: return
    val project = psiElement.project
    if (!MnHttpUtils.hasHttpServerLibrary(project) && !MnHttpUtils.hasHttpClientLibrary(project)) return
    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun getIcon(): Icon = JavaUltimateIcons.Web.Gutter.RequestMapping

  override fun getName(): String = MicronautBundle.message("micronaut.http.markers")

  override fun annotateMethod(uMethod: UMethod, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    val identifier = uMethod.uastAnchor.sourcePsiElement ?: return
    val method = uMethod.javaPsi

    val containingClass = method.containingClass
    // Private, static and constructor members are never treated as handlers, and a method without
    // a containing class has no controller to look up.
    if (containingClass == null || method.hasModifierProperty(PsiModifier.PRIVATE) || method.hasModifierProperty(PsiModifier.STATIC) || method.isConstructor) return
    if (!containingClass.isBeanMappedClass()) return

    val controller = MnHttpUtils.getHttpMappingsHolder(containingClass) ?: return
    // Abstract methods are skipped only in controllers; other kinds of mapping holders keep them.
    if (controller is MnController && method.hasModifierProperty(PsiModifier.ABSTRACT)) return

    val mapping = MnHttpUtils.getHttpMapping(method) ?: return

    val resourcePath = MnHttpUtils.getHttpResourcePath(mapping, method.containingClass)
    val navigationInfo = getNavigationInfo(mapping)

    // A navigable marker needs both a resolvable path and a navigation provider; if either is
    // missing, a plain marker is built instead.
    val marker = if (resourcePath != null && navigationInfo != null) {
      MnLineMarkerBuilder.createCustomNavigationBuilder(JavaUltimateIcons.Web.Gutter.RequestMapping)
        .addGotoRelatedItems(navigationInfo.relatedItems)
        .setNavigationHandler(navigationInfo.navigationHandler)
        .setTooltipText(navigationInfo.tooltip)
        .setTargets(emptyList())
        .createLineMarkerInfo(identifier)
    }
    else {
      // For example, httpMethod GET with path /books gives the tooltip "[GET] /books"; without a
      // path, a fixed bundle message is shown.
      val tooltip = when {
        resourcePath == null -> MicronautBundle.message("micronaut.http.method.mapping.tooltip.text")
        mapping.httpMethod != null -> "[" + mapping.httpMethod + "] " + resourcePath
        else -> resourcePath
      }
      marker(identifier, JavaUltimateIcons.Web.Gutter.RequestMapping, tooltip)
    }
    result.add(marker)
  }

  /**
   * Asks each registered navigation provider in order and stops at the first non-null answer, so
   * earlier extensions win; returns null when none answer.
   */
  private fun getNavigationInfo(mnHttpMethodMapping: MnHttpMethodMapping): MnHttpNavigationProvider.MnHttpNavigationInfo? {
    return MnHttpNavigationProvider.EP_NAME.extensionList.asSequence().mapNotNull {
      it.getGutterNavigationInfo(mnHttpMethodMapping)
    }.firstOrNull()
  }
}
