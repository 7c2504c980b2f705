// Stand-in for the host platform's LayeredIcon.
package com.intellij.ui;

public class LayeredIcon {
}
