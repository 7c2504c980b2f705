// Stand-in for the host platform's SystemProperties.
package com.intellij.util;

public class SystemProperties {
}
