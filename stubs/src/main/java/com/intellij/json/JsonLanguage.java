// Stand-in for the host platform's JsonLanguage.
package com.intellij.json;

public class JsonLanguage {
}
