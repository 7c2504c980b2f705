package com.intellij.ide.remote.proxy;

/** One line of a subscription page: a label and its text. */
public class OptionItem {
  private final String label;
  private final String text;

  public OptionItem(String label, String text) {
    this.label = label;
    this.text = text;
  }
}
