// Stand-in for the host platform's DiffDialogHints.
package com.intellij.diff;

public class DiffDialogHints {
}
