// Stand-in for the host platform's JsonFileType.
package com.intellij.json;

public class JsonFileType {
}
