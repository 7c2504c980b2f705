// Stand-in for the host platform's MessageType.
package com.intellij.openapi.ui;

public class MessageType {
}
