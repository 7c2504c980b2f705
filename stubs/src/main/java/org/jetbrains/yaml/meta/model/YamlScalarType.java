// Stand-in for the host's YAML plug-in's YamlScalarType: a type of scalar values, checked one by one.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLValue;

public abstract class YamlScalarType extends YamlMetaType {
  protected YamlScalarType(String typeName) { super(typeName); }

  protected YamlScalarType(String typeName, String displayName) { super(typeName, displayName); }

  @Override
  public void validateValue(YAMLValue value, ProblemsHolder problemsHolder) {
    if (value instanceof YAMLScalar scalar) validateScalarValue(scalar, problemsHolder);
    else problemsHolder.registerProblem(value, "Scalar value expected");
  }

  protected void validateScalarValue(YAMLScalar scalarValue, ProblemsHolder holder) { }
}
