// Stand-in for the host platform's UnscaledGaps.
package com.intellij.ui.dsl.gridLayout;

public class UnscaledGaps {
}
