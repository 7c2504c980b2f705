// Stand-in for the host platform's CheckboxTreeListener.
package com.intellij.ui;

public interface CheckboxTreeListener {
}
