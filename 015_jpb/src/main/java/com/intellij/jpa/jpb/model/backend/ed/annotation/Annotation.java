package com.intellij.jpa.jpb.model.backend.ed.annotation;

import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModel;
import com.intellij.jpa.jpb.model.core.backend.ed.annotation.AnnotationModelBuilder;
import com.intellij.jpa.jpb.model.model.Entity;
import com.intellij.jpa.jpb.model.model.EntityAttribute;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One kind of annotation the entity writer can put on an attribute: when it belongs there
 * (isInsert), and what it says (generateModel).
 */
public abstract class Annotation {

  /** The source language annotations are written in, and how it spells an array. */
  public enum GenerationStrategy {
    /**
     * Arrays are spelled {a, b} in Java annotations and [a, b] in Kotlin ones.
     */
    JAVA("{", "}"),
    KOTLIN("[", "]");

    private final String startArrayToken;
    private final String endArrayToken;

    GenerationStrategy(String startArrayToken, String endArrayToken) {
      this.startArrayToken = startArrayToken;
      this.endArrayToken = endArrayToken;
    }

    public String getStartArrayToken() {
      return startArrayToken;
    }

    public String getEndArrayToken() {
      return endArrayToken;
    }
  }

  public abstract String getFqn(Project project, Module module);

  /** The simple name the annotation is found by in source. */
  public String getName() {
    // Called with null project and module, so every subclass's getFqn must accept nulls. Only the
    // simple name is kept, which is the same whichever flavour the FQN names.
    String fqn = getFqn(null, null);
    // E.g. "jakarta.persistence.Column" gives "Column". A name without a dot is kept whole, since
    // lastIndexOf returns -1.
    return fqn.substring(fqn.lastIndexOf('.') + 1);
  }

  /** Whether the attribute of the entity should carry this annotation. */
  public abstract boolean isInsert(EntityAttribute attribute, Entity entity);

  /** Whether an existing annotation of this kind is rewritten when the attribute changes. */
  public boolean isModify() {
    // True by default. A subclass returns false to leave an existing annotation as written.
    return true;
  }

  public abstract AnnotationModel generateModel(EntityAttribute attr, Entity entity, Project project);

  /** The annotation with these already rendered parameters, written as they are. */
  public AnnotationModel generateModel(EntityAttribute attr, Entity entity, LinkedHashMap<String, String> params, Project project) {
    // Without an entity there is no module, so the FQN is resolved with a null module.
    AnnotationModelBuilder builder = AnnotationModel.builder(getFqn(project, entity == null ? null : entity.getModule()));
    // Parameters go in the map's order.
    params.forEach((name, value) -> builder.add(name, value, false));
    return builder.build();
  }

  /** The parameters this annotation writes; any other parameter found in source is kept as it is. */
  public List<String> knownAttributes(EntityAttribute attribute) {
    return List.of();
  }

  /** Whether the parameters in source differ from the generated ones, whitespace aside. */
  public boolean isChangeParams(EntityAttribute attribute,
                                LinkedHashMap<String, String> existingParams,
                                LinkedHashMap<String, String> generateParams,
                                Module module) {
    // Map equality ignores order, so reordered parameters are no change. "{a, b}" equals "{a,b}"
    // because whitespace is removed.
    return !normalized(existingParams).equals(normalized(generateParams));
  }

  private static Map<String, String> normalized(Map<String, String> params) {
    Map<String, String> result = new LinkedHashMap<>();
    // Null values stay null, so a null and an empty value still differ.
    params.forEach((name, value) -> result.put(name, value == null ? null : value.replaceAll("\\s+", "")));
    return result;
  }
}
