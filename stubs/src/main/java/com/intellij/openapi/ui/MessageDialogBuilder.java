// Stand-in for the host platform's MessageDialogBuilder.
package com.intellij.openapi.ui;

public class MessageDialogBuilder {
}
