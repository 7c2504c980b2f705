/*
 * Builds the Jakarta EE and Java EE project wizard: it offers starters, their libraries and
 * categories, then turns the user's choices into the files of a new project. starterPack builds
 * one starter per platform version, each with its own dependency config and library list.
 * getAssets, getGeneratorContextProperties and filePathsToOpen all read the shared starterContext
 * (build system, language, template type, selected library ids) and use the same library-id
 * checks. Those checks decide which samples and descriptors are generated and whether the build is
 * set up as a war. validateConfiguration checks the chosen JDK against the starter's minimum
 * version. applyAdditionalChanges passes the finished module to the registered integration
 * extensions.
 */
package com.intellij.javaee.starter

import com.intellij.icons.AllIcons
import com.intellij.ide.fileTemplates.FileTemplate
import com.intellij.ide.fileTemplates.FileTemplateManager
import com.intellij.ide.starters.JavaStartersBundle
import com.intellij.ide.starters.local.DependencyConfig
import com.intellij.ide.starters.local.GeneratorAsset
import com.intellij.ide.starters.local.GeneratorEmptyDirectory
import com.intellij.ide.starters.local.GeneratorTemplateFile
import com.intellij.ide.starters.local.Library
import com.intellij.ide.starters.local.LibraryCategory
import com.intellij.ide.starters.local.StandardAssetsProvider
import com.intellij.ide.starters.local.Starter
import com.intellij.ide.starters.local.StarterContextProvider
import com.intellij.ide.starters.local.StarterModuleBuilder
import com.intellij.ide.starters.local.StarterPack
import com.intellij.ide.starters.local.wizard.StarterInitialStep
import com.intellij.ide.starters.shared.LibraryLink
import com.intellij.ide.starters.shared.LibraryLinkType
import com.intellij.ide.starters.shared.StarterLanguage
import com.intellij.ide.starters.shared.StarterProjectType
import com.intellij.ide.starters.shared.StarterSettings
import com.intellij.ide.starters.shared.StarterTestRunner
import com.intellij.javaee.J2EEBundle
import com.intellij.openapi.module.Module
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.projectRoots.JavaSdk
import com.intellij.openapi.projectRoots.JavaSdkVersion
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.ultimate.PluginVerifier
import com.intellij.util.containers.ContainerUtil
import icons.JavaUltimateIcons
import java.util.function.Consumer
import javax.swing.Icon

/**
 * A starter module builder whose wizard state lives in the inherited starterContext, which every
 * generation method below reads rather than taking parameters.
 */
class JavaeeModuleBuilder : StarterModuleBuilder() {
  init {
    // Runs as soon as the builder is constructed, before any wizard property is read.
    PluginVerifier.verifyUltimatePlugin()
  }

  override val builderId: String
    get() = "javaee"
  override val name: String
    get() = "Jakarta EE"
  override val presentableName: String
    get() = "Jakarta EE"
  override val description: String
    get() = J2EEBundle.message("javaee.starter.module.builder.description")
  override val nodeIcon: Icon
    get() = JavaUltimateIcons.Javaee.JakartaEE
  /**
   * Sorts this builder three weight units past the base value, so if the inherited weight were 10
   * this one reports 13.
   */
  override val weight: Int
    get() = super.weight + 3
  /**
   * Uses a Jakarta EE specific first wizard step; JavaeeWizardInitialStep.getTemplateType later
   * reads the application type chosen there.
   */
  override fun createOptionsStep(contextProvider: StarterContextProvider): StarterInitialStep {
    return JavaeeWizardInitialStep(contextProvider)
  }

  /**
   * Only Maven and Gradle are offered, which is why getAssets and filePathsToOpen branch on
   * exactly these two project types.
   */
  override val projectTypes: List<StarterProjectType>
    get() = listOf(StarterSettings.MAVEN_PROJECT, StarterSettings.GRADLE_PROJECT)
  /**
   * The chosen language's id is used as the source directory name and inside the sample template
   * names in getAssets.
   */
  override val languages: List<StarterLanguage>
    get() = listOf(StarterSettings.JAVA_STARTER_LANGUAGE, StarterSettings.KOTLIN_STARTER_LANGUAGE, StarterSettings.GROOVY_STARTER_LANGUAGE)

  /**
   * JUnit is the only test runner offered.
   */
  override val testFrameworks: List<StarterTestRunner>
    get() = listOf(StarterSettings.JUNIT_TEST_RUNNER)

