// Stand-in for the host platform's ColorChooserService.
package com.intellij.ui;

public class ColorChooserService {
}
