// Stand-in for the host's microservices plug-in: FrameworkPresentation, how a framework is named in the Endpoints view.
package com.intellij.microservices.endpoints

import javax.swing.Icon

class FrameworkPresentation(val queryTag: String, val title: String, val icon: Icon?)
