// Stand-in for the host platform's ComboboxSpeedSearch.
package com.intellij.ui;

public class ComboboxSpeedSearch {
}
