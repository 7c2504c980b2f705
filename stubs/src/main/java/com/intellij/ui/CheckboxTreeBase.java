// Stand-in for the host platform's CheckboxTreeBase.
package com.intellij.ui;

public class CheckboxTreeBase {
}
