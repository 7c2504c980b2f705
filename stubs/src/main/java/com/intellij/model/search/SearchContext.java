// Stand-in for the host platform's SearchContext.
package com.intellij.model.search;

public class SearchContext {
  public static final SearchContext IN_CODE = new SearchContext();
  public static final SearchContext IN_COMMENTS = new SearchContext();
  public static final SearchContext IN_STRINGS = new SearchContext();
}
