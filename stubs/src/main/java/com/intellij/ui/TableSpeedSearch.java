// Stand-in for the host platform's TableSpeedSearch.
package com.intellij.ui;

public class TableSpeedSearch {
}
