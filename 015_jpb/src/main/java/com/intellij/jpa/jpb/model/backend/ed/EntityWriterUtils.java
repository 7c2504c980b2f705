/*
 * Static helpers that turn lists of unique constraints, indexes and named queries into annotation
 * array text for a given generation strategy, and that resolve the fully qualified type of an
 * attribute. Each converter starts with the strategy's start-array token and a newline, then
 * writes one entry per element separated by ",\n", and then closes the array.
 */
package com.intellij.jpa.jpb.model.backend.ed;

import com.intellij.jpa.jpb.model.backend.ed.annotation.Annotation;
import com.intellij.jpa.jpb.model.model.Datatypes;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.jpa.jpb.model.model.Index;
import com.intellij.jpa.jpb.model.model.NamedQuery;
import com.intellij.openapi.project.Project;

import java.util.Iterator;
import java.util.List;

import one.util.streamex.StreamEx;

import org.jetbrains.annotations.NotNull;

public class EntityWriterUtils {

  /**
   * Each constraint writes its toAnnotation prefix, its column names quoted and comma-separated,
   * the strategy's end-array token and ")". For columns a and b this gives the prefix followed by
   * "a", "b", the end token and ")". The outer array is then closed with a hard-coded "}" for JAVA
   * and "]" otherwise, not with the end token.
   */
  public static String convertUniqueConstraint(List<Index> constraints, Annotation.GenerationStrategy generationStrategy, Project project) {
    StringBuilder result = new StringBuilder(generationStrategy.getStartArrayToken() + "\n");
    Iterator<Index> uniqueConstraintIterator = constraints.iterator();
    while (uniqueConstraintIterator.hasNext()) {
      Index uc = uniqueConstraintIterator.next();
      result.append(uc.toAnnotation(generationStrategy, project));
      Iterator<String> attrIterator = uc.getAttributes().iterator();
      while (attrIterator.hasNext()) {
        String columnName = attrIterator.next();
        result.append("\"")
          .append(columnName)
          .append("\"");
        if (attrIterator.hasNext()) {
          result.append(", ");
        }
      }
      result.append(generationStrategy.getEndArrayToken()).append(")");
      if (uniqueConstraintIterator.hasNext()) {
        result.append(",\n");
      }
    }

    if (generationStrategy == Annotation.GenerationStrategy.JAVA) {
      result.append("\n}");
    }
    else {
      result.append("\n]");
    }

    return result.toString();
  }

  /**
   * The same layout as the constraints, but each index supplies its full text, and the array
   * closes with the strategy's own end token.
   */
  public static String convertIndex(List<Index> indexes, Annotation.GenerationStrategy generationStrategy, Project project) {
    StringBuilder result = new StringBuilder(generationStrategy.getStartArrayToken() + "\n");
    Iterator<Index> indexIterator = indexes.iterator();
    while (indexIterator.hasNext()) {
      Index idx = indexIterator.next();
      result.append(idx.toAnnotation(generationStrategy, project));
      if (indexIterator.hasNext()) {
        result.append(",\n");
      }
    }

    result.append("\n").append(generationStrategy.getEndArrayToken());
    return result.toString();
  }

  /**
   * Pre-generated entries are indented four spaces unless they already start with a space. The
   * ",\n" joining them to the NamedQuery entries is added only when generated is non-empty, and
   * the NamedQuery texts follow before the end token.
   */
  public static String convertNamedQueries(@NotNull Project project, com.intellij.openapi.module.Module anyModule, List<NamedQuery> value, List<String> generated,
                                           Annotation.GenerationStrategy generationStrategy) {
    String result = generationStrategy.getStartArrayToken() + "\n" +
                    StreamEx.of(generated).map(s -> s.startsWith(" ") ? s : "    " + s).joining(",\n");

    if (!generated.isEmpty()) {
      result += ",\n";
    }

    return result +
           StreamEx.of(value).map(namedQuery -> namedQuery.toAnnotation(project, anyModule, generationStrategy)).joining(",\n") +
           "\n" + generationStrategy.getEndArrayToken();
  }

  /**
   * For SQL-typed attributes, the TIME and DATE temporal types map to the java.sql time and date
   * types. Any other temporal type, and any non-SQL attribute, falls back to the attribute's own
   * type FQN.
   */
  public static String getTypeFqn(EntityAttribute attr, boolean isJavaGeneration) {
    if(attr.isSqlType() ) {
      if (attr.getTemporalType() == EntityAttribute.TemporalType.TIME) {
        return Datatypes.BasicDatatype.SqlTime.getFqn();
      }
      else if (attr.getTemporalType() == EntityAttribute.TemporalType.DATE) {
        return Datatypes.BasicDatatype.SqlDate.getFqn();
      }
    }

    return attr.getType().getFqn();
  }

  /**
   * Delegates with isJavaGeneration set to false.
   */
  public static String getTypeFqn(EntityAttribute attr) {
    return getTypeFqn(attr, false);
  }
}
