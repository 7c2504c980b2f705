package com.intellij.microservices.jvm.config;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.openapi.util.Condition;
import com.intellij.psi.CommonClassNames;
import com.intellij.psi.PsiArrayType;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiType;
import com.intellij.psi.util.InheritanceUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * A configuration key declared by a framework's metadata; config key paths are resolved against it.
 * Its members are getters, which frameworks' keys implement as functions (`override fun getDescriptionText()`).
 */
public interface MetaConfigKey {
  /** Maps and indexed values whose keys have no hints. */
  Condition<MetaConfigKey> MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION =
    key -> key.isAccessType(AccessType.MAP, AccessType.ENUM_MAP, AccessType.INDEXED) && key.getKeyItemHint() == ItemHint.NONE;

  /** The full key name, such as `server.port`. */
  @NotNull String getName();

  /** The element that declares the key (a field, a setter, a metadata entry). */
  @NotNull PsiElement getDeclaration();

  /** The declared type of the key's value. */
  @Nullable PsiType getType();

  /**
   * This decides how text after the name is read: a plain value, an index or a map key.
   * getEffectiveValueType depends on it.
   */
  @NotNull AccessType getAccessType();

  /** The type of one value: the value type of a map, else the type itself. */
  default @Nullable PsiType getEffectiveValueType() {
    if (isAccessType(AccessType.MAP, AccessType.ENUM_MAP)) {
      // A raw map or a non-class type has no parameters, so the result is null, not the map type.
      // Map<String, Integer> gives Integer.
      PsiType[] parameters = getType() instanceof PsiClassType classType ? classType.getParameters() : PsiType.EMPTY_ARRAY;
      return parameters.length > 1 ? parameters[1] : null;
    }
    return getType();
  }

  /** The type of one element of the value: for indexed values their item type. */
  default @Nullable PsiType getEffectiveValueElementType() {
    PsiType valueType = getEffectiveValueType();
    // Only arrays and collections have an element type. Any other value type, or null, is returned
    // as it is.
    if (valueType == null || AccessType.forPsiType(valueType) != AccessType.INDEXED) return valueType;
    if (valueType instanceof PsiArrayType arrayType) return arrayType.getComponentType();
    // A raw collection has no parameters and gives null. List<String> gives String.
    PsiType[] parameters = valueType instanceof PsiClassType classType ? classType.getParameters() : PsiType.EMPTY_ARRAY;
    return parameters.length > 0 ? parameters[0] : null;
  }

  /** The values the key's values may take. */
  default @NotNull ItemHint getItemHint() { return ItemHint.NONE; }

  /** What the keys of a map value may be. */
  default @NotNull ItemHint getKeyItemHint() { return ItemHint.NONE; }

  default @NotNull Presentation getPresentation() { return new Presentation(this); }

  default @NotNull DescriptionText getDescriptionText() { return DescriptionText.NONE; }

  default @Nullable String getDefaultValue() { return null; }

  default @NotNull Deprecation getDeprecation() { return Deprecation.NOT_DEPRECATED; }

  /** Where the key is declared. */
  default @NotNull DeclarationResolveResult getDeclarationResolveResult() { return DeclarationResolveResult.PROPERTY; }

  /**
   * True when the access type is one of the given ones. With no arguments it is always false.
   */
  default boolean isAccessType(AccessType... types) { return Arrays.asList(types).contains(getAccessType()); }

  enum AccessType {
    NORMAL, INDEXED, MAP, ENUM_MAP;

    /** Both kinds of maps. */
    public static final AccessType[] MAP_GROUP = {MAP, ENUM_MAP};

