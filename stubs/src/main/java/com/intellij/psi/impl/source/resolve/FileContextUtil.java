// Stand-in for the host platform's FileContextUtil.
package com.intellij.psi.impl.source.resolve;

public class FileContextUtil {
}
