/*
 * Adds gutter markers to Micronaut management methods. Marker collection is skipped entirely
 * unless the project has the management library, which is checked once using the project of the
 * first element. Otherwise the base provider walks the elements and calls annotateMethod, which
 * marks the method's name when the method is a mapped management method of its class.
 */
package com.intellij.micronaut.provider.management

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.micronaut.MicronautBundle
import com.intellij.micronaut.provider.base.MnLineMarkerProvider
import com.intellij.psi.PsiElement
import icons.JavaUltimateIcons
import javax.swing.Icon
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.sourcePsiElement

class MnManagementLineMarkers: MnLineMarkerProvider() {


  override fun collectNavigationMarkers(elements: MutableList<out PsiElement>,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    // An empty element list yields no markers and needs no library check.
    val element = elements.firstOrNull()
    if (element != null) {
      val project = element.project
      if (MnManagementUtils.hasManagementLibrary(project)) {
        super.collectNavigationMarkers(elements, result, forNavigation)
      }
    }
  }

  override fun getIcon(): Icon {
    return JavaUltimateIcons.Cdi.Gutter.BeanInfrastructure
  }

  override fun getName() = MicronautBundle.message( "micronaut.management.markers")

  override fun annotateMethod(uMethod: UMethod, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {
    // If there is no identifier to attach the marker to, or no containing class to check against,
    // no marker is added.
    val identifier = uMethod.uastAnchor.sourcePsiElement ?: return
    val psiMethod = uMethod.javaPsi
    val containingClass = psiMethod.containingClass ?: return
    if (MnManagementUtils.isMappedManagementMethod(psiMethod, containingClass)) {
      result.add(marker(identifier,
                        JavaUltimateIcons.Web.Gutter.RequestMapping,
                        MicronautBundle.message("micronaut.management.method.tooltip.text")
      ))
    }
  }

}
