package com.intellij.ide.account;

import java.util.Iterator;
import java.util.StringTokenizer;

/** The tokens of a string tokenizer, as an iterator. */
public class TokenIterator implements Iterator<String> {
  private final StringTokenizer tokenizer;

  public TokenIterator(StringTokenizer tokenizer) {
    this.tokenizer = tokenizer;
  }

  @Override
  public boolean hasNext() {
    return tokenizer.hasMoreTokens();
  }

  /**
   * Throws the tokenizer's NoSuchElementException once no tokens remain; remove() stays
   * unsupported.
   */
  @Override
  public String next() {
    return tokenizer.nextToken();
  }
}
