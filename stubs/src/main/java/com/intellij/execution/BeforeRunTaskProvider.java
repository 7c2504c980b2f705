// Stand-in for the host platform's BeforeRunTaskProvider.
package com.intellij.execution;

public class BeforeRunTaskProvider {
}
