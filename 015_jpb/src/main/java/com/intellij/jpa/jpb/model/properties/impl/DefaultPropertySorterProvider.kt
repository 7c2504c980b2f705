/*
 * Supplies a fixed list of property sorters, each keyed on a property-name prefix with a number
 * and a section title. The sorters come from byPrefix calls inside a buildList block, are built
 * once on first use, and are exposed unchanged through propertySorters.
 */
package com.intellij.jpa.jpb.model.properties.impl

import com.intellij.jpa.jpb.model.properties.PropertySorter
import com.intellij.jpa.jpb.model.properties.PropertySorterProvider
import com.intellij.jpa.jpb.model.properties.byPrefix

class DefaultPropertySorterProvider : PropertySorterProvider {
  /**
   * Lazy, so the list is built on the first read of propertySorters, and that same list is
   * returned on every later read.
   */
  private val sorters by lazy {
    buildList {
      // Longer prefixes such as this one are listed ahead of the shorter prefix they start with
      // (spring.cloud.config, then server below), and each keeps its own title.
      byPrefix(59, "spring.cloud.config.server", "Spring cloud config server")
      byPrefix(58, "spring.cloud.config", "Cloud Config Client")
      byPrefix(58, "server.tomcat", "Tomcat configuration")
      byPrefix(56, "server.jetty", "Jetty configuration")
      byPrefix(54, "server.undertow", "Undertow configuration")
      byPrefix(60, "server", "Server configuration")

      byPrefix(52, "spring.cache", "Cache configuration")
      byPrefix(50, "spring.data.web", "Spring Data Web configuration")
      byPrefix(48, "spring.datasource", "Datasource configuration")
      byPrefix(46, "spring.flyway", "Flyway configuration")
      byPrefix(44, "logging", "Logging configuration")
      // spring.jpa and spring.data.jpa share the number 42 and the title JPA configuration.
      byPrefix(42, "spring.jpa", "JPA configuration")
      byPrefix(42, "spring.data.jpa", "JPA configuration")
      byPrefix(41, "spring.data.mongodb", "MongoDB configuration")
      byPrefix(40, "spring.jackson", "Jackson configuration")
      byPrefix(38, "spring.JDBC", "JDBC configuration")
      byPrefix(36, "spring.mvc", "MVC configuration")
      byPrefix(34, "management", "Actuator configuration")
      byPrefix(32, "spring.liquibase", "Liquibase configuration")
      byPrefix(30, "spring.mail", "Mail configuration")
      byPrefix(28, "spring.jooq", "JOOQ configuration")
      byPrefix(26, "spring.task.scheduling", "Scheduler configuration")
      byPrefix(24, "spring.resources", "Spring resources configuration")
      byPrefix(22, "spring.security", "Security configuration")
      byPrefix(21, "spring.kafka", "Spring Kafka")
      byPrefix(21, "spring.cloud.stream.kafka", "Spring Cloud Kafka Stream")
      byPrefix(20, "spring.servlet.multipart", "Multipart configuration")
      byPrefix(18, "spring.task.execution", "Task Executor configuration")
      byPrefix(16, "spring.messages", "Spring messages configuration")
      byPrefix(14, "spring.transaction", "Transaction configuration")
      byPrefix(12, "spring.config", "Property sources configuration")
      byPrefix(12, "spring.webflux", "WebFlux configuration")
      byPrefix(12, "spring.webflux", "WebFlux configuration")
      byPrefix(10, "spring.profiles", "Profiles")
    }
  }

  /**
   * The getter returns the lazily built list; no copy is made here.
   */
  override val propertySorters: List<PropertySorter>
    get() = sorters
}
