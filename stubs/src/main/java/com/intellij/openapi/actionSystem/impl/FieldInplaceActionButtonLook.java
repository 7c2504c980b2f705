// Stand-in for the host platform's FieldInplaceActionButtonLook.
package com.intellij.openapi.actionSystem.impl;

public class FieldInplaceActionButtonLook extends com.intellij.openapi.actionSystem.ex.ActionButtonLook {
}
