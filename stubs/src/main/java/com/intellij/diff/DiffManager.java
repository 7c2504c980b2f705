// Stand-in for the host platform's DiffManager.
package com.intellij.diff;

public class DiffManager {
}
