package org.jetbrains.idea.maven.ext.javaee.ear

import com.intellij.javaee.application.model.xml.application.JavaeeApplication

/** Adds a web module (with its context root) or an EJB module to application.xml. */
internal class FacetXmlAppender(private val isWeb: Boolean, private val relativePath: String, private val contextRoot: String)
  : EarFacetConfigurator.ApplicationXmlAppender {
  override fun append(root: JavaeeApplication) {
    // Each append adds a new module element, so appending twice gives two.
    val module = root.addModule()
    if (isWeb) {
      module.web.webUri.setValue(relativePath)
      // Only web modules get a context root.
      module.web.contextRoot.setValue(contextRoot)
    }
    else {
      module.ejb.setValue(relativePath)
    }
  }
}

/** Adds a library as a Java module to application.xml. */
internal class JavaModuleXmlAppender(private val relativePath: String) : EarFacetConfigurator.ApplicationXmlAppender {
  override fun append(root: JavaeeApplication) {
    // A new module element holding only the library's path.
    root.addModule().java.setValue(relativePath)
  }
}
