// Stand-in for the host platform's Conditions.
package com.intellij.openapi.util;

public class Conditions {
}
