// Stand-in for the host platform's Align.
package com.intellij.ui.dsl.builder;

public class Align {
}
