// Stand-in for the host platform's SegmentedButtonComponent (called members only).
package com.intellij.ui.dsl.builder.components;

public interface SegmentedButtonComponent {
}
