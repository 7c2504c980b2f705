// Stand-in for the host platform's ExtractSuperClassUtil.
package com.intellij.refactoring.extractSuperclass;

public class ExtractSuperClassUtil {
}
