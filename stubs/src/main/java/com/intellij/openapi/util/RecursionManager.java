// Stand-in for the host platform's RecursionManager.
package com.intellij.openapi.util;

public class RecursionManager {
}