    /** How a value of this type is accessed: arrays and collections by index, maps by key. */
    public static @NotNull AccessType forPsiType(@Nullable PsiType type) {
      // Arrays are not class types, so they are tested before the class checks.
      if (type instanceof PsiArrayType) return INDEXED;
      if (type instanceof PsiClassType && InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_MAP)) {
        // An EnumMap is also a Map, so it is told apart inside the map branch.
        return InheritanceUtil.isInheritor(type, "java.util.EnumMap") ? ENUM_MAP : MAP;
      }
      // Maps are tested first, so a type that is both a map and a collection counts as a map.
      if (type instanceof PsiClassType && InheritanceUtil.isInheritor(type, CommonClassNames.JAVA_UTIL_COLLECTION)) return INDEXED;
      // A null type and any other type are read as plain values.
      return NORMAL;
    }
  }

  /** Where a key's declaration comes from. */
  enum DeclarationResolveResult { PROPERTY, JSON, ADDITIONAL_JSON }

  /** The values that a key or value hint offers, and the providers that compute more of them. */
  final class ItemHint {
    /**
     * getItemHint and getKeyItemHint return this same instance by default.
     * MAP_OR_INDEXED_WITHOUT_KEY_HINTS_CONDITION compares against it by identity, so an equal new
     * empty hint would not match.
     */
    public static final ItemHint NONE = new ItemHint(List.of(), List.of());

    private final List<ValueHint> values;
    private final List<ValueProvider> providers;

    public ItemHint(@NotNull List<ValueHint> values, @NotNull List<ValueProvider> providers) {
      // The lists are copied, so later changes to the caller's lists do not show. List.copyOf also
      // rejects null elements.
      this.values = List.copyOf(values);
      this.providers = List.copyOf(providers);
    }

    public @NotNull List<ValueHint> getValues() { return values; }

    public @NotNull List<ValueProvider> getProviders() { return providers; }
  }

  /** One suggested value and what it means. */
  record ValueHint(@NotNull String value, @NotNull DescriptionText description) {
    public @NotNull String getValue() { return value; }

    public @NotNull DescriptionText getDescription() { return description; }
  }

  /** A named source of values, such as "class-reference", with its parameters. */
  record ValueProvider(@NotNull String name, @NotNull Map<String, String> parameters) {
    public @NotNull String getName() { return name; }

    public @NotNull Map<String, String> getParameters() { return parameters; }
  }

  /** The description of a key, whole and as its first sentence. */
  final class DescriptionText {
    public static final DescriptionText NONE = new DescriptionText("");

    private final String text;

    public DescriptionText(@NotNull String text) { this.text = text; }

    public @NotNull String getFullText() { return text; }

    /** The first sentence. */
    public @NotNull String getShortText() {
      // A sentence ends at a period followed by a space, and the period is kept: "Port. Used by x"
      // gives "Port.". Text with no such period is returned whole.
      int end = text.indexOf(". ");
      return end < 0 ? text : text.substring(0, end + 1);
    }
  }

  /** Whether and why a key is deprecated, and what replaces it. */
  final class Deprecation {
    /**
     * A null reason, a null replacement and level NONE mean the key is not deprecated.
     */
    public static final Deprecation NOT_DEPRECATED = new Deprecation(null, null, DeprecationLevel.NONE);

    private final String reason;
    private final String replacement;
    private final DeprecationLevel level;

    public Deprecation(@Nullable String reason, @Nullable String replacement, @NotNull DeprecationLevel level) {
      this.reason = reason;
      this.replacement = replacement;
      this.level = level;
    }

    public @Nullable String getReason() { return reason; }

    public @Nullable String getReplacement() { return replacement; }

    public @NotNull DeprecationLevel getLevel() { return level; }

    public enum DeprecationLevel { NONE, WARNING, ERROR }
  }

  /** How a key is shown in completion. */
  class Presentation {
    private final MetaConfigKey key;

    public Presentation(@NotNull MetaConfigKey key) { this.key = key; }

    /**
     * There is no icon by default. getLookupElement takes whatever an override returns.
     */
    public @Nullable Icon getIcon() { return null; }

    public @NotNull LookupElementBuilder getLookupElement() {
      PsiType type = key.getType();
      // The key itself is the lookup object, so a chosen item leads back to the key. A null type
      // shows no type text, and the type text is grayed.
      return LookupElementBuilder.create(key, key.getName()).withIcon(getIcon()).withTypeText(type == null ? null : type.getPresentableText(), true);
    }

    /** The lookup element as this presentation shows it. */
    public @NotNull LookupElement tuneLookupElement(@NotNull LookupElement element) { return element; }
  }
}
