// Stand-in for the host platform's application implementation class (called members only).
package com.intellij.openapi.application.impl

import com.intellij.openapi.application.Application

interface ApplicationImpl : Application
