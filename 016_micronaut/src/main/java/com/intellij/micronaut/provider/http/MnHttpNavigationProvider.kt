package com.intellij.micronaut.provider.http

import com.intellij.codeInsight.daemon.GutterIconNavigationHandler
import com.intellij.micronaut.jam.http.mapping.MnHttpMethodMapping
import com.intellij.navigation.GotoRelatedItem
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.psi.PsiElement

/**
 * Gives the gutter of an HTTP mapping a navigation of its own, such as opening the request in an HTTP client (extension
 * point `com.intellij.micronaut.httpNavigationProvider`).
 */
interface MnHttpNavigationProvider {
  fun getGutterNavigationInfo(mappingMethod: MnHttpMethodMapping): MnHttpNavigationInfo?

  /** The tooltip, click handler and related items of the gutter. */
  class MnHttpNavigationInfo(
    val tooltip: String,
    val navigationHandler: GutterIconNavigationHandler<PsiElement>,
    private val relatedItemsProvider: () -> List<GotoRelatedItem>,
  ) {
    // Calls the provider on every read, so the items follow the code at the time they are asked
    // for.
    val relatedItems: List<GotoRelatedItem> get() = relatedItemsProvider()
  }

  companion object {
    /**
     * JvmField so Java callers reach it as a plain static field.
     */
    @JvmField
    val EP_NAME: ExtensionPointName<MnHttpNavigationProvider> = ExtensionPointName.create("com.intellij.micronaut.httpNavigationProvider")
  }
}
