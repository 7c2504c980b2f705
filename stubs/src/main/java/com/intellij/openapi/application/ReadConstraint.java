// Stand-in for the host platform's ReadConstraint.
package com.intellij.openapi.application;

public class ReadConstraint {
}
