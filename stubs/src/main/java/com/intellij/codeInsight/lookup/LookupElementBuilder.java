// Stand-in for the host platform's LookupElementBuilder: a completion variant made of a string and how it is shown.
package com.intellij.codeInsight.lookup;

import javax.swing.Icon;

public final class LookupElementBuilder extends LookupElement {
  private final String lookupString;
  private final Icon icon;
  private Object object;
  private com.intellij.codeInsight.completion.InsertHandler<LookupElement> insertHandler;
  private String typeText;
  private String tailText;
  private boolean bold;
  private LookupElementRenderer<LookupElement> renderer;

  private LookupElementBuilder(String lookupString, Icon icon) {
    this.lookupString = lookupString;
    this.icon = icon;
    this.object = lookupString;
  }

  public static LookupElementBuilder create(String lookupString) { return new LookupElementBuilder(lookupString, null); }

  /** A variant for the object, completed as its text. */
  public static LookupElementBuilder create(Object object) { return create(object, String.valueOf(object)); }

  /** A variant for the object, completed as the lookup string. */
  public static LookupElementBuilder create(Object object, String lookupString) {
    LookupElementBuilder result = new LookupElementBuilder(lookupString, null);
    result.object = object;
    return result;
  }

  public LookupElementBuilder withIcon(Icon icon) { return copy(new LookupElementBuilder(lookupString, icon)); }

  private LookupElementBuilder copy(LookupElementBuilder target) {
    target.object = object;
    target.insertHandler = insertHandler;
    target.typeText = typeText;
    target.tailText = tailText;
    target.bold = bold;
    target.renderer = renderer;
    target.presentableText = presentableText;
    target.itemTextForeground = itemTextForeground;
    target.strikeout = strikeout;
    target.autoCompletionPolicy = autoCompletionPolicy;
    return target;
  }

  private LookupElementBuilder copy() { return copy(new LookupElementBuilder(lookupString, icon)); }

  /**
   * handleInsert isn't overridden, so this handler never runs on insert here; the platform's
   * builder calls it.
   */
  public LookupElementBuilder withInsertHandler(com.intellij.codeInsight.completion.InsertHandler<? super LookupElement> handler) {
    LookupElementBuilder result = copy();
    result.insertHandler = handler;
    return result;
  }

  public com.intellij.codeInsight.completion.InsertHandler<LookupElement> getInsertHandler() { return insertHandler; }

  public LookupElementBuilder withTypeText(String text) {
    LookupElementBuilder result = copy();
    result.typeText = text;
    return result;
  }

  /** The type text, shown greyed when grayed is set. */
  public LookupElementBuilder withTypeText(String text, boolean grayed) { return withTypeText(text); }

  /**
   * grayed is ignored here and in withTypeText; the platform shows such text grey.
   */
  public LookupElementBuilder withTailText(String text, boolean grayed) {
    LookupElementBuilder result = copy();
    result.tailText = text;
    return result;
  }

  public LookupElementBuilder bold() {
    LookupElementBuilder result = copy();
    result.bold = true;
    return result;
  }

  public LookupElementBuilder withRenderer(LookupElementRenderer<? super LookupElement> renderer) {
    LookupElementBuilder result = copy();
    result.renderer = renderer;
    return result;
  }

  private String presentableText;
  private java.awt.Color itemTextForeground;
  private boolean strikeout;
  private AutoCompletionPolicy autoCompletionPolicy;

  /** The text shown instead of the lookup string. */
  public LookupElementBuilder withPresentableText(String text) {
    LookupElementBuilder result = copy();
    result.presentableText = text;
    return result;
  }

  public LookupElementBuilder withItemTextForeground(java.awt.Color foreground) {
    LookupElementBuilder result = copy();
    result.itemTextForeground = foreground;
    return result;
  }

  public LookupElementBuilder withStrikeoutness(boolean strikeout) {
    LookupElementBuilder result = copy();
    result.strikeout = strikeout;
    return result;
  }

  public LookupElementBuilder withTailText(String text) { return withTailText(text, false); }

  public LookupElementBuilder withAutoCompletionPolicy(AutoCompletionPolicy policy) {
    LookupElementBuilder result = copy();
    result.autoCompletionPolicy = policy;
    return result;
  }

  public String getPresentableText() { return presentableText != null ? presentableText : lookupString; }

  public java.awt.Color getItemTextForeground() { return itemTextForeground; }

  public boolean isStrikeout() { return strikeout; }

  public AutoCompletionPolicy getAutoCompletionPolicy() { return autoCompletionPolicy; }

  public String getTypeText() { return typeText; }

  public String getTailText() { return tailText; }

  public boolean isBold() { return bold; }

  @Override
  public Object getObject() { return object; }

  @Override
  public String getLookupString() { return lookupString; }

  @Override
  public void renderElement(LookupElementPresentation presentation) {
    // Only the lookup string and icon are shown here; the platform also shows the presentable,
    // type and tail text, bold and strikeout.
    super.renderElement(presentation);
    presentation.setIcon(icon);
    if (renderer != null) renderer.renderElement(this, presentation);
  }

  private final java.util.Set<String> extraLookupStrings = new java.util.LinkedHashSet<>();

  /** The variant also matches this string. */
  public LookupElementBuilder withLookupString(String another) {
    // Changes this builder and returns it; the platform returns a new builder.
    extraLookupStrings.add(another);
    return this;
  }

  @Override
  public java.util.Set<String> getAllLookupStrings() {
    java.util.Set<String> all = new java.util.LinkedHashSet<>();
    all.add(getLookupString());
    all.addAll(extraLookupStrings);
    return all;
  }
}
