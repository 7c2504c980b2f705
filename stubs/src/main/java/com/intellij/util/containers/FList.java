// Stand-in for the host platform's FList.
package com.intellij.util.containers;

public class FList {
}
