// Stand-in for the host platform's SystemInfoRt.
package com.intellij.openapi.util;

public class SystemInfoRt {
}
