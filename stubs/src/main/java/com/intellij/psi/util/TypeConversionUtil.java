// Stand-in for the host platform's TypeConversionUtil.
package com.intellij.psi.util;

public final class TypeConversionUtil {
}
