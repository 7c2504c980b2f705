// Stand-in for the host platform's JBEditorTabs: the tabs of an editor window.
package com.intellij.ui.tabs.impl;

public class JBEditorTabs extends JBTabsImpl { }
