package com.jetbrains.thinclient.editors.breadcrumbs

import com.intellij.openapi.project.Project

/** The breadcrumbs of the backend's text controls. */
class ThinClientBreadcrumbsCollector {
  /** A crumb of [project]'s editor: [text] is what it shows. */
  class RdCrumb(val project: Project, val text: String)
}
