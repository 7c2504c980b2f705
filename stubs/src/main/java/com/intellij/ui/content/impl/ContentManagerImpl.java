// Stand-in for the host platform's ContentManagerImpl.
package com.intellij.ui.content.impl;

public class ContentManagerImpl {
}
