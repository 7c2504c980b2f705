package com.intellij.ide.placeholder;

/** A text provider with a text and its tooltip; the text is also its label. */
public class PairTextProvider implements TextProvider {
  private final String tooltip;
  private final String text;

  public PairTextProvider(String tooltip, String text) {
    this.tooltip = tooltip;
    this.text = text;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public String getTooltip(long key) {
    return tooltip;
  }

  @Override
  public String getAction(long key) {
    return null;
  }

  @Override
  public String getLabel(long key) {
    return text;
  }
}
