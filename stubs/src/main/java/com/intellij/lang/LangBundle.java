// Stand-in for the host platform's LangBundle.
package com.intellij.lang;

public class LangBundle {
}
