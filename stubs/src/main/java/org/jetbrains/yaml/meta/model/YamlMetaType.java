// Stand-in for the host's YAML plug-in's YamlMetaType: the type of a YAML value, which checks values and offers completions.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLValue;

import java.util.List;
import java.util.Set;

public abstract class YamlMetaType {
  private final String typeName;
  private String displayName;

  protected YamlMetaType(String typeName) { this(typeName, typeName); }

  protected YamlMetaType(String typeName, String displayName) {
    this.typeName = typeName;
    this.displayName = displayName;
  }

  public String getTypeName() { return typeName; }

  public String getDisplayName() { return displayName; }

  public void setDisplayName(String displayName) { this.displayName = displayName; }

  /** The field for a key of a mapping of this type; null if the type has no such key. */
  public Field findFeatureByName(String name) { return null; }

  /** The fields of this type. */
  public List<Field> getFeatures() { return List.of(); }

  /** The names of the required fields that [existingFields] lacks. */
  public List<String> computeMissingFields(Set<String> existingFields) {
    return getFeatures().stream().filter(f -> f.isRequired() && !f.isAnyNameAllowed() && !existingFields.contains(f.getName()))
      .map(Field::getName).toList();
  }

  public void validateValue(YAMLValue value, ProblemsHolder problemsHolder) { }

  public List<LookupElement> getValueLookups(YAMLScalar insertedScalar, CompletionContext completionContext) { return List.of(); }

  @Override
  public String toString() { return typeName; }
}
