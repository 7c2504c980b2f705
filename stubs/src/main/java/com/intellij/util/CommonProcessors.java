// Stand-in for the host platform's CommonProcessors.
package com.intellij.util;

public class CommonProcessors {
}
