// Stand-in for the host platform's SVGLoader (called members only).
package com.intellij.util;

public class SVGLoader {
}
