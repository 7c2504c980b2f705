// Stand-in for the host platform's TemplateImpl.
package com.intellij.codeInsight.template.impl;

public class TemplateImpl {
}
