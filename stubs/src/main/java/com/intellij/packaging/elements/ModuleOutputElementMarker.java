// Stand-in for the host platform's ModuleOutputElementMarker: marks a packaging element that holds a module's output.
package com.intellij.packaging.elements;

public interface ModuleOutputElementMarker {
  String getModuleName();
}
