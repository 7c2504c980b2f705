// Stand-in for the host platform's UastLanguagePlugin: converts the PSI of one language to UAST (extension point
// org.jetbrains.uast.uastLanguagePlugin).
package org.jetbrains.uast;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

public interface UastLanguagePlugin {
  ExtensionPointName<UastLanguagePlugin> EP_NAME = ExtensionPointName.create("org.jetbrains.uast.uastLanguagePlugin");

  UElement convertElementWithParent(PsiElement element, Class<? extends UElement> requiredType);
}
