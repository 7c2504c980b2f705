// Stand-in for the host platform's GridBag.
package com.intellij.util.ui;

public class GridBag {
}
