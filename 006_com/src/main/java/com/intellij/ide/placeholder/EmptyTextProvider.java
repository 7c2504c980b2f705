package com.intellij.ide.placeholder;

/** A text provider with no texts. */
public class EmptyTextProvider implements TextProvider {
  @Override
  public String getText() {
    return null;
  }

  @Override
  public String getTooltip(long key) {
    return null;
  }

  @Override
  public String getAction(long key) {
    return null;
  }

  @Override
  public String getLabel(long key) {
    return null;
  }
}
