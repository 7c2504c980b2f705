// Stand-in for the host platform's TemplateImpl: a live template: text with variables.
package com.intellij.codeInsight.template.impl;

public class TemplateImpl extends com.intellij.codeInsight.template.Template {
  private final String key;
  private final String string;
  private final String group;
  private final java.util.List<String[]> variables = new java.util.ArrayList<>();
  private boolean toReformat;

  public TemplateImpl(String key, String string, String group) {
    this.key = key;
    this.string = string;
    this.group = group;
  }

  public String getKey() { return key; }

  public String getString() { return string; }

  public String getGroupName() { return group; }

  /**
   * isAlwaysStopAt is dropped here; the platform keeps it for each variable.
   */
  public void addVariable(String name, String expression, String defaultValue, boolean isAlwaysStopAt) {
    variables.add(new String[]{name, expression, defaultValue});
  }

  public boolean isToReformat() { return toReformat; }

  public void setToReformat(boolean toReformat) { this.toReformat = toReformat; }
}
