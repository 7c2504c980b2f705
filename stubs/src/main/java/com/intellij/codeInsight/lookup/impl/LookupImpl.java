// Stand-in for the host platform's LookupImpl: the items of a completion list.
package com.intellij.codeInsight.lookup.impl;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.ArrayList;
import java.util.List;

public class LookupImpl {
  private final List<LookupElement> items = new ArrayList<>();

  public List<LookupElement> getItems() { return items; }
}
