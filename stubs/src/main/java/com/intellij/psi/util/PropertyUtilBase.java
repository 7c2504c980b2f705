// Stand-in for the host platform's PropertyUtilBase.
package com.intellij.psi.util;

public class PropertyUtilBase {
}
