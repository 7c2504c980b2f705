// Stand-in for the host platform's ReplacePathToMacroMap: replaces paths by macros in stored settings.
package com.intellij.application.options;

import com.intellij.openapi.components.PathMacroMap;

public class ReplacePathToMacroMap extends PathMacroMap {
}
