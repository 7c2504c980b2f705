// Stand-in for the host platform's SearchWordQueryBuilder: the settings of a word search. The stand-in host has no
// word index and no parsed files, so the query it builds finds no occurrences.
package com.intellij.model.search;

import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import com.intellij.util.EmptyQuery;
import com.intellij.util.Query;

import java.util.Set;

public final class SearchWordQueryBuilder {
  private final Project project;
  private final String word;
  private boolean caseSensitive = true;
  private Set<SearchContext> contexts = Set.of();
  private SearchScope scope;
  private boolean injections;

  SearchWordQueryBuilder(Project project, String word) {
    this.project = project;
    this.word = word;
  }

  public SearchWordQueryBuilder caseSensitive(boolean caseSensitive) { this.caseSensitive = caseSensitive; return this; }

  public SearchWordQueryBuilder inContexts(SearchContext... contexts) { this.contexts = Set.of(contexts); return this; }

  public SearchWordQueryBuilder inScope(SearchScope scope) { this.scope = scope; return this; }

  public SearchWordQueryBuilder includeInjections() { injections = true; return this; }

  public Query<TextOccurrence> buildLeafOccurrenceQuery() { return new EmptyQuery<>(); }
}
