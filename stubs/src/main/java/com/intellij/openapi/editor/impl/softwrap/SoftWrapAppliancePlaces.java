// Stand-in for the host platform's SoftWrapAppliancePlaces: the kinds of editors soft wraps are set for.
package com.intellij.openapi.editor.impl.softwrap;

public enum SoftWrapAppliancePlaces { MAIN_EDITOR, CONSOLE, PREVIEW }
