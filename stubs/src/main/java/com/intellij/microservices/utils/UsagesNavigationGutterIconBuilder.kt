// Stand-in for the host's microservices plug-in: UsagesNavigationGutterIconBuilder, a gutter marker whose targets are
// converted to the elements whose usages it shows.
package com.intellij.microservices.utils

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.navigation.GotoRelatedItem
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.util.NotNullFunction
import javax.swing.Icon

class UsagesNavigationGutterIconBuilder<T> private constructor(private val icon: Icon, private val converter: NotNullFunction<T, Collection<PsiElement>>) {
  private var targets: Collection<T> = emptyList()
  private var tooltipText: String? = null
  private var popupTitle: String? = null

  fun setTargets(targets: Collection<T>): UsagesNavigationGutterIconBuilder<T> = apply { this.targets = targets }

  fun setTooltipText(text: String?): UsagesNavigationGutterIconBuilder<T> = apply { tooltipText = text }

  fun setPopupTitle(title: String?): UsagesNavigationGutterIconBuilder<T> = apply { popupTitle = title }

  private fun elements(): List<PsiElement> = targets.flatMap { converter.`fun`(it) }

  fun createLineMarkerInfo(anchor: PsiElement): RelatedItemLineMarkerInfo<PsiElement> =
    RelatedItemLineMarkerInfo(anchor, anchor.textRange, icon, { tooltipText },
                              GutterIconNavigationHandler<PsiElement> { _, _ -> (elements().singleOrNull() as? Navigatable)?.navigate(true) },
                              GutterIconRenderer.Alignment.LEFT) { elements().map { GotoRelatedItem(it) } }

  companion object {
    @JvmStatic
    fun <T> create(icon: Icon, converter: NotNullFunction<T, Collection<PsiElement>>): UsagesNavigationGutterIconBuilder<T> =
      UsagesNavigationGutterIconBuilder(icon, converter)
  }
}
