// Stand-in for the host platform's TemplateDataElementType.
package com.intellij.psi.templateLanguages;

public class TemplateDataElementType {
}
