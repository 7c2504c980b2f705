// Stand-in for the host platform's LightweightWindowEvent.
package com.intellij.openapi.ui.popup;

public class LightweightWindowEvent {
}
