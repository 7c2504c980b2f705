// Stand-in for the host platform's ClientProperty.
package com.intellij.ui;

public class ClientProperty {
}
