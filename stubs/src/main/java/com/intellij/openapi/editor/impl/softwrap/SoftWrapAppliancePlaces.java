// Stand-in for the host platform's SoftWrapAppliancePlaces.
package com.intellij.openapi.editor.impl.softwrap;

public class SoftWrapAppliancePlaces {
}
