// Stand-in for the host platform's BaseImpl: the base of framework model element implementations.
package com.intellij.jam.model.common;

public abstract class BaseImpl implements CommonModelElement {
}
