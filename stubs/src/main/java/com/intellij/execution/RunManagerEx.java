// Stand-in for the host platform's RunManagerEx.
package com.intellij.execution;

public class RunManagerEx {
}
