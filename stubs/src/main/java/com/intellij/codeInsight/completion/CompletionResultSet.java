// Stand-in for the host platform's CompletionResultSet: collects the variants of one completion.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

import java.util.ArrayList;
import java.util.List;

public class CompletionResultSet {
  private final List<LookupElement> myElements = new ArrayList<>();
  private boolean myStopped;

  public void addElement(LookupElement element) { myElements.add(element); }

  public void addAllElements(Iterable<? extends LookupElement> elements) {
    for (LookupElement element : elements) addElement(element);
  }

  /** No other contributor adds variants after this one. */
  public void stopHere() { myStopped = true; }

  public boolean isStopped() { return myStopped; }

  public List<LookupElement> getElements() { return myElements; }
}
