package com.intellij.tailwind.lsp

import com.intellij.openapi.options.Configurable
import com.intellij.platform.lang.lsWidget.LanguageServicePopupSection
import com.intellij.platform.lang.lsWidget.LanguageServiceWidgetItem
import org.jetbrains.annotations.Nls

/**
 * Language services widget item telling why the Tailwind CSS server cannot start, with the settings page that fixes it.
 */
internal class TailwindProblemWidgetItem(
  val problemText: @Nls String,
  val section: LanguageServicePopupSection,
  val settingsPageClass: Class<out Configurable>,
) : LanguageServiceWidgetItem()
