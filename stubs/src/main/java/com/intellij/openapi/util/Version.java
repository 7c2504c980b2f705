// Stand-in for the host platform's Version.
package com.intellij.openapi.util;

public class Version {
}
