// Stand-in for the properties plug-in's IProperty: one key and value of a properties file.
package com.intellij.lang.properties;

import com.intellij.lang.properties.psi.PropertiesFile;
import com.intellij.psi.PsiElement;

public interface IProperty {
  String getKey();

  String getValue();

  /** The key with its escapes undone. */
  default String getUnescapedKey() { return getKey(); }

  default String getName() { return getKey(); }

  PsiElement getPsiElement();

  PropertiesFile getPropertiesFile();

  /**
   * Always throws in this stub; the platform's property rewrites its value in the file.
   */
  default void setValue(String value) { throw new UnsupportedOperationException("the stand-in has no syntax tree to change"); }
}
