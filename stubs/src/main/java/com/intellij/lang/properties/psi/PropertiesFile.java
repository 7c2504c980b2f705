// Stand-in for the properties plug-in's PropertiesFile: the properties of one file, in file order.
package com.intellij.lang.properties.psi;

public interface PropertiesFile extends com.intellij.psi.PsiFile {
  java.util.List<? extends com.intellij.lang.properties.IProperty> getProperties();

  /** The first property with this key, or null. */
  default com.intellij.lang.properties.IProperty findPropertyByKey(String key) {
    for (com.intellij.lang.properties.IProperty property : getProperties()) {
      if (key.equals(property.getKey())) return property;
    }
    return null;
  }
}
