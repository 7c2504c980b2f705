// Stand-in for the host platform's ProjectTreeStructure.
package com.intellij.ide.projectView.impl;

public abstract class ProjectTreeStructure extends ProjectAbstractTreeStructureBase implements com.intellij.ide.projectView.ViewSettings {
}
