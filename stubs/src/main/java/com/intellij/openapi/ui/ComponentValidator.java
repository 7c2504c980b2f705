// Stand-in for the host platform's ComponentValidator.
package com.intellij.openapi.ui;

public class ComponentValidator {
}
