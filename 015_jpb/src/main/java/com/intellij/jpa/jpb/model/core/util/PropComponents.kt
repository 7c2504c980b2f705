package com.intellij.jpa.jpb.model.core.util

import com.intellij.ide.util.PropertiesComponent
import com.intellij.openapi.project.Project
import kotlin.reflect.KProperty

/** The stored properties of the project, or of the application when there is no project. */
internal fun propComponent(project: Project?): PropertiesComponent =
    if (project == null) PropertiesComponent.getInstance() else PropertiesComponent.getInstance(project)

/** The key of a delegated property: the given name, or the owner's class name and the property name. */
internal fun propName(name: String?, thisRef: Any?, property: KProperty<*>): String =
    name ?: thisRef?.let { it::class.java.name + "." + property.name } ?: property.name
