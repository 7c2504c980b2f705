// Stand-in for the host platform's UniqueVFilePathBuilder.
package com.intellij.openapi.fileEditor;

public class UniqueVFilePathBuilder {
}
