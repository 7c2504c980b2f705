package com.intellij.jpa.jpb.model.core.multilanguage

import com.intellij.openapi.extensions.PluginDescriptor
import com.intellij.openapi.project.Project
import com.intellij.util.xmlb.annotations.Attribute

/**
 * One registration on the languageService extension point: the service interface, the language id
 * and the implementation class. The implementation is created on first use.
 */
class HLanguageServiceEP {
    @Attribute("language")
    var language: String = ""

    @Attribute("serviceInterface")
    var serviceInterface: String = ""

    @Attribute("implementationClass")
    var implementationClass: String = ""

    /** The plug-in that registered the service, when the host tells it. */
    var pluginDescriptor: PluginDescriptor? = null

    /** The class loader of the registering plug-in. */
    val loaderForClass: ClassLoader
        get() = pluginDescriptor?.pluginClassLoader ?: HLanguageServiceEP::class.java.classLoader

    /** Creates the implementation, handing it the project when its constructor takes one. */
    fun createInstance(project: Project, pluginDescriptor: PluginDescriptor?): Any {
        // A descriptor passed in wins over the stored one; with neither, this class's own loader
        // is used.
        val loader = pluginDescriptor?.pluginClassLoader ?: loaderForClass
        val type = loader.loadClass(implementationClass)
        // A one-argument constructor is taken if its parameter can hold a Project, including one
        // typed as a supertype of Project.
        val withProject = type.declaredConstructors.firstOrNull { it.parameterCount == 1 && it.parameterTypes[0].isAssignableFrom(Project::class.java) }
        if (withProject != null) {
            // The constructor need not be public.
            withProject.isAccessible = true
            return withProject.newInstance(project)
        }
        // Otherwise a no-argument constructor must exist; getDeclaredConstructor throws
        // NoSuchMethodException when there is none.
        val noArguments = type.getDeclaredConstructor()
        noArguments.isAccessible = true
        return noArguments.newInstance()
    }
}
