// Stand-in for the host platform's Template.
package com.intellij.codeInsight.template;

public abstract class Template {
}
