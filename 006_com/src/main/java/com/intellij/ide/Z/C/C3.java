package com.intellij.ide.Z.C;

/** An action of a notification spec (CV); the notification action is made from it through a hidden id. */
public interface C3 {
}
