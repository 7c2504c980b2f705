// Stand-in for the host platform's ScaleContext (called members only).
package com.intellij.ui.scale;

public class ScaleContext {
}
