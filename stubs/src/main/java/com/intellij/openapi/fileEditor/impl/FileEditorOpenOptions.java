// Stand-in for the host platform's FileEditorOpenOptions.
package com.intellij.openapi.fileEditor.impl;

public class FileEditorOpenOptions {
}
