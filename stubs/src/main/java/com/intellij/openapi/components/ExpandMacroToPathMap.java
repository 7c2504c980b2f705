// Stand-in for the host platform's ExpandMacroToPathMap: replaces macros by paths in stored settings.
package com.intellij.openapi.components;

public class ExpandMacroToPathMap extends PathMacroMap {
}
