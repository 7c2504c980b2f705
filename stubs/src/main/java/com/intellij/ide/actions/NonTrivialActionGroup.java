// Stand-in for the host platform's NonTrivialActionGroup.
package com.intellij.ide.actions;

public class NonTrivialActionGroup {
}
