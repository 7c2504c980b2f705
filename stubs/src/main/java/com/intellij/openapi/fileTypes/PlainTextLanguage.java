// Stand-in for the host platform's PlainTextLanguage.
package com.intellij.openapi.fileTypes;

public class PlainTextLanguage {
}
