package com.intellij.microservices.jvm.config.yaml;

import com.intellij.codeInsight.completion.CompletionParameters;
import com.intellij.codeInsight.completion.CompletionResultSet;
import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.microservices.jvm.config.MetaConfigKey;
import com.intellij.microservices.jvm.config.MetaConfigKeyManager;
import com.intellij.codeInsight.lookup.LookupElementPresentation;
import com.intellij.codeInsight.lookup.LookupElementRenderer;
import com.intellij.microservices.jvm.config.ConfigKeyPathReference;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiPrimitiveType;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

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
    // The range's offsets are relative to the key-value's own text, so the part is cut from that
    // text, not from the file.
    String text = textRange.substring(keyValue.getText());
    int bracket = text.indexOf('[');
    // A bracket at index 0 means the part is only an index, and a part not ending in ']' has no
    // trailing access; both keep the whole range.
    if (bracket <= 0 || !text.endsWith("]")) return textRange;
    // For "servers[0]" the bracket is at 7, so the range keeps its start and ends 7 characters
    // later, covering "servers".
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
    // When the previous range ends past the element's text, there is nothing after it to read.
    if (end > text.length()) return null;
    String rest = text.substring(end);
    // For "map.foo: 1" with the previous range over "map", the rest ".foo: 1" is cut at the colon
    // to ".foo", then the dot goes.
    int keyEnd = rest.indexOf(':');
    if (keyEnd >= 0) rest = rest.substring(0, keyEnd);
    return rest.startsWith(".") ? rest.substring(1) : rest;
  }

  /**
   * The full name of a YAML key: the texts of its enclosing keys and its own, joined by dots.
   */
  public static @NotNull String getQualifiedConfigKeyName(@NotNull YAMLKeyValue keyValue) {
    return getQualifiedConfigKeyName(keyValue, YAMLKeyValue::getKeyText);
  }

  /** The full name of a YAML key, with each key's part of the name as the namer gives it; empty without a key. */
  public static @NotNull String getQualifiedConfigKeyName(@Nullable YAMLKeyValue keyValue, @NotNull Function<YAMLKeyValue, String> namer) {
    if (keyValue == null) return "";
    StringBuilder name = new StringBuilder(namer.apply(keyValue));
    // Walks outward one enclosing key at a time, putting each in front, so keys a, b, c nested in
    // that order give "a.b.c".
    for (YAMLKeyValue parent = PsiTreeUtil.getParentOfType(keyValue, YAMLKeyValue.class); parent != null;
         parent = PsiTreeUtil.getParentOfType(parent, YAMLKeyValue.class)) {
      name.insert(0, namer.apply(parent) + ".");
    }
    return name.toString();
  }

  /** Completion of YAML keys starts over as the typed key grows, so that variants follow the key's parts. */
  public static void addCompletionAddIfNeeded(@NotNull CompletionParameters parameters, @NotNull CompletionResultSet result) {
    // Only a basic first invocation restarts; a repeated invocation keeps its result set as it is.
    if (parameters.getInvocationCount() <= 1) result.restartCompletionOnAnyPrefixChange();
  }

  /**
   * Variants for a key typed as one line with dots below a parent key: the keys that begin with the parent's name and
   * the typed text, shown by their names relative to the parent.
   */
  public static @NotNull List<LookupElement> getCurrentLineKeyComponents(@NotNull PsiElement element,
                                                                      @NotNull MetaConfigKeyManager.ConfigKeyNameBinder binder,
                                                                      @NotNull String parentQualifiedName,
                                                                      @NotNull List<? extends MetaConfigKey> configKeys) {
    String typed = element.getText() == null ? "" : element.getText().trim();
    // Without a dot the typed key has no parts, so there are no variants of this kind.
    if (!typed.contains(".")) return List.of();
    String parentPrefix = parentQualifiedName.isEmpty() ? "" : parentQualifiedName + ".";
    // With parent "server" and typed "ssl.key-s", the prefix is "server.ssl.", up to and including
    // the last dot.
    String prefix = parentPrefix + typed.substring(0, typed.lastIndexOf('.') + 1);
    List<LookupElement> result = new ArrayList<>();
    for (MetaConfigKey key : configKeys) {
      if (binder.matchesPrefix(key, prefix)) {
        // The parent prefix is cut off, so "server.ssl.enabled" is offered as "ssl.enabled";
        // Math.min keeps a name shorter than the prefix from throwing.
        result.add(LookupElementBuilder.create(key, key.getName().substring(Math.min(parentPrefix.length(), key.getName().length()))));
      }
    }
    return result;
  }

  /** Shows a key lookup element by its full name, with the value that the key has in the file as its type text. */
  public static @NotNull LookupElementRenderer<LookupElement> getYamlPlaceholderLookupRenderer() {
    return new LookupElementRenderer<>() {
      @Override
      public void renderElement(LookupElement element, LookupElementPresentation presentation) {
        presentation.setItemText(element.getLookupString());
        if (element.getObject() instanceof YAMLKeyValue keyValue) presentation.setTypeText(keyValue.getValueText());
      }
    };
  }

  /**
   * Turns a number as YAML writes it into Java syntax: without '_' separators, with 0x and 0o numbers in decimal, and
   * .inf and .nan spelled out.
   */
  public static @NotNull Function<String, String> getYamlNumberValueSanitizer() {
    return text -> {
      String value = text.replace("_", "");
      // The sign is split off so that the 0x and 0o checks see the digits, and is put back before
      // the result: "-0x1F" gives "-31".
      String sign = value.startsWith("-") || value.startsWith("+") ? value.substring(0, 1) : "";
      String digits = value.substring(sign.length());
      try {
        // "0x1F" gives "31" and "1_000" gives "1000"; digits that don't parse, or overflow a long,
        // fall to the catch below.
        if (digits.startsWith("0x")) return sign + Long.parseLong(digits.substring(2), 16);
        if (digits.startsWith("0o")) return sign + Long.parseLong(digits.substring(2), 8);
      }
      catch (NumberFormatException e) {
        // On a failed parse the text is returned with only the underscores removed.
        return value;
      }
      if (digits.equalsIgnoreCase(".inf")) return sign + "Infinity";
      // NaN carries no sign, so "-.nan" also gives "NaN".
      if (digits.equalsIgnoreCase(".nan")) return "NaN";
      return value;
    };
  }

  /** The sanitizer of YAML number values, as a value. */
  public static final Function<String, String> yamlNumberValueSanitizer = getYamlNumberValueSanitizer();

  /** The value in Java syntax when the key's value type is a number; null when it is not or the value needs no change. */
  public static @Nullable String sanitizeNumberValueIfNeeded(@Nullable String value, @NotNull Supplier<PsiType> valueType) {
    if (value == null) return null;
    PsiType type = valueType.get();
    if (type == null) return null;
    String boxed = type instanceof PsiPrimitiveType primitive ? primitive.getBoxedTypeName() : type.getCanonicalText();
    // Primitives are compared by their boxed names, so int and Integer both count; any type
    // outside the set gives null.
    if (boxed == null || !NUMBER_TYPES.contains(boxed)) return null;
    String sanitized = getYamlNumberValueSanitizer().apply(value);
    // Null when nothing changed, so callers get a value only where the text differs from what was
    // written.
    return sanitized.equals(value) ? null : sanitized;
  }

  /**
   * Read only when sanitizeNumberValueIfNeeded runs, never while the sanitizer field above is
   * built, so its place after that field does not matter.
   */
  private static final java.util.Set<String> NUMBER_TYPES = java.util.Set.of(
    "java.lang.Byte", "java.lang.Short", "java.lang.Integer", "java.lang.Long", "java.lang.Float", "java.lang.Double",
    "java.math.BigInteger", "java.math.BigDecimal");

  /** How a key written in YAML is named to the user: its full dotted name. */
  public static @NotNull String getReferenceDisplayText(@NotNull YAMLKeyValue keyValue) {
    return getQualifiedConfigKeyName(keyValue);
  }
}
