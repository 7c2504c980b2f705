package com.intellij.jpa.jpb.model.model;

import com.intellij.jpa.jpb.model.backend.ed.FqnResolverManager;
import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation;
import com.intellij.jpa.jpb.model.backend.ed.annotation.attr.JpaEntityAnnotation;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.text.StringUtil;

import java.util.Objects;

/** A NamedQuery of an entity: its name, JPQL text and lock mode. */
public class NamedQuery {
  private final String name;
  private final String query;
  private final LockModeType lockMode;

  public NamedQuery(String name, String query, LockModeType lockMode) {
    this.name = name;
    this.query = query;
    this.lockMode = lockMode;
  }

  /** A copy of the query. */
  public NamedQuery(NamedQuery other) {
    this(other.name, other.query, other.lockMode);
  }

  public String getName() {
    return name;
  }

  public String getQuery() {
    return query;
  }

  public LockModeType getLockMode() {
    return lockMode;
  }

  /** The annotation source for this query in the given language; the lock mode is written only when it is not NONE. */
  public String toAnnotation(Project project, Module module, Annotation.GenerationStrategy strategy) {
    FqnResolverManager resolver = FqnResolverManager.getInstance(project);
    // LockModeType is looked up in the package of this resolved name.
    String queryFqn = resolver.resolveAnnotationFqn(module, JpaEntityAnnotation.NamedQuery);
    StringBuilder text = new StringBuilder("    ");
    // Other generation strategies get no @ sign.
    if (strategy == Annotation.GenerationStrategy.JAVA) text.append('@');
    // Escaping keeps quotes and backslashes in the name or query inside the string literal.
    text.append(queryFqn).append("(name = \"").append(StringUtil.escapeStringCharacters(name)).append("\", query = \"")
      .append(StringUtil.escapeStringCharacters(query)).append('"');
    // A null lock mode is treated like NONE and leaves lockMode out.
    if (lockMode != null && lockMode != LockModeType.NONE) {
      // E.g. for a.b.NamedQuery this gives a.b.LockModeType, with the lock mode written as
      // a.b.LockModeType.PESSIMISTIC_READ.
      String lockFqn = StringUtil.getPackageName(queryFqn) + ".LockModeType";
      text.append(", lockMode = ").append(lockFqn).append('.').append(lockMode.name());
    }
    return text.append(')').toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof NamedQuery other)) return false;
    return Objects.equals(name, other.name) && Objects.equals(query, other.query) && lockMode == other.lockMode;
  }

  @Override
  public int hashCode() {
    return Objects.hash(name, query, lockMode);
  }
}
