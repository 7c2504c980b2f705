/*
 * Converts balloon border and fill colors to model colors, sending recognized default colors as
 * theme color ids instead of literal values.
 */
package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.ui.MessageType
import com.intellij.util.ui.JBUI
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorId
import com.jetbrains.rd.ide.model.ThemeColorId
import com.jetbrains.rd.platform.colors.toModel

import java.awt.Color

/**
 * A non-null timestamps result forces the literal color even when it equals the default tooltip
 * border.
 */
fun encodeBorderColor(borderColor: Color): AbstractColor = if (BePopupContentProvider.getTimestamps() != null || borderColor != JBUI.CurrentTheme.Tooltip.borderColor()) {
  borderColor.toModel()
} else {
  ThemeColorId(ColorId.BalloonBorder)
}

fun encodeFillColor(fillColor: Color): AbstractColor = when {
  // With timestamps present, only the info background maps to a theme id; warning and error
  // backgrounds are sent literally.
  BePopupContentProvider.getTimestamps() != null -> when (fillColor) {
    MessageType.INFO.popupBackground -> ThemeColorId(ColorId.PopupInformationBg)
    else -> fillColor.toModel()
  }
  fillColor == MessageType.INFO.popupBackground -> ThemeColorId(ColorId.PopupInformationBg)
  fillColor == MessageType.WARNING.popupBackground -> ThemeColorId(ColorId.PopupWarningBg)
  fillColor == MessageType.ERROR.popupBackground -> ThemeColorId(ColorId.PopupErrorBg)
  else -> fillColor.toModel()
}
