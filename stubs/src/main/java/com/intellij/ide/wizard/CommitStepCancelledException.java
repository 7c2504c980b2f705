// Stand-in for the host platform's CommitStepCancelledException.
package com.intellij.ide.wizard;

public class CommitStepCancelledException extends Exception {
}
