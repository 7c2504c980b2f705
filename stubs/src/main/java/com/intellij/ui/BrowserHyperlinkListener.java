// Stand-in for the host platform's BrowserHyperlinkListener (called members only).
package com.intellij.ui;

public class BrowserHyperlinkListener {
}
