// Stand-in for the host's YAML plug-in's YAMLAddQuoteQuickFix: puts a scalar in quotes.
package org.jetbrains.yaml.inspections;

public class YAMLAddQuoteQuickFix extends com.intellij.codeInspection.LocalQuickFixOnPsiElement {
  private final String name;

  public YAMLAddQuoteQuickFix(com.intellij.psi.PsiElement scalar, String name) {
    super(scalar);
    this.name = name;
  }

  @Override
  public String getText() { return name; }
}
