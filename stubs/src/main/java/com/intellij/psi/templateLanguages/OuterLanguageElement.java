// Stand-in for the host platform's OuterLanguageElement.
package com.intellij.psi.templateLanguages;

public interface OuterLanguageElement {
}
