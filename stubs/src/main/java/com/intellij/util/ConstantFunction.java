// Stand-in for the host platform's ConstantFunction.
package com.intellij.util;

public class ConstantFunction {
}
