// Stand-in for the host's YAML plug-in's YamlNumberType: numbers.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLScalar;

public class YamlNumberType extends YamlScalarType {
  private static final YamlNumberType STRICT = new YamlNumberType(false);
  private static final YamlNumberType WITH_NULL = new YamlNumberType(true);
  private final boolean allowNull;

  public static YamlNumberType getInstance(boolean allowNull) { return allowNull ? WITH_NULL : STRICT; }

  protected YamlNumberType(boolean allowNull) {
    super("number");
    this.allowNull = allowNull;
  }

  @Override
  protected void validateScalarValue(YAMLScalar scalarValue, ProblemsHolder holder) {
    String text = scalarValue.getTextValue();
    if (allowNull && ("null".equals(text) || "~".equals(text))) return;
    if (!text.matches("[-+]?(\\.[0-9]+|[0-9][0-9_]*(\\.[0-9_]*)?)([eE][-+]?[0-9]+)?|[-+]?\\.(inf|Inf|INF)|\\.(nan|NaN|NAN)")) {
      holder.registerProblem(scalarValue, "Number value expected");
    }
  }
}
