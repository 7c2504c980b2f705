// Stand-in for the host platform's EdtExecutorService (called members only).
package com.intellij.util.concurrency;

public class EdtExecutorService {
}
