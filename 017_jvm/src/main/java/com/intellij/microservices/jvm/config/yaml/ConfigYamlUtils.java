package com.intellij.microservices.jvm.config.yaml;

import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.yaml.psi.YAMLKeyValue;

/**
 * Helpers for config key paths written as YAML keys.
 */
public final class ConfigYamlUtils {
  private ConfigYamlUtils() {
  }

  /**
   * Cuts an indexed access such as {@code [0]} off the end of a key part: {@code servers[0]} gives
   * the range of {@code servers}. A part that is only an index stays as it is.
   */
  public static @NotNull TextRange trimIndexedAccess(@NotNull TextRange textRange, @NotNull YAMLKeyValue keyValue) {
    String text = textRange.substring(keyValue.getText());
    int bracket = text.indexOf('[');
    if (bracket <= 0 || !text.endsWith("]")) return textRange;
    return new TextRange(textRange.getStartOffset(), textRange.getStartOffset() + bracket);
  }

  /**
   * The rest of the key that follows the previous part of the path in its element, without the
   * separating dot: {@code foo} for {@code map.foo}, {@code [0]} for {@code list[0]}, empty when this
   * key is nested under the previous one; null without a previous part.
   */
  static @Nullable String getMapKeyPrefix(@NotNull ConfigKeyPathYamlContext context) {
    ConfigKeyPathReference previous = context.getPrevious();
    if (previous == null) return null;
    PsiElement element = previous.getElement();
    String text = element.getText();
    int end = previous.getRangeInElement().getEndOffset();
    if (end > text.length()) return null;
    String rest = text.substring(end);
    int keyEnd = rest.indexOf(':');
    if (keyEnd >= 0) rest = rest.substring(0, keyEnd);
    return rest.startsWith(".") ? rest.substring(1) : rest;
  }
}