  /**
   * Rebuilt on every read, so the categories and library lists are fresh objects each time and
   * nothing is cached between calls.
   */
  override val starterPack: StarterPack
    get() {
      // Ids that the Full Platform entry may pull in as possibleDependencies; each id must match a
      // Library id for it to refer to anything.
      val fullPlatformLibs: Set<String> = setOf(
        "web-api", "core-api", "batch", "bean-validation", "cdi", "concurrency", "connector",
        "ejb", "json-b", "json-p", "jms", "jpa", "jax-rs", "security", "jsf", "servlet", "transaction", "websocket", "jax-ws", "data"
      )
      // The Web Profile subset of the same ids, used for the web-api entry's possibleDependencies.
      val webProfileLibs: Set<String> = setOf(
        "bean-validation", "cdi", "ejb", "json-b", "json-p", "jpa", "jax-rs", "security", "jsf", "servlet", "transaction", "websocket", "data"
      )
      // The Core Profile subset, attached only to the core-api entry, which getJakartaLibraries
      // creates from version 10 on.
      val coreProfileLibs: Set<String> = setOf(
        "cdi", "json-b", "json-p", "jax-rs"
      )
      // Category id "specs" holds the specification APIs; collapsedDependencyCategories refers to
      // it by this same string.
      val specsCategory = LibraryCategory(
        "specs", AllIcons.Nodes.ModuleGroup,
        J2EEBundle.message("javaee.starter.category.specifications.title"),
        J2EEBundle.message("javaee.starter.category.specifications.description")
      )
      // Category id "libs" holds concrete implementations such as Jersey, Hibernate and Weld.
      val libsCategory = LibraryCategory(
        "libs", AllIcons.Nodes.PpLibFolder,
        J2EEBundle.message("javaee.starter.category.implementations.title"),
        J2EEBundle.message("javaee.starter.category.implementations.description")
      )
      // Each starter id written here must also be handled by getMinimalSdkVersion and by the three
      // template-name functions at the end, which throw for any id they do not list.
      val starters = listOf(
        Starter(
          "javaee8",
          "Java EE 8",
          getDependencyConfig("/starter/javaee8.pom"),
          getJavaeeLibraries(specsCategory, fullPlatformLibs, webProfileLibs, libsCategory)
        ),
        Starter(
          "jakartaee9",
          "Jakarta EE 9.1",
          getDependencyConfig("/starter/jakartaee9.pom"),
          getJakartaLibraries(9, fullPlatformLibs, webProfileLibs, coreProfileLibs, specsCategory, libsCategory)
        ),
        Starter(
          "jakartaee10",
          "Jakarta EE 10",
          getDependencyConfig("/starter/jakartaee10.pom"),
          getJakartaLibraries(10, fullPlatformLibs, webProfileLibs, coreProfileLibs, specsCategory, libsCategory)
        ),
        Starter(
          "jakartaee11",
          "Jakarta EE 11",
          getDependencyConfig("/starter/jakartaee11.pom"),
          getJakartaLibraries(11, fullPlatformLibs, webProfileLibs, coreProfileLibs, specsCategory, libsCategory)
        )
      )
      // The first argument is a starter id and has to equal one of the ids above; here it names
      // the Jakarta EE 11 entry.
      return StarterPack("jakartaee11", starters)
    }

