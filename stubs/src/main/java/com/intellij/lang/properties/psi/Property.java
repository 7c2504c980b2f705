// Stand-in for the properties plug-in's Property: the PSI of one property.
package com.intellij.lang.properties.psi;

import com.intellij.lang.properties.IProperty;
import com.intellij.psi.PsiElement;

public interface Property extends IProperty, PsiElement {
  @Override
  default PsiElement getPsiElement() { return this; }

  @Override
  default PropertiesFile getPropertiesFile() { return getContainingFile() instanceof PropertiesFile file ? file : null; }
}
