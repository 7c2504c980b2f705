// Stand-in for the host platform's TemplateLanguage: a language whose files hold text of another language.
package com.intellij.psi.templateLanguages;

public interface TemplateLanguage {
}