  /**
   * Builds the Java EE 8 library list, using javax group ids for the specifications and a separate
   * group of implementation libraries.
   */
  private fun getJavaeeLibraries(
    specsCategory: LibraryCategory,
    fullPlatformLibs: Set<String>,
    webProfileLibs: Set<String>,
    libsCategory: LibraryCategory
  ): List<Library> {
    // A mutable list filled in a fixed order: Full Platform and Web Profile first, then single
    // specifications, then implementations.
    val libraries = ArrayList<Library>()
    // The Full Platform entry carries the website and specification links and lists
    // fullPlatformLibs as its possible dependencies.
    libraries.add(Library(
      "javaee-api", JavaUltimateIcons.Javaee.JavaeeAppModule, "Full Platform",
      J2EEBundle.message("javaee.starter.library.javaee-api8.description"), "javax", "javaee-api",
      listOf(
        LibraryLink(LibraryLinkType.WEBSITE, "https://www.oracle.com/java/technologies/java-ee-glance.html"),
        LibraryLink(LibraryLinkType.SPECIFICATION, "https://jcp.org/en/jsr/detail?id=366")
      ), specsCategory,
      possibleDependencies = fullPlatformLibs
    ))
    // Web Profile is the only other entry with possibleDependencies; the rest list none.
    libraries.add(Library(
      "web-api", JavaUltimateIcons.Web.WebModule, "Web Profile",
      J2EEBundle.message("javaee.starter.library.web-api.description"), "javax", "javaee-web-api",
      category = specsCategory, possibleDependencies = webProfileLibs
    ))
    libraries.add(
      Library(
        "batch", JavaUltimateIcons.Javaee.EjbModule, "Batch",
        J2EEBundle.message("javaee.starter.library.batch.description"), "javax.batch", "javax.batch-api", category = specsCategory
      )
    )
    libraries.add(Library(
      "bean-validation", JavaUltimateIcons.Javaee.EjbModule, "Bean Validation",
      J2EEBundle.message("javaee.starter.library.bean-validation.description"), "javax.validation", "validation-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "cdi", JavaUltimateIcons.Javaee.EjbModule, "Contexts and Dependency Injection (CDI)",
      J2EEBundle.message("javaee.starter.library.cdi.description"), "javax.enterprise", "cdi-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "concurrency", JavaUltimateIcons.Javaee.EjbModule, "Concurrency Utils",
      J2EEBundle.message("javaee.starter.library.concurrency.description"), "javax.enterprise.concurrent",
      "javax.enterprise.concurrent-api", category = specsCategory
    ))
    libraries.add(Library(
      "connector", JavaUltimateIcons.Javaee.EjbModule, "Connector Architecture (JCA)",
      J2EEBundle.message("javaee.starter.library.connector.description"), "javax.resource", "javax.resource-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "ejb", JavaUltimateIcons.Javaee.EjbModule, "Enterprise Java Beans (EJB)",
      J2EEBundle.message("javaee.starter.library.ejb.description"), "javax.ejb", "javax.ejb-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "json-b", JavaUltimateIcons.Javaee.EjbModule, "JSON Binding (JSON-B)",
      J2EEBundle.message("javaee.starter.library.json-b.description"), "javax.json.bind", "javax.json.bind-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "json-p", JavaUltimateIcons.Javaee.EjbModule, "JSON Processing (JSON-P)",
      J2EEBundle.message("javaee.starter.library.json-p.description"), "javax.json", "javax.json-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "jms", JavaUltimateIcons.Javaee.EjbModule, "Message Service (JMS)",
      J2EEBundle.message("javaee.starter.library.jms.description"), "javax.jms", "javax.jms-api",
      category = specsCategory
    ))
    // MVC appears here with a javax group id; the Jakarta lists carry their own mvc entry under a
    // jakarta group id.
    libraries.add(Library(
      "mvc", JavaUltimateIcons.Javaee.EjbModule, "Model View Controller (MVC)",
      J2EEBundle.message("javaee.starter.library.mvc.description"), "javax.mvc",
      "javax.mvc-api", category = specsCategory
    ))
    libraries.add(Library(
      "jpa", JavaUltimateIcons.Javaee.EjbModule, "Persistence (JPA)",
      J2EEBundle.message("javaee.starter.library.jpa.description"), "javax.persistence",
      "javax.persistence-api", category = specsCategory
    ))
    libraries.add(Library(
      "jax-rs", JavaUltimateIcons.Javaee.EjbModule, "RESTful Web Services (JAX-RS)",
      J2EEBundle.message("javaee.starter.library.jaxrs.description"), "javax.ws.rs", "javax.ws.rs-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "security", JavaUltimateIcons.Javaee.EjbModule, "Security",
      J2EEBundle.message("javaee.starter.library.security.description"), "javax.security.enterprise",
      "javax.security.enterprise-api", category = specsCategory
    ))
    libraries.add(Library(
      "jsf", JavaUltimateIcons.Javaee.EjbModule, "Server Faces (JSF)",
      J2EEBundle.message("javaee.starter.library.jsf.description"), "javax.faces", "javax.faces-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "servlet", JavaUltimateIcons.Javaee.EjbModule, "Servlet",
      J2EEBundle.message("javaee.starter.library.servlet.description"), "javax.servlet", "javax.servlet-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "transaction", JavaUltimateIcons.Javaee.EjbModule, "Transaction (JTA)",
      J2EEBundle.message("javaee.starter.library.jta.description"), "javax.transaction", "javax.transaction-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "websocket", JavaUltimateIcons.Javaee.EjbModule, "WebSocket",
      J2EEBundle.message("javaee.starter.library.websocket.description"), "javax.websocket", "javax.websocket-api",
      category = specsCategory
    ))
    libraries.add(Library(
      "jax-ws", JavaUltimateIcons.Javaee.EjbModule, "XML Web Services (JAX-WS)",
      J2EEBundle.message("javaee.starter.library.jaxws.description"), "javax.xml.ws", "jaxws-api",
      category = specsCategory
    ))

    // Implementations start here and go into libsCategory; CXF, ActiveMQ, RESTEasy, RabbitMQ and
    // Thymeleaf occur only in this Java EE 8 list.
    libraries.add(Library(
      "cxf-rs", AllIcons.Nodes.PpLib, "Apache CXF REST Server (JAX-RS)",
      J2EEBundle.message("javaee.starter.library.cxf.description"), "org.apache.cxf",
      "cxf-rt-frontend-jaxrs", category = libsCategory
    ))
    libraries.add(Library(
      "cxf-ws", AllIcons.Nodes.PpLib, "Apache CXF XML Web Service (JAX-WS)",
      J2EEBundle.message("javaee.starter.library.cxf.description"), "org.apache.cxf",
      "cxf-rt-frontend-jaxws", category = libsCategory
    ))
    libraries.add(Library(
      "activemq", AllIcons.Nodes.PpLib, "Apache ActiveMQ Client",
      J2EEBundle.message("javaee.starter.library.activemq.description"), "org.apache.activemq",
      "activemq-client", category = libsCategory
    ))
    libraries.add(Library(
      "jersey-server", AllIcons.Nodes.PpLib, "Eclipse Jersey Server",
      J2EEBundle.message("javaee.starter.library.jersey.description"), "org.glassfish.jersey.containers",
      "jersey-container-servlet", category = libsCategory
    ))
    libraries.add(Library(
      "jersey-client", AllIcons.Nodes.PpLib, "Eclipse Jersey Client",
      J2EEBundle.message("javaee.starter.library.jersey.description"), "org.glassfish.jersey.core", "jersey-client",
      category = libsCategory
    ))
    libraries.add(Library(
      "eclipselink", AllIcons.Nodes.PpLib, "EclipseLink",
      J2EEBundle.message("javaee.starter.library.eclipselink.description"), "org.eclipse.persistence",
      "eclipselink", category = libsCategory
    ))
    libraries.add(Library(
      "hibernate", AllIcons.Nodes.PpLib, "Hibernate",
      J2EEBundle.message("javaee.starter.library.hibernate.description"), "org.hibernate",
      "hibernate-core", category = libsCategory
    ))
    libraries.add(Library(
      "hibernate-validator", AllIcons.Nodes.PpLib, "Hibernate Validator",
      J2EEBundle.message("javaee.starter.library.hibernate-validator.description"), "org.hibernate.validator", "hibernate-validator",
      category = libsCategory
    ))
    libraries.add(Library(
      "mojarra", AllIcons.Nodes.PpLib, "Mojarra Server Faces",
      J2EEBundle.message("javaee.starter.library.mojarra.description"), "org.glassfish", "jakarta.faces",
      category = libsCategory
    ))
    // The id "resteasy" is one of the ids isRsCapable accepts, so choosing it can enable the REST
    // samples.
    libraries.add(Library(
      "resteasy", AllIcons.Nodes.PpLib, "RESTEasy",
      J2EEBundle.message("javaee.starter.library.resteasy.description"), "org.jboss.resteasy", "resteasy-servlet-initializer",
      category = libsCategory
    ))
    libraries.add(Library(
      "rabbitmq", AllIcons.Nodes.PpLib, "RabbitMQ Client",
      J2EEBundle.message("javaee.starter.library.rabbitmq.description"), "com.rabbitmq", "amqp-client",
      category = libsCategory
    ))
    libraries.add(Library(
      "thymeleaf", AllIcons.Nodes.PpLib, "Thymeleaf",
      J2EEBundle.message("javaee.starter.library.thymeleaf.description"), "org.thymeleaf", "thymeleaf",
      category = libsCategory
    ))
    libraries.add(Library(
      "tyrus-server", AllIcons.Nodes.PpLib, "Tyrus Server",
      J2EEBundle.message("javaee.starter.library.tyrus-server.description"), "org.glassfish.tyrus", "tyrus-container-grizzly-server",
      category = libsCategory
    ))
    libraries.add(Library(
      "tyrus-client", AllIcons.Nodes.PpLib, "Tyrus Client",
      J2EEBundle.message("javaee.starter.library.tyrus-client.description"), "org.glassfish.tyrus.bundles", "tyrus-standalone-client",
      category = libsCategory
    ))
    libraries.add(Library(
      "weld", AllIcons.Nodes.PpLib, "Weld SE",
      J2EEBundle.message("javaee.starter.library.weld.description"), "org.jboss.weld.se", "weld-se-core",
      category = libsCategory
    ))
    return libraries
  }

