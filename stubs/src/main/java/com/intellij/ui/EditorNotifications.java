// Stand-in for the host platform's EditorNotifications.
package com.intellij.ui;

public class EditorNotifications {
}
