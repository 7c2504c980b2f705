// Stand-in for the host's YAML plug-in's YamlEnumType: one of a set of literals, some of them deprecated.
package org.jetbrains.yaml.meta.model;

import com.intellij.codeInsight.lookup.LookupElement;
import com.intellij.codeInsight.lookup.LookupElementBuilder;
import com.intellij.codeInspection.ProblemHighlightType;
import com.intellij.codeInspection.ProblemsHolder;
import org.jetbrains.yaml.psi.YAMLScalar;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class YamlEnumType extends YamlScalarType {
  private final Set<String> literals = new LinkedHashSet<>();
  private final Set<String> deprecatedLiterals = new LinkedHashSet<>();

  public YamlEnumType(String typeName) { super(typeName); }

  public YamlEnumType(String typeName, String displayName) { super(typeName, displayName); }

  public YamlEnumType withLiterals(String... values) {
    literals.addAll(List.of(values));
    return this;
  }

  public YamlEnumType withDeprecatedLiterals(String... values) {
    deprecatedLiterals.addAll(List.of(values));
    return this;
  }

  @Override
  protected void validateScalarValue(YAMLScalar scalarValue, ProblemsHolder holder) {
    String text = scalarValue.getTextValue();
    if (deprecatedLiterals.contains(text)) holder.registerProblem(scalarValue, "Deprecated value", ProblemHighlightType.LIKE_DEPRECATED);
    else if (!literals.contains(text)) holder.registerProblem(scalarValue, "Value should be one of: " + String.join(", ", literals));
  }

  @Override
  public List<LookupElement> getValueLookups(YAMLScalar insertedScalar, CompletionContext completionContext) {
    List<LookupElement> result = new ArrayList<>();
    for (String literal : literals) result.add(LookupElementBuilder.create(literal));
    return result;
  }
}
