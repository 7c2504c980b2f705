/*
 * Builds gutter markers for use while indexes are updating: clicking one does not navigate but
 * shows the IDE's "not available during index update" notice for the given blocked functionality.
 * The file also holds the simple names of the annotations that mark a bean or an injection point,
 * for matching annotations without resolving them.
 */
package com.intellij.micronaut.provider.beans

import com.intellij.codeInsight.CodeInsightBundle
import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.codeInsight.daemon.RelatedItemLineMarkerInfo
import com.intellij.openapi.editor.markup.GutterIconRenderer
import com.intellij.openapi.project.DumbModeBlockedFunctionality
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.util.text.StringUtil
import com.intellij.psi.PsiElement
import java.awt.event.MouseEvent
import java.util.function.Supplier
import javax.swing.Icon

/**
 * The marker covers the element's whole text range and sits at the left of the gutter. Its
 * related-items supplier returns an empty list, so it never lists targets.
 */
internal fun createDumbModeLineMarker(
  psiElement: PsiElement,
  icon: Icon,
  functionality: DumbModeBlockedFunctionality,
  tooltipProvider: Supplier<String>,
): RelatedItemLineMarkerInfo<PsiElement> {
  val textRange = psiElement.textRange
  val gutterIconNavigationHandler = getDumbNavigationHandler(functionality)
  // The tooltip lambda calls the supplier each time the tooltip is requested, not once here, so
  // the text can reflect the state at hover time.
  return RelatedItemLineMarkerInfo(psiElement, textRange, icon,  { tooltipProvider.get() }, gutterIconNavigationHandler,
                                   GutterIconRenderer.Alignment.LEFT, { emptyList() })
}

/**
 * The handler ignores the mouse event. It takes the project from the clicked element and asks that
 * project's DumbService to show the notice, tagged with the functionality that was blocked.
 */
private fun getDumbNavigationHandler(functionality: DumbModeBlockedFunctionality): GutterIconNavigationHandler<PsiElement> {
  return GutterIconNavigationHandler { _: MouseEvent?, element: PsiElement ->
    val dumbService = DumbService.getInstance(element.project)
    dumbService.showDumbModeNotificationForFunctionality(
      CodeInsightBundle.message("message.navigation.is.not.available.here.during.index.update"), functionality
    )
  }
}

/**
 * Each fully qualified name is cut to the part after its last dot, so "javax.inject.Singleton"
 * becomes "Singleton". Because the javax and jakarta forms share a short name, a short-name match
 * accepts either package.
 */
internal val BEAN_ANNOTATION_SHORT_NAMES = listOf("javax.inject.Singleton",
                                                  "jakarta.inject.Singleton",
                                                  "javax.inject.Named",
                                                  "jakarta.inject.Named",
                                                  "io.micronaut.context.annotation.EachBean",
                                                  "io.micronaut.context.annotation.EachProperty",
                                                  "io.micronaut.management.endpoint.annotation.Endpoint",
                                                  "io.micronaut.context.annotation.Factory",
                                                  "io.micronaut.http.client.annotation.Client",
                                                  "io.micronaut.context.annotation.ConfigurationProperties",
                                                  "io.micronaut.context.annotation.Bean",
                                                  "io.micronaut.context.annotation.Prototype",
                                                  "io.micronaut.http.annotation.Controller").map { StringUtil.getShortName(it) }

/**
 * This holds the short name "Inject" twice, once for javax and once for jakarta.
 */
internal val INJECT_ANNOTATION_SHORT_NAMES = listOf("javax.inject.Inject",
                                                    "jakarta.inject.Inject").map { StringUtil.getShortName(it) }
