package com.intellij.ide.account;

/** A date argument of a remote service's message, as text. */
public class DateArgument {
  private final String text;
  private final long key;

  /**
   * The date stays as text; it is not parsed or checked here.
   */
  public DateArgument(String text, long key) {
    this.text = text;
    this.key = key;
  }
}
