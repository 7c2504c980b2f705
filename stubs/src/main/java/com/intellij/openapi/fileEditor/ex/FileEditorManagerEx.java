// Stand-in for the host platform's FileEditorManagerEx.
package com.intellij.openapi.fileEditor.ex;

public class FileEditorManagerEx {
}
