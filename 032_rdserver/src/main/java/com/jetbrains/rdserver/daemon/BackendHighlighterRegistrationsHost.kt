/*
 * Converts IntelliJ editor colour and highlighting types into their protocol model counterparts.
 * Text attribute keys go through BackendHighlighterRegistrationsHost, while effect types, colour
 * descriptor kinds and settings page priorities are mapped constant by constant in when
 * expressions. These mappings hold no state and need no call order. Effect types and page
 * priorities fall back to a fixed default on null or unmatched input.
 */
package com.jetbrains.rdserver.daemon

import com.intellij.openapi.editor.colors.TextAttributesKey
import com.intellij.openapi.editor.markup.EffectType
import com.intellij.openapi.options.colors.ColorDescriptor
import com.intellij.openapi.options.colors.ColorSettingsPage
import com.intellij.psi.codeStyle.DisplayPriority
import com.intellij.psi.codeStyle.DisplayPrioritySortable
import com.jetbrains.ide.model.highlighterRegistration.IdeaEffectType
import com.jetbrains.ide.model.highlighterRegistration.Kind
import com.jetbrains.ide.model.highlighterRegistration.SettingsPageDisplayPriority
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel

/**
 * Delegates to the host; allowCaching defaults to true and is passed on unchanged.
 */
fun TextAttributesKey.toModel(allowCaching: Boolean = true): TextAttributesKeyModel = BackendHighlighterRegistrationsHost.getTextAttributesKeyModel(this@toModel, allowCaching)

// Missing or unknown effect types fall back to BOXED
private fun EffectType?.toModel(): IdeaEffectType = when(this) {
  EffectType.LINE_UNDERSCORE -> IdeaEffectType.LINE_UNDERSCORE
  EffectType.WAVE_UNDERSCORE -> IdeaEffectType.WAVE_UNDERSCORE
  EffectType.BOXED -> IdeaEffectType.BOXED
  EffectType.STRIKEOUT -> IdeaEffectType.STRIKEOUT
  EffectType.BOLD_LINE_UNDERSCORE -> IdeaEffectType.BOLD_LINE_UNDERSCORE
  EffectType.BOLD_DOTTED_LINE -> IdeaEffectType.BOLD_DOTTED_LINE
  else -> IdeaEffectType.BOXED
}

/**
 * Pages that are not DisplayPrioritySortable, or that report a null priority, get
 * LANGUAGE_SETTINGS; for example, a plain ColorSettingsPage maps to LANGUAGE_SETTINGS.
 */
internal fun ColorSettingsPage.getPriority() = when(this) {
  is DisplayPrioritySortable -> when(priority) {
    DisplayPriority.GENERAL_SETTINGS -> SettingsPageDisplayPriority.GENERAL_SETTINGS
    DisplayPriority.FONT_SETTINGS -> SettingsPageDisplayPriority.FONT_SETTINGS
    DisplayPriority.COMMON_SETTINGS -> SettingsPageDisplayPriority.COMMON_SETTINGS
    DisplayPriority.CODE_SETTINGS -> SettingsPageDisplayPriority.CODE_SETTINGS
    DisplayPriority.KEY_LANGUAGE_SETTINGS -> SettingsPageDisplayPriority.KEY_LANGUAGE_SETTINGS
    DisplayPriority.LANGUAGE_SETTINGS -> SettingsPageDisplayPriority.LANGUAGE_SETTINGS
    DisplayPriority.OTHER_SETTINGS -> SettingsPageDisplayPriority.OTHER_SETTINGS
    null -> SettingsPageDisplayPriority.LANGUAGE_SETTINGS
  }
  else -> SettingsPageDisplayPriority.LANGUAGE_SETTINGS
}

/**
 * Has no else arm, so unlike the EffectType mapping above, this when must name every Kind constant
 * to compile.
 */
private fun ColorDescriptor.Kind.toModel(): Kind = when(this) {
  ColorDescriptor.Kind.BACKGROUND -> Kind.BACKGROUND
  ColorDescriptor.Kind.FOREGROUND -> Kind.FOREGROUND
  ColorDescriptor.Kind.BACKGROUND_WITH_TRANSPARENCY -> Kind.BACKGROUND_WITH_TRANSPARENCY
  ColorDescriptor.Kind.FOREGROUND_WITH_TRANSPARENCY -> Kind.FOREGROUND_WITH_TRANSPARENCY
}
