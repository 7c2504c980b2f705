// Stand-in for the host platform's Injection: a language to inject into a host element, with the text around it.
package com.intellij.lang.injection.general;

import com.intellij.lang.Language;

public interface Injection {
  String getInjectedLanguageId();

  Language getInjectedLanguage();

  String getPrefix();

  String getSuffix();

  String getSupportId();
}
