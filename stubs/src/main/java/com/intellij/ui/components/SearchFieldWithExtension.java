// Stand-in for the host platform's SearchFieldWithExtension.
package com.intellij.ui.components;

public class SearchFieldWithExtension {
}