  /**
   * Builds the library list for Jakarta EE version 9, 10 or 11; the version changes the Full
   * Platform description key and which version-gated entries exist.
   */
  private fun getJakartaLibraries(
    version: Int,
    fullPlatformLibs: Set<String>,
    webProfileLibs: Set<String>,
    coreProfileLibs: Set<String>,
    specsCategory: LibraryCategory,
    libsCategory: LibraryCategory
  ): List<Library> {
    // Entries that do not exist for the given version are null and filtered out below
    val libraries = arrayOf(
      Library(
        "javaee-api", JavaUltimateIcons.Javaee.JavaeeAppModule, "Full Platform",
        J2EEBundle.message(if (version == 9) "javaee.starter.library.jakarta-api9.description" else "javaee.starter.library.jakarta-api10.description"),
        "jakarta.platform", "jakarta.jakartaee-api",
        listOf(
          LibraryLink(LibraryLinkType.WEBSITE, "https://jakarta.ee/"),
          LibraryLink(LibraryLinkType.SPECIFICATION, "https://jakarta.ee/specifications/")
        ), specsCategory,
        possibleDependencies = fullPlatformLibs
      ),
      Library(
        "web-api", JavaUltimateIcons.Web.WebModule, "Web Profile",
        J2EEBundle.message("javaee.starter.library.web-api.description"),
        "jakarta.platform", "jakarta.jakartaee-web-api", category = specsCategory,
        possibleDependencies = webProfileLibs
      ),
      (if (version >= 10)
        Library(
          "core-api", JavaUltimateIcons.Javaee.JavaeeAppModule, "Core Profile",
          J2EEBundle.message("javaee.starter.library.core-api.description"),
          "jakarta.platform", "jakarta.jakartaee-core-api", category = specsCategory,
          possibleDependencies = coreProfileLibs
        )
       else null),
      Library(
        "batch", JavaUltimateIcons.Javaee.EjbModule, "Batch",
        J2EEBundle.message("javaee.starter.library.batch.description"),
        "jakarta.batch", "jakarta.batch-api", category = specsCategory
      ),
      Library(
        "bean-validation", JavaUltimateIcons.Javaee.EjbModule, "Bean Validation",
        J2EEBundle.message("javaee.starter.library.bean-validation.description"),
        "jakarta.validation", "jakarta.validation-api", category = specsCategory
      ),
      Library(
        "cdi", JavaUltimateIcons.Javaee.EjbModule, "Contexts and Dependency Injection (CDI)",
        J2EEBundle.message("javaee.starter.library.cdi.description"),
        "jakarta.enterprise", "jakarta.enterprise.cdi-api", category = specsCategory
      ),
      Library(
        "concurrency", JavaUltimateIcons.Javaee.EjbModule, "Concurrency Utils",
        J2EEBundle.message("javaee.starter.library.concurrency.description"),
        "jakarta.enterprise.concurrent", "jakarta.enterprise.concurrent-api", category = specsCategory
      ),
      Library(
        "connector", JavaUltimateIcons.Javaee.EjbModule, "Connector Architecture (JCA)",
        J2EEBundle.message("javaee.starter.library.connector.description"),
        "jakarta.resource", "jakarta.resource-api", category = specsCategory
      ),
      (if (version >= 11)
        Library(
          "data", JavaUltimateIcons.Javaee.EjbModule, "Data",
          J2EEBundle.message("javaee.starter.library.data.description"),
          "jakarta.data", "jakarta.data-api", category = specsCategory
        )
       else null),
      Library(
        "ejb", JavaUltimateIcons.Javaee.EjbModule, "Enterprise Java Beans (EJB)",
        J2EEBundle.message("javaee.starter.library.ejb.description"),
        "jakarta.ejb", "jakarta.ejb-api", category = specsCategory
      ),
      Library(
        "json-b", JavaUltimateIcons.Javaee.EjbModule, "JSON Binding (JSON-B)",
        J2EEBundle.message("javaee.starter.library.json-b.description"),
        "jakarta.json.bind", "jakarta.json.bind-api", category = specsCategory
      ),
      Library(
        "json-p", JavaUltimateIcons.Javaee.EjbModule, "JSON Processing (JSON-P)",
        J2EEBundle.message("javaee.starter.library.json-p.description"),
        "jakarta.json", "jakarta.json-api", category = specsCategory
      ),
      Library(
        "jms", JavaUltimateIcons.Javaee.EjbModule, "Message Service (JMS)",
        J2EEBundle.message("javaee.starter.library.jms.description"),
        "jakarta.jms", "jakarta.jms-api", category = specsCategory
      ),
      Library(
        "mvc", JavaUltimateIcons.Javaee.EjbModule, "Model View Controller (MVC)",
        J2EEBundle.message("javaee.starter.library.mvc.description"),
        "jakarta.mvc", "jakarta.mvc-api", category = specsCategory
      ),
      Library(
        "nosql", JavaUltimateIcons.Javaee.EjbModule, "NoSQL",
        J2EEBundle.message("javaee.starter.library.nosql.description"),
        "jakarta.nosql", "jakarta.nosql-api", category = specsCategory
      ),
      Library(
        "jpa", JavaUltimateIcons.Javaee.EjbModule, "Persistence (JPA)",
        J2EEBundle.message("javaee.starter.library.jpa.description"),
        "jakarta.persistence", "jakarta.persistence-api", category = specsCategory
      ),
      Library(
        "jax-rs", JavaUltimateIcons.Javaee.EjbModule, "RESTful Web Services (JAX-RS)",
        J2EEBundle.message("javaee.starter.library.jaxrs.description"),
        "jakarta.ws.rs", "jakarta.ws.rs-api", category = specsCategory
      ),
      Library(
        "security", JavaUltimateIcons.Javaee.EjbModule, "Security",
        J2EEBundle.message("javaee.starter.library.security.description"),
        "jakarta.security.enterprise", "jakarta.security.enterprise-api", category = specsCategory
      ),
      Library(
        "jsf", JavaUltimateIcons.Javaee.EjbModule, "Server Faces (JSF)",
        J2EEBundle.message("javaee.starter.library.jsf.description"),
        "jakarta.faces", "jakarta.faces-api", category = specsCategory
      ),
      Library(
        "servlet", JavaUltimateIcons.Javaee.EjbModule, "Servlet",
        J2EEBundle.message("javaee.starter.library.servlet.description"),
        "jakarta.servlet", "jakarta.servlet-api", category = specsCategory
      ),
      Library(
        "transaction", JavaUltimateIcons.Javaee.EjbModule, "Transaction (JTA)",
        J2EEBundle.message("javaee.starter.library.jta.description"),
        "jakarta.transaction", "jakarta.transaction-api", category = specsCategory
      ),
      Library(
        "websocket", JavaUltimateIcons.Javaee.EjbModule, "WebSocket",
        J2EEBundle.message("javaee.starter.library.websocket.description"),
        "jakarta.websocket", "jakarta.websocket-api", category = specsCategory
      ),
      Library(
        "jax-ws", JavaUltimateIcons.Javaee.EjbModule, "XML Web Services (JAX-WS)",
        J2EEBundle.message("javaee.starter.library.jaxws.description"),
        "jakarta.xml.ws", "jakarta.xml.ws-api", category = specsCategory
      ),

      Library(
        "jersey-server", AllIcons.Nodes.PpLib, "Eclipse Jersey Server",
        J2EEBundle.message("javaee.starter.library.jersey.description"),
        "org.glassfish.jersey.containers", "jersey-container-servlet", category = libsCategory
      ),
      Library(
        "jersey-client", AllIcons.Nodes.PpLib, "Eclipse Jersey Client",
        J2EEBundle.message("javaee.starter.library.jersey.description"),
        "org.glassfish.jersey.core", "jersey-client", category = libsCategory
      ),
      Library(
        "eclipselink", AllIcons.Nodes.PpLib, "EclipseLink",
        J2EEBundle.message("javaee.starter.library.eclipselink.description"),
        "org.eclipse.persistence", "org.eclipse.persistence.jpa", category = libsCategory
      ),
      Library(
        "hibernate", AllIcons.Nodes.PpLib, "Hibernate",
        J2EEBundle.message("javaee.starter.library.hibernate.description"),
        "org.hibernate.orm", "hibernate-core", category = libsCategory
      ),
      Library(
        "hibernate-validator", AllIcons.Nodes.PpLib, "Hibernate Validator",
        J2EEBundle.message("javaee.starter.library.hibernate-validator.description"),
        "org.hibernate.validator", "hibernate-validator", category = libsCategory
      ),
      Library(
        "mojarra", AllIcons.Nodes.PpLib, "Mojarra Server Faces",
        J2EEBundle.message("javaee.starter.library.mojarra.description"),
        "org.glassfish", "jakarta.faces", category = libsCategory
      ),
      Library(
        "tyrus-server", AllIcons.Nodes.PpLib, "Tyrus Server",
        J2EEBundle.message("javaee.starter.library.tyrus-server.description"),
        "org.glassfish.tyrus", "tyrus-container-grizzly-server", category = libsCategory
      ),
      Library(
        "tyrus-client", AllIcons.Nodes.PpLib, "Tyrus Client",
        J2EEBundle.message("javaee.starter.library.tyrus-client.description"),
        "org.glassfish.tyrus.bundles", "tyrus-standalone-client", category = libsCategory
      ),
      Library(
        "weld", AllIcons.Nodes.PpLib, "Weld SE",
        J2EEBundle.message("javaee.starter.library.weld.description"),
        "org.jboss.weld.se", "weld-se-core", category = libsCategory
      )
    )
    // Dropping the nulls keeps the order of everything else; for version 9 both core-api and data
    // are gone, for 10 only data is gone, and for 11 all entries remain.
    return libraries.filterNotNull()
  }

