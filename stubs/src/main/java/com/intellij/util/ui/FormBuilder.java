// Stand-in for the host platform's FormBuilder.
package com.intellij.util.ui;

public class FormBuilder {
}
