// Stand-in for the host platform's Strings.
package com.intellij.openapi.util.text;

public class Strings {
}
