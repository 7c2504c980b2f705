// Stand-in for the host platform's DelimitedListProcessor: hands each token of a text between delimiter characters
// to processToken; delimitersOnly tells that the token is empty.
package com.intellij.openapi.util.text;

public abstract class DelimitedListProcessor {
  private final String delimiters;

  public DelimitedListProcessor(String delimiters) { this.delimiters = delimiters; }

  public void processText(String text) {
    int start = 0;
    for (int i = 0; i <= text.length(); i++) {
      if (i == text.length() || delimiters.indexOf(text.charAt(i)) >= 0) {
        processToken(start, i, start == i);
        start = i + 1;
      }
    }
  }

  protected abstract void processToken(int start, int end, boolean delimitersOnly);
}
