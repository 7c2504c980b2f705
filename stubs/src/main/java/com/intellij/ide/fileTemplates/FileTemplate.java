// Stand-in for the host platform's FileTemplate.
package com.intellij.ide.fileTemplates;

public interface FileTemplate {

  String ATTRIBUTE_NAME = "NAME";

  default String getName() { return null; }

  default String getExtension() { return null; }

  /** Whether the template makes files of this type. */
  default boolean isTemplateOfType(com.intellij.openapi.fileTypes.FileType fType) { return false; }

  /** The template's text. */
  default String getText() { return ""; }
}
