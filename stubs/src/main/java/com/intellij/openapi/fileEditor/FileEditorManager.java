// Stand-in for the host platform's FileEditorManager.
package com.intellij.openapi.fileEditor;

public abstract class FileEditorManager {
}