  /**
   * Tells the wizard which library categories start collapsed; the id "specs" must match
   * specsCategory from starterPack.
   */
  override val collapsedDependencyCategories: List<String>
    get() {
      // With a lightweight integration the specifications category is collapsed; otherwise no
      // category is collapsed.
      if (JavaeeModuleBuilderIntegration.isLightweightIntegration(starterContext)) {
        return listOf("specs")
      }
      return emptyList()
    }

  /**
   * Collects every file and directory for the new project: build files, standard source folders,
   * then samples and descriptors chosen by template type and selected libraries.
   */
  override fun getAssets(starter: Starter): List<GeneratorAsset> {
    // Templates are looked up through the default project's template manager, so they do not
    // depend on any open project.
    val ftManager: FileTemplateManager = FileTemplateManager.getInstance(ProjectManager.getInstance().defaultProject)
    val standardAssetsProvider = StandardAssetsProvider()
    // The starter id prefixes the build templates, so the Jakarta EE 10 starter uses
    // "jakartaee10-build.gradle" or "jakartaee10-pom.xml".
    val templatePrefix = starter.id
    val assets = ArrayList<GeneratorAsset>()
    // If the project type is neither Gradle nor Maven, neither branch runs and no build files are
    // added.
    if (starterContext.projectType == StarterSettings.GRADLE_PROJECT) {
      val buildGradle = ftManager.getJ2eeTemplate("$templatePrefix-build.gradle")
      assets.add(GeneratorTemplateFile("build.gradle", buildGradle))
      val settingsGradle = ftManager.getJ2eeTemplate("javaee-settings.gradle")
      assets.add(GeneratorTemplateFile("settings.gradle", settingsGradle))
      // The wrapper properties file is written at the path the standard provider gives, but its
      // content comes from a Jakarta EE specific template.
      val gradlew = standardAssetsProvider.gradleWrapperPropertiesLocation
      val gradleWrapper = ftManager.getJ2eeTemplate("javaee-gradle-wrapper.properties")
      assets.add(GeneratorTemplateFile(gradlew, gradleWrapper))
      assets.addAll(standardAssetsProvider.gradlewAssets)
      // Ignore files are added only when a whole new project is created, not when a module is
      // added to an existing one.
      if (starterContext.isCreatingNewProject) {
        assets.addAll(standardAssetsProvider.gradleIgnoreAssets)
      }
    }
    else if (starterContext.projectType == StarterSettings.MAVEN_PROJECT) {
      // The Maven branch mirrors the Gradle one: a pom from the starter-prefixed template, wrapper
      // properties from a shared template, wrapper scripts, and ignore files for new projects
      // only.
      val pom = ftManager.getJ2eeTemplate("$templatePrefix-pom.xml")
      assets.add(GeneratorTemplateFile("pom.xml", pom))
      val mvnw = standardAssetsProvider.mavenWrapperPropertiesLocation
      val wrapper = ftManager.getJ2eeTemplate("javaee-maven-wrapper.properties")
      assets.add(GeneratorTemplateFile(mvnw, wrapper))
      assets.addAll(standardAssetsProvider.mvnwAssets)
      if (starterContext.isCreatingNewProject) {
        assets.addAll(standardAssetsProvider.mavenIgnoreAssets)
      }
    }
    // The extension and the language id together form sample names; for example, language id
    // "kotlin" with extension "kt" would give "src/main/kotlin" and
    // "javaee-HelloServlet-kotlin.kt".
    val samplesExt = getSamplesExt(starterContext.language)
    val samplesLanguage = starterContext.language.id
    // The four standard main and test folders are always created, even when no sample is generated
    // into them.
    assets.add(GeneratorEmptyDirectory("src/main/$samplesLanguage"))
    assets.add(GeneratorEmptyDirectory("src/main/resources"))
    assets.add(GeneratorEmptyDirectory("src/test/$samplesLanguage"))
    assets.add(GeneratorEmptyDirectory("src/test/resources"))

    // The application type picked in the wizard step is WEB_APPLICATION, REST_SERVICE or LIBRARY
    // in the checks below.
    val applicationType = JavaeeWizardInitialStep.getTemplateType(starterContext)
    val libIds = starterContext.libraryIds
    val hasWebProfile = hasWebProfile(libIds)
    // Fetched once so the optional descriptors below can be tested for presence instead of fetched
    // blindly.
    val allJ2eeTemplates = ftManager.allJ2eeTemplates
    // Keys are "name.extension", the same form as the names getWebXmlTemplate and the other
    // template getters return, for example "web.6_0.xml".
    val allTemplates = ContainerUtil.map2Set(allJ2eeTemplates) { template: FileTemplate -> "${template.name}.${template.extension}" }
    // The servlet sample and index.jsp need a web application plus either a platform profile or
    // any web-capable library; a web application with only "jpa" selected gets neither.
    if (applicationType === JavaeeWizardInitialStep.TemplateType.WEB_APPLICATION && (hasWebProfile || isWebCapable(starterContext.libraryIds))) {
      val indexJsp = ftManager.getJ2eeTemplate("javaee-index.jsp")
      assets.add(GeneratorTemplateFile("src/main/webapp/index.jsp", indexJsp))
      // The sample's package directory comes from the group and artifact, so the Java source path
      // matches the package the template is expected to declare.
      val packagePath = getPackagePath(starterContext.group, starterContext.artifact)
      val servletFile = "src/main/$samplesLanguage/$packagePath/HelloServlet.${samplesExt}"
      // Unlike the descriptors, this template name is not checked against allTemplates, so it must
      // exist for every offered language.
      val servletTemplate = "javaee-HelloServlet-$samplesLanguage.${samplesExt}"
      val servletFT = ftManager.getJ2eeTemplate(servletTemplate)
      assets.add(GeneratorTemplateFile(servletFile, servletFT))
    }

    // web.xml depends only on the template type, not on the libraries, and is skipped when the
    // starter's template is not among the J2EE templates.
    if (applicationType === JavaeeWizardInitialStep.TemplateType.WEB_APPLICATION) {
      addIfAvailable(assets, ftManager, allTemplates, getWebXmlTemplate(starter.id), "src/main/webapp/WEB-INF/web.xml")
    }
    // persistence.xml is added for either platform profile or any JPA library, such as "hibernate"
    // alone.
    if (hasWebProfile || isJpaCapable(starterContext.libraryIds)) {
      addIfAvailable(assets, ftManager, allTemplates, getPersistenceXmlTemplate(starter.id), "src/main/resources/META-INF/persistence.xml")
    }
    // beans.xml is added for either platform profile or a CDI library, "cdi" or "weld".
    if (hasWebProfile || isCdiCapable(starterContext.libraryIds)) {
      addIfAvailable(assets, ftManager, allTemplates, getBeansXmlTemplate(starter.id), "src/main/resources/META-INF/beans.xml")
    }
    // The REST sample pair needs the REST_SERVICE type and either a platform profile or a JAX-RS
    // implementation; a REST service with only "servlet" selected gets no sample.
    if (applicationType === JavaeeWizardInitialStep.TemplateType.REST_SERVICE && (hasWebProfile || isRsCapable(starterContext.libraryIds))) {
      val packagePath = getPackagePath(starterContext.group, starterContext.artifact)
      val restFile = "src/main/$samplesLanguage/$packagePath/HelloResource.${samplesExt}"
      val restTemplate = "javaee-HelloResource-$samplesLanguage.${samplesExt}"
      val restFT = ftManager.getJ2eeTemplate(restTemplate)
      assets.add(GeneratorTemplateFile(restFile, restFT))
      // The application class is generated in the same package as the resource, from a template
      // named with the same language and extension pattern.
      val applicationFile = "src/main/$samplesLanguage/$packagePath/HelloApplication.${samplesExt}"
      val applicationTemplate = "javaee-HelloApplication-$samplesLanguage.${samplesExt}"
      val applicationFT = ftManager.getJ2eeTemplate(applicationTemplate)
      assets.add(GeneratorTemplateFile(applicationFile, applicationFT))
    }

    // The order of assets follows the steps above: build files, empty folders, then samples and
    // descriptors.
    return assets
  }

