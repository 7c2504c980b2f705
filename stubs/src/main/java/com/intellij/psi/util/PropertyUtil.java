// Stand-in for the host platform's PropertyUtil.
package com.intellij.psi.util;

public class PropertyUtil extends PropertyUtilBase {
}
