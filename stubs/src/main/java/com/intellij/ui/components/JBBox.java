// Stand-in for the host platform's JBBox (called members only).
package com.intellij.ui.components;

public class JBBox {
}
