// Stand-in for the host platform's SideBorder.
package com.intellij.ui;

public class SideBorder {
}
