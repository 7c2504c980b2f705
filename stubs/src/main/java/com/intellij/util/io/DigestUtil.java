// Stand-in for the host platform's DigestUtil.
package com.intellij.util.io;

public class DigestUtil {
}
