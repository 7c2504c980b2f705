/*
 * Adds a gutter marker that opens a Retrofit interface method's request in the HTTP client. The
 * bulk overload gates on the first element's project, and the per-element overload then filters
 * candidate leaves down to method name anchors. A marker is built only for a method in an
 * interface that JAM recognises as a RetrofitMethod. Its URL comes from the path context that
 * RetrofitUrlPathSpecification derives from that method.
 */
package com.intellij.microservices.jvm.retrofit.httpClient

import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.httpClient.http.request.microservices.OpenInHttpClientLineMarkerBuilder
import com.intellij.jam.JamService
import com.intellij.microservices.jvm.MicroservicesJvmBundle
import com.intellij.microservices.jvm.retrofit.RetrofitModel
import com.intellij.microservices.jvm.retrofit.jam.RetrofitMethod
import com.intellij.microservices.jvm.retrofit.jam.RetrofitUrlPathSpecification
import com.intellij.microservices.url.references.forbidExpensiveUrlContext
import com.intellij.psi.PsiElement
import icons.JavaUltimateIcons
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.getUParentForIdentifier
import org.jetbrains.uast.sourcePsiElement
import javax.swing.Icon

internal class RetrofitOpenInHttpClientLineMarkerProvider : RelatedItemLineMarkerProvider() {

  override fun getIcon(): Icon = JavaUltimateIcons.Web.RequestMapping

  override fun getId(): String = "RetrofitOpenInHttpClientLineMarkerProvider"

  override fun getName(): String = MicroservicesJvmBundle.message("retrofit.open.in.http.client.gutter")

  override fun collectNavigationMarkers(elements: MutableList<out PsiElement>,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    val firstElement = elements.firstOrNull() ?: return
    // Availability is checked once per batch, using the first element's project, before the
    // superclass dispatches to the per-element overload; an empty batch returns at once.
    if (!RetrofitModel.isAvailable(firstElement.project)) return

    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  /**
   * The whole body runs inside forbidExpensiveUrlContext, and each failed check leaves through its
   * label without adding a marker.
   */
  override fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) = forbidExpensiveUrlContext {
    val uMethod = getUParentForIdentifier(element) as? UMethod
                  ?: return@forbidExpensiveUrlContext

    // Only the identifier that is the method's UAST anchor passes, so each method gets a single
    // marker and not one per leaf inside it.
    if (uMethod.uastAnchor?.sourcePsiElement != element) return@forbidExpensiveUrlContext

    val containingClass = uMethod.uastParent as? UClass
                           ?: return@forbidExpensiveUrlContext
    // Retrofit endpoints are declared on interfaces, so methods of classes are skipped.
    if (!containingClass.isInterface) return@forbidExpensiveUrlContext

    // The returned element is discarded; the lookup only confirms the method carries an annotation
    // registered under METHOD_JAM_KEY.
    JamService.getJamService(element.project).getJamElement(RetrofitMethod.METHOD_JAM_KEY, uMethod.javaPsi)
      ?: return@forbidExpensiveUrlContext
    val urlPathContext = RetrofitUrlPathSpecification.getUrlPathContext(uMethod.javaPsi)
    // fromUrlPathContext may yield null, in which case nothing is added to the result.
    OpenInHttpClientLineMarkerBuilder
      .fromUrlPathContext(element.project, urlPathContext)
      ?.createLineMarkerInfo(element, JavaUltimateIcons.Web.Gutter.RequestMapping)
      ?.also(result::add)
  }
}
