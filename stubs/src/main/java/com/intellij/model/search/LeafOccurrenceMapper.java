// Stand-in for the host platform's LeafOccurrenceMapper: turns each occurrence of a searched word into results.
package com.intellij.model.search;

import java.util.Collection;

@FunctionalInterface
public interface LeafOccurrenceMapper<T> {
  Collection<? extends T> mapOccurrence(LeafOccurrence occurrence);
}
