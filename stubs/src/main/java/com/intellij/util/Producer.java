// Stand-in for the host platform's Producer (called members only).
package com.intellij.util;

public class Producer<T> {
}
