// Stand-in for the host platform's FrameworkTypeUtil: the registered framework types (extension point framework.type).
package com.intellij.framework.impl;

import com.intellij.framework.FrameworkType;
import com.intellij.openapi.extensions.ExtensionPointName;
import java.util.LinkedHashMap;
import java.util.Map;

public final class FrameworkTypeUtil {
  private static final ExtensionPointName<FrameworkType> EP_NAME = new ExtensionPointName<>("com.intellij.framework.type");

  private FrameworkTypeUtil() { }

  public static Map<String, FrameworkType> computeFrameworkTypeByIdMap() {
    Map<String, FrameworkType> result = new LinkedHashMap<>();
    for (FrameworkType type : EP_NAME.getExtensionList()) result.put(type.getId(), type);
    return result;
  }
}
