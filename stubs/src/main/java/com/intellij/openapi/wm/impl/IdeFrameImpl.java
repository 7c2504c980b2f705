// Stand-in for the host platform's IdeFrameImpl: the window of a project frame.
package com.intellij.openapi.wm.impl;

public class IdeFrameImpl extends javax.swing.JFrame implements com.intellij.openapi.wm.IdeFrame {
}
