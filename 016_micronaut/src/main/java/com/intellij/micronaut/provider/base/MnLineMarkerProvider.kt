package com.intellij.micronaut.provider.base

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerProvider
import com.intellij.micronaut.MicronautUtils
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.psi.PsiElement
import org.jetbrains.uast.UCallExpression
import org.jetbrains.uast.UClass
import org.jetbrains.uast.UElement
import org.jetbrains.uast.UFieldEx
import org.jetbrains.uast.UMethod
import org.jetbrains.uast.UParameter
import org.jetbrains.uast.getUParentForIdentifier
import org.jetbrains.uast.toUElement
import javax.swing.Icon

/**
 * Base of the Micronaut gutter markers: finds the declaration (or call) that each identifier names and passes it to the
 * annotate method of its kind; only in projects with the Micronaut library.
 */
abstract class MnLineMarkerProvider : RelatedItemLineMarkerProvider() {
  override fun collectNavigationMarkers(elements: MutableList<out PsiElement>,
                                        result: MutableCollection<in RelatedItemLineMarkerInfo<*>>,
                                        forNavigation: Boolean) {
    val project = elements.firstOrNull()?.project ?: return
    if (!MicronautUtils.hasMicronautLibrary(project)) return
    super.collectNavigationMarkers(elements, result, forNavigation)
  }

  override fun collectNavigationMarkers(element: PsiElement, result: MutableCollection<in RelatedItemLineMarkerInfo<*>>) {
    val parent: UElement = getUParentForIdentifier(element) ?: return
    val markers = ArrayList<RelatedItemLineMarkerInfo<PsiElement>>()
    when (parent) {
      is UClass -> annotateClass(parent, markers)
      is UMethod -> annotateMethod(parent, markers)
      is UFieldEx -> annotateField(parent, markers)
      is UParameter -> annotateMethodParameter(parent, markers)
      is UCallExpression -> if (parent.methodIdentifier?.sourcePsi == element) annotateMethodCall(parent, markers)
    }
    result.addAll(markers)
  }

  protected open fun annotateClass(uClass: UClass, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {}

  protected open fun annotateMethod(uMethod: UMethod, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {}

  protected open fun annotateField(uField: UFieldEx, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {}

  protected open fun annotateMethodParameter(uParameter: UParameter, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {}

  protected open fun annotateMethodCall(uMethodCall: UCallExpression, result: MutableCollection<in RelatedItemLineMarkerInfo<PsiElement>>) {}

  /** A marker with an icon and a tooltip, and the click handler when given, that navigates nowhere else. */
  protected fun marker(identifier: PsiElement, icon: Icon, tooltip: String,
                       navigationHandler: GutterIconNavigationHandler<PsiElement>? = null): RelatedItemLineMarkerInfo<PsiElement> =
    RelatedItemLineMarkerInfo(identifier, identifier.textRange, icon, { tooltip }, navigationHandler, GutterIconRenderer.Alignment.LEFT,
                              { emptyList() })
}
