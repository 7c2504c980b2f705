// Stand-in for the host's YAML plug-in's YamlMetaTypeInspectionBase: an inspection of YAML files that have a meta type provider.
package org.jetbrains.yaml.meta.impl;

import com.intellij.codeInspection.LocalInspectionTool;
import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.yaml.psi.YAMLDocument;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;
import org.jetbrains.yaml.psi.YAMLScalar;
import org.jetbrains.yaml.psi.YAMLSequence;

public abstract class YamlMetaTypeInspectionBase extends LocalInspectionTool {
  protected abstract YamlMetaTypeProvider getMetaTypeProvider(ProblemsHolder holder);

  protected abstract PsiElementVisitor doBuildVisitor(ProblemsHolder holder, YamlMetaTypeProvider metaTypeProvider);

  @Override
  public PsiElementVisitor buildVisitor(ProblemsHolder holder, boolean isOnTheFly) {
    YamlMetaTypeProvider provider = getMetaTypeProvider(holder);
    // Unlike the real base, this stub does not first turn away files that are not YAML with the
    // empty visitor.
    return provider == null ? PsiElementVisitor.EMPTY_VISITOR : doBuildVisitor(holder, provider);
  }

  /** Calls the method for the kind of YAML element visited. */
  public static class SimpleYamlPsiVisitor extends PsiElementVisitor {
    @Override
    public void visitElement(PsiElement element) {
      if (element instanceof YAMLDocument document) visitYAMLDocument(document);
      else if (element instanceof YAMLMapping mapping) visitYAMLMapping(mapping);
      else if (element instanceof YAMLSequence sequence) visitYAMLSequence(sequence);
      else if (element instanceof YAMLKeyValue keyValue) visitYAMLKeyValue(keyValue);
      else if (element instanceof YAMLScalar scalar) visitYAMLScalar(scalar);
    }

    protected void visitYAMLDocument(YAMLDocument document) { }

    protected void visitYAMLMapping(YAMLMapping mapping) { }

    protected void visitYAMLSequence(YAMLSequence sequence) { }

    protected void visitYAMLKeyValue(YAMLKeyValue keyValue) { }

    protected void visitYAMLScalar(YAMLScalar scalar) { }
  }
}
