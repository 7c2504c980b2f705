// Stand-in for the host platform's CreateFromTemplateHandler.
package com.intellij.ide.fileTemplates;

public interface CreateFromTemplateHandler {

  /** Whether this handler creates files from the template. */
  boolean handlesTemplate(FileTemplate template);

  /** Adjusts the properties before the template is rendered. */
  default void prepareProperties(java.util.Map<String, Object> props) { }
}
