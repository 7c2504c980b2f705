// Stand-in for the host's YAML plug-in's YamlIntegerType: whole numbers.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLScalar;

public class YamlIntegerType extends YamlScalarType {
  private static final YamlIntegerType STRICT = new YamlIntegerType(false);
  private static final YamlIntegerType WITH_NULL = new YamlIntegerType(true);
  private final boolean allowNull;

  public static YamlIntegerType getInstance(boolean allowNull) { return allowNull ? WITH_NULL : STRICT; }

  protected YamlIntegerType(boolean allowNull) {
    super("integer");
    this.allowNull = allowNull;
  }

  @Override
  protected void validateScalarValue(YAMLScalar scalarValue, ProblemsHolder holder) {
    String text = scalarValue.getTextValue();
    if (allowNull && ("null".equals(text) || "~".equals(text))) return;
    if (!text.matches("[-+]?(0|[1-9][0-9_]*|0x[0-9a-fA-F_]+|0o?[0-7_]+)")) holder.registerProblem(scalarValue, "Integer value expected");
  }
}
