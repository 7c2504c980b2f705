// Stand-in for the host platform's LoadingState (called members only).
package com.intellij.diagnostic;

public class LoadingState {
}
