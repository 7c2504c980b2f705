package com.intellij.micronaut.utils

import com.intellij.navigation.GotoRelatedItem
import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.codeInsight.navigation.impl.PsiTargetPresentationRenderer
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.util.NotNullLazyValue
import com.intellij.pom.Navigatable
import com.intellij.psi.PsiElement
import com.intellij.util.NotNullFunction
import java.util.function.Supplier
import javax.swing.Icon

/**
 * Builds the Micronaut gutter markers: an icon and tooltip, and targets computed when the marker is used; a click
 * navigates to the target when there is one, and the targets are the marker's related items.
 */
class MnLineMarkerBuilder<T> private constructor(
  private val icon: Icon,
  private val converter: NotNullFunction<T, Collection<*>>,
  private val gotoRelatedItemProvider: NotNullFunction<T, Collection<GotoRelatedItem>>?,
) {
  /**
   * Empty by default: the marker then has no targets and lists only the added related items.
   */
  private var targets: NotNullLazyValue<out Collection<T>> = NotNullLazyValue.lazy { emptyList() }
  private var tooltipText: String? = null
  private var popupTitle: String? = null
  private var emptyPopupText: String? = null
  private var navigationHandler: GutterIconNavigationHandler<PsiElement>? = null
  private var targetRenderer: Supplier<PsiTargetPresentationRenderer<PsiElement>>? = null
  private val gotoRelatedItems = ArrayList<GotoRelatedItem>()

  fun setTargets(targets: NotNullLazyValue<out Collection<T>>): MnLineMarkerBuilder<T> = apply { this.targets = targets }

  /**
   * The collection is not copied; its contents are read when the targets are first needed.
   */
  fun setTargets(targets: Collection<T>): MnLineMarkerBuilder<T> = apply { this.targets = NotNullLazyValue.lazy { targets } }

  fun setTooltipText(text: String?): MnLineMarkerBuilder<T> = apply { tooltipText = text }

  fun setPopupTitle(title: String?): MnLineMarkerBuilder<T> = apply { popupTitle = title }

  fun setEmptyPopupText(text: String?): MnLineMarkerBuilder<T> = apply { emptyPopupText = text }

  fun setNavigationHandler(handler: GutterIconNavigationHandler<PsiElement>?): MnLineMarkerBuilder<T> = apply { navigationHandler = handler }

  fun setTargetRenderer(renderer: Supplier<PsiTargetPresentationRenderer<PsiElement>>): MnLineMarkerBuilder<T> = apply { targetRenderer = renderer }

  fun addGotoRelatedItems(items: Collection<GotoRelatedItem>): MnLineMarkerBuilder<T> = apply { gotoRelatedItems.addAll(items) }

  /** The PSI elements to navigate to: the targets, through the converter. */
  fun computeTargetElements(): List<PsiElement> = targets.value.flatMap { converter.`fun`(it) }.filterIsInstance<PsiElement>()

  fun createLineMarkerInfo(element: PsiElement): RelatedItemLineMarkerInfo<PsiElement> {
    // Without a handler, a click navigates only when there is exactly one target and it is
    // Navigatable; otherwise nothing happens.
    val handler = navigationHandler ?: GutterIconNavigationHandler<PsiElement> { _, _ ->
      (computeTargetElements().singleOrNull() as? Navigatable)?.navigate(true)
    }
    return RelatedItemLineMarkerInfo(element, element.textRange, icon, { tooltipText }, handler, GutterIconRenderer.Alignment.LEFT) {
      // A related item provider replaces the default items built from the targets; added items
      // come first either way.
      val related = gotoRelatedItemProvider?.let { provider -> targets.value.flatMap { provider.`fun`(it) } }
                    ?: computeTargetElements().map { GotoRelatedItem(it) }
      gotoRelatedItems + related
    }
  }

  /** The same marker, one that merges with the other markers of its line. */
  fun createMergeableLineMarkerInfo(element: PsiElement): RelatedItemLineMarkerInfo<PsiElement> = createLineMarkerInfo(element)

  companion object {
    /** A builder whose targets are PSI elements. */
    @JvmStatic
    @JvmName("createFor")
    fun <T : PsiElement> create(icon: Icon): MnLineMarkerBuilder<T> = MnLineMarkerBuilder(icon, NotNullFunction { listOf(it) }, null)

    /** A builder whose targets are plain PSI elements. */
    @JvmStatic
    fun create(icon: Icon): MnLineMarkerBuilder<PsiElement> = create<PsiElement>(icon)

    /** A builder whose targets are plain PSI elements, navigated to as they are. */
    @JvmStatic
    @JvmName("createCustomNavigationBuilderForPsi")
    fun createCustomNavigationBuilder(icon: Icon): MnLineMarkerBuilder<PsiElement> = create<PsiElement>(icon)

    /** A builder whose targets are converted to the PSI elements to navigate to. */
    @JvmStatic
    @JvmOverloads
    fun <T> createCustomNavigationBuilder(icon: Icon, converter: NotNullFunction<T, Collection<*>> = NotNullFunction { listOf(it) },
                                          gotoRelatedItemProvider: NotNullFunction<T, Collection<GotoRelatedItem>>? = null): MnLineMarkerBuilder<T> =
      MnLineMarkerBuilder(icon, converter, gotoRelatedItemProvider)
  }
}
