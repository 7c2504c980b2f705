// Stand-in for the host's YAML plug-in's YamlArrayType: a sequence whose items are of one type.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLSequence;
import org.jetbrains.yaml.psi.YAMLValue;

public class YamlArrayType extends YamlMetaType {
  private final YamlMetaType elementType;

  public YamlArrayType(YamlMetaType elementType) {
    super("array of " + elementType.getTypeName());
    this.elementType = elementType;
  }

  public YamlMetaType getElementType() { return elementType; }

  @Override
  public void validateValue(YAMLValue value, ProblemsHolder problemsHolder) {
    if (!(value instanceof YAMLSequence)) problemsHolder.registerProblem(value, "Sequence expected");
  }
}
