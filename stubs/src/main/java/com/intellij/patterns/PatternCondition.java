// Stand-in for the host platform's PatternCondition.
package com.intellij.patterns;

public class PatternCondition {
}
