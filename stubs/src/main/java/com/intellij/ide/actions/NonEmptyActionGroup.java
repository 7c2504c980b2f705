// Stand-in for the host platform's NonEmptyActionGroup.
package com.intellij.ide.actions;

public class NonEmptyActionGroup {
}
