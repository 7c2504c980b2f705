// Stand-in for the host platform's SortedComboBoxModel.
package com.intellij.ui;

public class SortedComboBoxModel {
}
