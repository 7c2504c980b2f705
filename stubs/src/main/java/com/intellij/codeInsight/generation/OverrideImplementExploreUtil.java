// Stand-in for the host platform's OverrideImplementExploreUtil.
package com.intellij.codeInsight.generation;

public class OverrideImplementExploreUtil {
}
