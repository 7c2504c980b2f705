// Stand-in for the host platform's SearchableOptionContributor: adds options that settings search finds.
package com.intellij.ide.ui.search;

public abstract class SearchableOptionContributor {
  public abstract void processOptions(SearchableOptionProcessor processor);
}
