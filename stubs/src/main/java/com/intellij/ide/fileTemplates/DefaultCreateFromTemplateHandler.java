// Stand-in for the host platform's DefaultCreateFromTemplateHandler.
package com.intellij.ide.fileTemplates;

public class DefaultCreateFromTemplateHandler implements CreateFromTemplateHandler {

  @Override
  public boolean handlesTemplate(FileTemplate template) { return true; }
}
