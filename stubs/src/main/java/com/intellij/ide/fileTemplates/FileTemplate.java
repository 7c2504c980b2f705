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

  /** The text with each ${NAME} replaced by the property's value; the stand-in knows no other template syntax. */
  default String getText(java.util.Properties attributes) throws java.io.IOException {
    String text = getText();
    for (String name : attributes.stringPropertyNames()) text = text.replace("${" + name + "}", attributes.getProperty(name));
    return text;
  }
}
