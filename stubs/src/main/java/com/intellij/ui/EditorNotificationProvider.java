// Stand-in for the host platform's EditorNotificationProvider.
package com.intellij.ui;

public interface EditorNotificationProvider {
}
