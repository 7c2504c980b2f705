// Stand-in for the host's YAML plug-in's YamlMetaClass: a mapping type made of fields.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLValue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YamlMetaClass extends YamlMetaType {
  private final List<Field> features = new ArrayList<>();

  public YamlMetaClass(String typeName) { super(typeName); }

  public Field addFeature(Field field) {
    features.add(field);
    return field;
  }

  @Override
  public List<Field> getFeatures() { return Collections.unmodifiableList(features); }

  @Override
  public Field findFeatureByName(String name) {
    Field anyName = null;
    for (Field field : features) {
      if (field.isAnyNameAllowed()) anyName = field;
      else if (field.getName().equals(name)) return field;
    }
    return anyName;
  }

  /** Checks a key of a mapping of this type. */
  public void validateKey(org.jetbrains.yaml.psi.YAMLKeyValue keyValue, ProblemsHolder problemsHolder) { }

  @Override
  public void validateValue(YAMLValue value, ProblemsHolder problemsHolder) {
    if (value != null && !(value instanceof YAMLMapping)) problemsHolder.registerProblem(value, "Object expected");
  }
}
