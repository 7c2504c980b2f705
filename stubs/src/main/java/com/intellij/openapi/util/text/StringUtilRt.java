// Stand-in for the host platform's StringUtilRt.
package com.intellij.openapi.util.text;

public class StringUtilRt {
}
