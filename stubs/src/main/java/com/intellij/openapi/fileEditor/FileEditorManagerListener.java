// Stand-in for the host platform's FileEditorManagerListener.
package com.intellij.openapi.fileEditor;

public interface FileEditorManagerListener {
}
