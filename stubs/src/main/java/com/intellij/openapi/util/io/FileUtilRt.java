// Stand-in for the host platform's FileUtilRt.
package com.intellij.openapi.util.io;

public class FileUtilRt {
}
