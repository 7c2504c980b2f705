// Stand-in for the host platform's SynchronizedClearableLazy.
package com.intellij.util.concurrency;

public class SynchronizedClearableLazy {
}
