// Stand-in for the host platform's TemplateManager.
package com.intellij.codeInsight.template;

public class TemplateManager {
}