  /**
   * True when either platform profile is selected: "javaee-api" for the full platform or "web-api"
   * for the web profile.
   */
  private fun hasWebProfile(libIds: Collection<String>) = libIds.contains("javaee-api") || libIds.contains("web-api")

  /**
   * Adds a template as an asset only when its "name.extension" key is in the given set; otherwise
   * it adds nothing and reports nothing.
   */
  private fun addIfAvailable(
    assets: MutableList<GeneratorAsset>,
    ftManager: FileTemplateManager,
    allJ2eeTemplates: Set<String>,
    templateFile: String,
    destinationPath: String
  ) {
    // For example, "cdi.beans_4_1.xml" is written to the destination only if that exact key was
    // found among the J2EE templates.
    if (allJ2eeTemplates.contains(templateFile)) {
      val xmlTemplate = ftManager.getJ2eeTemplate(templateFile)
      assets.add(GeneratorTemplateFile(destinationPath, xmlTemplate))
    }
  }

  /**
   * Any servlet, JSF, JAX-RS, JAX-WS, MVC, CXF-WS or Tyrus id, client included, makes the project
   * web capable, as do the two platform profiles.
   */
  private fun isWebCapable(libIds: Collection<String>) =
    libIds.contains("javaee-api") || libIds.contains("web-api") || libIds.contains("servlet") || isJsfCapable(libIds) || isRsCapable(libIds) || libIds.contains(
      "jax-ws") || libIds.contains("mvc") ||
    libIds.contains("cxf-ws") || libIds.contains("tyrus-server") || libIds.contains("tyrus-client")

