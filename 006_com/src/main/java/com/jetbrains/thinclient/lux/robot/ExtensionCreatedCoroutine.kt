package com.jetbrains.thinclient.lux.robot

import com.jetbrains.rd.ide.model.LuxRobotModel
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope

/** Block run when a [LuxRobotModel] extension is created: publishes a new [LuxRobotService]. */
internal fun extensionCreatedCoroutine(
    lifetime: Lifetime,
    model: LuxRobotModel,
): suspend CoroutineScope.() -> Unit = {
    LuxRobotService.maybeInstanceFlow.value = LuxRobotService(lifetime, model)
}
