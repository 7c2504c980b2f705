package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.ui.UITheme
import com.intellij.ide.ui.laf.UIThemeLookAndFeelInfoImpl
import com.intellij.openapi.editor.colors.EditorColorsScheme

/**
 * Look-and-feel info that reports the name of the given editor scheme as its editor scheme id.
 */
@Suppress("UnstableApiUsage")
class UnattendedHostRemoteControlHandlerSetHostThemeLafClosure internal constructor(uiTheme: UITheme, private val scheme: EditorColorsScheme?) : UIThemeLookAndFeelInfoImpl(uiTheme) {
  override fun getEditorSchemeId(): String? = scheme?.name
}
