// Stand-in for the host's YAML plug-in's YamlMissingKeysInspectionBase: reports mappings that lack keys their type requires.
package org.jetbrains.yaml.meta.impl;

import com.intellij.codeInspection.ProblemsHolder;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import org.jetbrains.yaml.psi.YAMLKeyValue;
import org.jetbrains.yaml.psi.YAMLMapping;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class YamlMissingKeysInspectionBase extends YamlMetaTypeInspectionBase {
  @Override
  protected PsiElementVisitor doBuildVisitor(ProblemsHolder holder, YamlMetaTypeProvider metaTypeProvider) {
    return new StructureChecker(this, holder, metaTypeProvider);
  }

  /** The key of the mapping's key-value, or the mapping itself at the top of a document. */
  protected PsiElement getElementToHighlight(YAMLMapping mapping) {
    PsiElement parent = mapping.getParent();
    if (parent instanceof YAMLKeyValue keyValue && keyValue.getKey() != null) return keyValue.getKey();
    return mapping;
  }

  protected static class StructureChecker extends SimpleYamlPsiVisitor {
    private final YamlMissingKeysInspectionBase inspection;
    private final ProblemsHolder holder;
    private final YamlMetaTypeProvider metaTypeProvider;

    public StructureChecker(YamlMissingKeysInspectionBase inspection, ProblemsHolder holder, YamlMetaTypeProvider metaTypeProvider) {
      this.inspection = inspection;
      this.holder = holder;
      this.metaTypeProvider = metaTypeProvider;
    }

    @Override
    protected void visitYAMLMapping(YAMLMapping mapping) {
      YamlMetaTypeProvider.MetaTypeProxy proxy = metaTypeProvider.getMetaTypeProxy(mapping);
      if (proxy == null) return;
      Set<String> existing = new HashSet<>();
      for (YAMLKeyValue keyValue : mapping.getKeyValues()) existing.add(keyValue.getKeyText());
      List<String> missing = proxy.getMetaType().computeMissingFields(existing);
      // This stub offers no quick fix; the real inspection attaches one that inserts the missing
      // keys.
      if (!missing.isEmpty()) holder.registerProblem(inspection.getElementToHighlight(mapping), "Missing required key(s): " + String.join(", ", missing));
    }
  }
}
