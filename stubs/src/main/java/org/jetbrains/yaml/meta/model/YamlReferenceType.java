// Stand-in for the host's YAML plug-in's YamlReferenceType: a scalar whose value refers to something.
package org.jetbrains.yaml.meta.model;

import com.intellij.psi.PsiReference;
import org.jetbrains.yaml.psi.YAMLScalar;

public class YamlReferenceType extends YamlScalarType {
  public YamlReferenceType(String typeName) { super(typeName); }

  public PsiReference[] getReferencesFromValue(YAMLScalar valueScalar) { return PsiReference.EMPTY_ARRAY; }
}
