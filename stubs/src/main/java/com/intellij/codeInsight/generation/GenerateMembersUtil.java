// Stand-in for the host platform's GenerateMembersUtil.
package com.intellij.codeInsight.generation;

public class GenerateMembersUtil {
}
