// Stand-in for the host platform's FileTypeRegistry.
package com.intellij.openapi.fileTypes;

public class FileTypeRegistry {
}
