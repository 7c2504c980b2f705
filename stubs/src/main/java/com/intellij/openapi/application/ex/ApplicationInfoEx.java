// Stand-in for the host platform's ApplicationInfoEx (called members only).
package com.intellij.openapi.application.ex;

public class ApplicationInfoEx {
}
