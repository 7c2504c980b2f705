// Stand-in for the database tools' DatabaseConnectionInterceptor: may change a connection before it is made.
package com.intellij.database.dataSource

import com.intellij.openapi.project.Project

interface DatabaseConnectionInterceptor {
  /** Changes [proto] as the interceptor needs; true when it took part in the connection. */
  suspend fun interceptConnection(proto: ProtoConnection, silent: Boolean): Boolean

  /** A connection about to be made: to [connectionPoint], by [url], which an interceptor may change. */
  class ProtoConnection(val project: Project, val connectionPoint: DatabaseConnectionPoint, var url: String)
}
