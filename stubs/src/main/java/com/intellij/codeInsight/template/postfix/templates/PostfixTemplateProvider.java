// Stand-in for the host platform's PostfixTemplateProvider: a language's postfix templates.
package com.intellij.codeInsight.template.postfix.templates;

import java.util.Set;

public interface PostfixTemplateProvider {
  default Set<PostfixTemplate> getTemplates() { return Set.of(); }
}
