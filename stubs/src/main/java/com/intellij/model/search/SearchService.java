// Stand-in for the host platform's SearchService.
package com.intellij.model.search;

public class SearchService {
  private static final SearchService INSTANCE = new SearchService();

  public static SearchService getInstance() { return INSTANCE; }

  /** A search for occurrences of the word in the project's files. */
  public SearchWordQueryBuilder searchWord(com.intellij.openapi.project.Project project, String word) {
    return new SearchWordQueryBuilder(project, word);
  }
}
