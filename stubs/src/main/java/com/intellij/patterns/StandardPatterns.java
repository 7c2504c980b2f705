// Stand-in for the host platform's StandardPatterns: patterns of plain objects, and their combinations.
package com.intellij.patterns;

import com.intellij.util.ProcessingContext;

import java.util.List;

public class StandardPatterns {
  public static StringPattern string() { return new StringPattern(List.of()); }

  /** Accepted when any of the patterns accepts. */
  @SafeVarargs
  public static <E> ElementPattern<E> or(ElementPattern<? extends E>... patterns) {
    return new ElementPattern<>() {
      @Override
      public boolean accepts(Object o) { return accepts(o, new ProcessingContext()); }

      @Override
      public boolean accepts(Object o, ProcessingContext context) {
        for (ElementPattern<? extends E> pattern : patterns) {
          if (pattern.accepts(o, context)) return true;
        }
        return false;
      }
    };
  }

  /** Accepted when every pattern accepts. */
  @SafeVarargs
  public static <E> ElementPattern<E> and(ElementPattern<? extends E>... patterns) {
    return new ElementPattern<>() {
      @Override
      public boolean accepts(Object o) { return accepts(o, new ProcessingContext()); }

      @Override
      public boolean accepts(Object o, ProcessingContext context) {
        for (ElementPattern<? extends E> pattern : patterns) {
          if (!pattern.accepts(o, context)) return false;
        }
        return true;
      }
    };
  }

  public static <E> ElementPattern<E> not(ElementPattern<E> pattern) {
    return new ElementPattern<>() {
      @Override
      public boolean accepts(Object o) { return !pattern.accepts(o); }
    };
  }
}
