// Stand-in for the properties plug-in's PropertiesFileImpl: a properties file; the stand-in host has no
// properties parser, so its properties are the property elements below it.
package com.intellij.lang.properties.psi.impl;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.lang.properties.PropertiesLanguage;
import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.lang.properties.psi.Property;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public class PropertiesFileImpl extends PsiFileBase implements PropertiesFile {
  public PropertiesFileImpl(FileViewProvider viewProvider) { super(viewProvider, PropertiesLanguage.INSTANCE); }

  @Override
  public List<Property> getProperties() {
    List<Property> result = new ArrayList<>();
    collect(this, result);
    return result;
  }

  private static void collect(PsiElement element, List<Property> result) {
    for (PsiElement child : element.getChildren()) {
      if (child instanceof Property property) result.add(property);
      else collect(child, result);
    }
  }
}
