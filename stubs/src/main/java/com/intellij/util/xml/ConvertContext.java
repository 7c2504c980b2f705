// Stand-in for the host platform's ConvertContext: where a DOM value is being converted.
package com.intellij.util.xml;

import com.intellij.openapi.module.Module;

public interface ConvertContext {
  DomElement getInvocationElement();

  default Module getModule() { return getInvocationElement() == null ? null : getInvocationElement().getModule(); }
}
