package com.intellij.jpa.jpb.model.backend.ed;

import com.intellij.psi.PsiField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the entity writer generated for one attribute before inserting it: the field, the annotations to put on
 * it (by field name) and the accessor methods to add, as source text.
 */
public class EntityFieldGenerationInfo {
  /**
   * Null until a writer sets it.
   */
  private PsiField field;
  /**
   * Package-private so writers in this package fill it directly. Keyed by field name, each value
   * is a list of annotation texts.
   */
  final Map<String, List<String>> generatedAnnotations = new HashMap<>();
  private final List<String> methodsToInsert = new ArrayList<>();

  public PsiField getField() {
    return field;
  }

  public void setField(PsiField field) {
    this.field = field;
  }

  public Map<String, List<String>> getGeneratedAnnotations() {
    return generatedAnnotations;
  }

  /**
   * The live list, so callers add methods to it directly.
   */
  public List<String> getMethodsToInsert() {
    return methodsToInsert;
  }
}
