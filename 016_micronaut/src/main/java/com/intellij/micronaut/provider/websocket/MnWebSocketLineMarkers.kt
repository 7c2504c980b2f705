/*
 * Puts gutter markers on Micronaut WebSocket handler methods. collectNavigationMarkers hands the
 * batch to the base provider only when the project has the ServerWebSocket annotation class.
 * annotateMethod adds a marker to the method's anchor when isMappedWebSocketMethod accepts the
 * method and its class. The marker carries only a tooltip and an empty target list, so it marks
 * the method without navigating anywhere.
 */
package com.intellij.micronaut.provider.websocket

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.provider.base.MnLineMarkerProvider
import com.intellij.micronaut.utils.MnLineMarkerBuilder
import com.intellij.psi.PsiElement

import icons.JavaUltimateIcons

import javax.swing.Icon

import org.jetbrains.uast.UMethod
import org.jetbrains.uast.sourcePsiElement

class MnWebSocketLineMarkers : MnLineMarkerProvider() {
  override fun getIcon(): Icon {
    return JavaUltimateIcons.Cdi.Gutter.Publisher
  }

  override fun getName(): String {
    return MicronautBundle.message("micronaut.websocket.markers")
  }

  override fun collectNavigationMarkers(
    elements: MutableList<out PsiElement>,
    result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
    forNavigation: Boolean,
  ) {
    // An empty batch has no element to take the project from, so nothing is collected.
    val project = elements.firstOrNull()?.project ?: return
    if (!hasWebSocketLibrary(project)) return
    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun annotateMethod(
    uMethod: UMethod,
    result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>,
  ) {
    // A method without a source anchor or without a containing class is skipped, because the
    // marker needs the anchor and the mapping check needs the class annotations.
    val identifier = uMethod.uastAnchor.sourcePsiElement ?: return
    val psiMethod = uMethod.javaPsi
    val containingClass = psiMethod.containingClass ?: return
    if (isMappedWebSocketMethod(psiMethod, containingClass)) {
      val marker = MnLineMarkerBuilder.create(JavaUltimateIcons.Cdi.Gutter.Publisher)
        .setTargets(emptyList())
        .setTooltipText(MicronautBundle.message("micronaut.websocket.method.tooltip.text"))
        .createLineMarkerInfo(identifier)

      result.add(marker)
    }
  }
}
