// Stand-in for the frontend client library's backend-action markers.
package com.jetbrains.rdclient.actions.base

/** An action that the backend performs. */
interface BackendActionTrait

/** A frontend action that the backend's action of the same purpose may take over. */
interface IBackendDelegatingActionOverride {
  val frontendActionId: String
}
