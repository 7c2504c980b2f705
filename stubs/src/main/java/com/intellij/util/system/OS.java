// Stand-in for the host platform's OS (called members only).
package com.intellij.util.system;

public enum OS {
}