  /**
   * JPA capability comes from the specification or either implementation, "eclipselink" or
   * "hibernate".
   */
  private fun isJpaCapable(libIds: Collection<String>) = libIds.contains("jpa") || libIds.contains("eclipselink") || libIds.contains("hibernate")

  /**
   * CDI capability comes from the specification or the "weld" implementation.
   */
  private fun isCdiCapable(libIds: Collection<String>) = libIds.contains("cdi") || libIds.contains("weld")

  /**
   * JSF capability comes from the specification or the "mojarra" implementation; isWebCapable uses
   * it.
   */
  private fun isJsfCapable(libIds: Collection<String>) = libIds.contains("jsf") || libIds.contains("mojarra")

  /**
   * JAX-RS capability comes from the specification or Jersey server, RESTEasy or CXF REST; the
   * Jersey client alone does not count.
   */
  private fun isRsCapable(libIds: Collection<String>) =
    libIds.contains("jax-rs") || libIds.contains("jersey-server") || libIds.contains("resteasy") || libIds.contains("cxf-rs")

  /**
   * Adds a "war" flag to the inherited generator properties, which the build templates can use to
   * choose the packaging.
   */
  override fun getGeneratorContextProperties(sdk: Sdk?, dependencyConfig: DependencyConfig): Map<String, String> {
    // Copies the inherited map into a HashMap so the new key can be added whatever map type the
    // base method returned.
    val props = HashMap(super.getGeneratorContextProperties(sdk, dependencyConfig))
    // A war is chosen for any non-LIBRARY type with web capability; for example a REST_SERVICE
    // with "servlet" gives true, and a LIBRARY with "web-api" gives false.
    val shouldCreateWar = JavaeeWizardInitialStep.getTemplateType(starterContext) !== JavaeeWizardInitialStep.TemplateType.LIBRARY &&
                          (hasWebProfile(starterContext.libraryIds) || isWebCapable(starterContext.libraryIds))
    // The flag is stored as the strings "true" or "false" because the property map only holds
    // string values.
    props.put("war", if (shouldCreateWar) "true" else "false")
    return props
  }

