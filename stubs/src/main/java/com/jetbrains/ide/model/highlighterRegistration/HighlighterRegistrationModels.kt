// Stand-in for the host's generated highlighter-registration protocol models: text attribute keys and their kinds.
package com.jetbrains.ide.model.highlighterRegistration

enum class IdeaEffectType { LINE_UNDERSCORE, WAVE_UNDERSCORE, BOXED, STRIKEOUT, BOLD_LINE_UNDERSCORE, BOLD_DOTTED_LINE }

enum class Kind { BACKGROUND, FOREGROUND, BACKGROUND_WITH_TRANSPARENCY, FOREGROUND_WITH_TRANSPARENCY }

enum class SettingsPageDisplayPriority {
  GENERAL_SETTINGS, FONT_SETTINGS, COMMON_SETTINGS, CODE_SETTINGS, KEY_LANGUAGE_SETTINGS, LANGUAGE_SETTINGS, OTHER_SETTINGS
}

class TextAttributesKeyModel(val externalName: String, val fallbackKey: TextAttributesKeyModel?)

/** The properties shared by a kind of highlighter, registered once under an id. */
class HighlighterProperties(val id: String)
