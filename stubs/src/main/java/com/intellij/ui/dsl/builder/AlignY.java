// Stand-in for the host platform's AlignY: how a cell is placed in its space vertically.
package com.intellij.ui.dsl.builder;

public enum AlignY { TOP, CENTER, BOTTOM, FILL }
