// Stand-in for the host platform's ApplicationBundle.
package com.intellij.openapi.application;

public class ApplicationBundle {
}
