// Stand-in for the host platform's AlignY.
package com.intellij.ui.dsl.builder;

public class AlignY {
}
