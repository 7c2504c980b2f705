// Stand-in for the host platform's NonTrivialActionGroup: a group that is hidden when it has no children.
package com.intellij.ide.actions;

public class NonTrivialActionGroup extends NonEmptyActionGroup {
}
