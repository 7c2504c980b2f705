// Stand-in for the host platform's ConvertContext: where a DOM value is being converted.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;

public interface ConvertContext {
  DomElement getInvocationElement();

  default Module getModule() { return getInvocationElement() == null ? null : getInvocationElement().getModule(); }

  /** The tag of the value being converted. */
  default com.intellij.psi.xml.XmlTag getTag() { return getInvocationElement() == null ? null : getInvocationElement().getXmlTag(); }

  /** The file of the value being converted. */
  default com.intellij.psi.xml.XmlFile getFile() {
    com.intellij.psi.xml.XmlTag tag = getTag();
    return tag != null && tag.getContainingFile() instanceof com.intellij.psi.xml.XmlFile file ? file : null;
  }

  /** The project of the file, or null. */
  default com.intellij.openapi.project.Project getProject() { return getFile() == null ? null : getFile().getProject(); }

  /** Where to look for the value's targets: the module's scope with its libraries, or the project. */
  default com.intellij.psi.search.GlobalSearchScope getSearchScope() {
    Module module = getModule();
    if (module != null) return com.intellij.psi.search.GlobalSearchScope.moduleWithDependenciesAndLibrariesScope(module);
    return getProject() == null ? null : com.intellij.psi.search.GlobalSearchScope.allScope(getProject());
  }
}
