// Stand-in for the host platform's EffectType.
package com.intellij.openapi.editor.markup;

public enum EffectType {
  INVOKE_LATER, LINE_UNDERSCORE, WAVE_UNDERSCORE, BOXED, STRIKEOUT, BOLD_LINE_UNDERSCORE, BOLD_DOTTED_LINE;
}
