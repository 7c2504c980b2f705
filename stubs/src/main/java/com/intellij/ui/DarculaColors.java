// Stand-in for the host platform's DarculaColors (called members only).
package com.intellij.ui;

public class DarculaColors {
}
