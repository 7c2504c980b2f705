// Stand-in for the host platform's ClassUtil.
package com.intellij.psi.util;

public final class ClassUtil {
}
