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
  /**
   * Case, contexts, scope, injections and language are kept but never applied here; the platform's
   * builder limits the search by them.
   */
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

  private com.intellij.lang.Language language;

  /** Limits the search to files of the language. */
  public SearchWordQueryBuilder inFilesWithLanguage(com.intellij.lang.Language language) { this.language = language; return this; }

  public Query<TextOccurrence> buildLeafOccurrenceQuery() { return new EmptyQuery<>(); }

  /** The occurrences of the word. */
  public Query<TextOccurrence> buildOccurrenceQuery() { return buildLeafOccurrenceQuery(); }

  /** The results the mapper makes of each occurrence of the word. */
  public <T> Query<T> buildQuery(LeafOccurrenceMapper<? extends T> mapper) {
    Query<TextOccurrence> occurrences = buildLeafOccurrenceQuery();
    return () -> {
      java.util.List<T> results = new java.util.ArrayList<>();
      for (TextOccurrence occurrence : occurrences) {
        com.intellij.psi.PsiElement element = occurrence.getElement();
        results.addAll(mapper.mapOccurrence(new LeafOccurrence(element, element, occurrence.getOffsetInElement())));
      }
      return results.iterator();
    };
  }
}
