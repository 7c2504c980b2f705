// Stand-in for the host platform's ContentUI: how a content manager lays out its contents.
package com.intellij.ui.content;

public interface ContentUI {
}