  /**
   * Lists relative paths the IDE opens after generation: the build file first, then any sample
   * sources.
   */
  override val filePathsToOpen: List<String>
    get() {
      val files = ArrayList<String>()
      // Uses the same project-type check as getAssets, so the listed build file is the one that
      // branch generated.
      if (starterContext.projectType == StarterSettings.MAVEN_PROJECT) {
        files.add("pom.xml")
      }
      else if (starterContext.projectType == StarterSettings.GRADLE_PROJECT) {
        files.add("build.gradle")
      }
      // Package path, language id and extension are worked out the same way as in getAssets so the
      // paths line up with the generated samples.
      val applicationType = JavaeeWizardInitialStep.getTemplateType(starterContext)
      val packagePath = getPackagePath(starterContext.group, starterContext.artifact)
      val samplesLanguage = starterContext.language.id
      val samplesExt = getSamplesExt(starterContext.language)
      val libIds = starterContext.libraryIds
      // Servlet and index.jsp are listed under the same condition that adds them in getAssets.
      if (applicationType === JavaeeWizardInitialStep.TemplateType.WEB_APPLICATION && (hasWebProfile(libIds) || isWebCapable(libIds))) {
        files.add("src/main/$samplesLanguage/$packagePath/HelloServlet.${samplesExt}")
        files.add("src/main/webapp/index.jsp")
      }
      // The application and resource paths are listed for any non-LIBRARY type with a platform
      // profile or a JAX-RS library.
      if (applicationType !== JavaeeWizardInitialStep.TemplateType.LIBRARY && (hasWebProfile(libIds) || isRsCapable(libIds))) {
        files.add("src/main/$samplesLanguage/$packagePath/HelloApplication.${samplesExt}")
        files.add("src/main/$samplesLanguage/$packagePath/HelloResource.${samplesExt}")
      }
      return files
    }

  /**
   * Rejects a module JDK older than the selected starter needs, using a message that names the
   * starter, the required version and the selected SDK.
   */
  @Throws(ConfigurationException::class)
  override fun validateConfiguration() {
    // No selected starter means nothing to validate.
    val starter = starterContext.starter ?: return
    // Java EE 8 and unknown starter ids have no minimum, so validation ends here for them.
    val minimalSdkVersion = getMinimalSdkVersion(starter.id) ?: return
    val moduleJdk = moduleJdk
    // The version stays null when no JDK is set or JavaSdk cannot tell its version, and in both
    // cases the check below passes.
    val selectedSdkVersion = if (moduleJdk != null) JavaSdk.getInstance().getVersion(moduleJdk) else null
    // For example, Jakarta EE 11 needs JDK 17, so a JDK 11 module throws; moduleJdk is non-null
    // here because selectedSdkVersion is only set when it is.
    if (selectedSdkVersion != null && !selectedSdkVersion.isAtLeast(minimalSdkVersion)) {
      throw ConfigurationException(JavaStartersBundle.message(
        "message.java.version.not.supported.by.sdk.for.technology",
        starter.title, minimalSdkVersion.description, moduleJdk!!.name, selectedSdkVersion.description))
    }
  }

  /**
   * Minimum JDK per starter: none for Java EE 8, 11 for Jakarta EE 9 and 10, 17 for Jakarta EE 11.
   */
  private fun getMinimalSdkVersion(starterId: String) =
    when (starterId) {
      "javaee8" -> null
      "jakartaee9", "jakartaee10" -> JavaSdkVersion.JDK_11
      "jakartaee11" -> JavaSdkVersion.JDK_17
      else -> null
    }

  /**
   * Runs after the module exists and hands it, with the wizard context, to every integration
   * registered under the wizard step's extension point.
   */
  override fun applyAdditionalChanges(module: Module) {
    // The Safe variant is the platform form that logs an exception from one extension and goes on
    // with the rest.
    JavaeeWizardInitialStep.EP_NAME.forEachExtensionSafe(
      Consumer { extension: JavaeeModuleBuilderIntegration -> extension.applySettings(module, starterContext) })
  }

  /**
   * Maps a starter id to its web.xml template name; Jakarta EE 10 and 11 share one template, and
   * any other id throws.
   */
  private fun getWebXmlTemplate(starterId: String): String {
    return when (starterId) {
      "javaee8" -> "web.4_0.xml"
      "jakartaee9" -> "web.5_0.xml"
      "jakartaee10" -> "web.6_0.xml"
      "jakartaee11" -> "web.6_0.xml"
      else -> throw UnsupportedOperationException()
    }
  }

  /**
   * Maps a starter id to its beans.xml template name, one per starter; any other id throws.
   */
  private fun getBeansXmlTemplate(starterId: String): String {
    return when (starterId) {
      "javaee8" -> "cdi.beans_2_0.xml"
      "jakartaee9" -> "cdi.beans_3_0.xml"
      "jakartaee10" -> "cdi.beans_4_0.xml"
      "jakartaee11" -> "cdi.beans_4_1.xml"
      else -> throw UnsupportedOperationException()
    }
  }

  /**
   * Maps a starter id to its persistence.xml template name; Jakarta EE 9 and 10 share one
   * template, and any other id throws.
   */
  private fun getPersistenceXmlTemplate(starterId: String): String {
    return when (starterId) {
      "javaee8" -> "persistence_2_0.xml"
      "jakartaee9" -> "persistence_3_0.xml"
      "jakartaee10" -> "persistence_3_0.xml"
      "jakartaee11" -> "persistence_3_2.xml"
      else -> throw UnsupportedOperationException()
    }
  }
}
