// Stand-in for the host platform's IdeBorderFactory.
package com.intellij.ui;

public class IdeBorderFactory {
}
