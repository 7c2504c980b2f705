package com.jetbrains.rd.platform.codeWithMe.channel

private class PeriodicTask(private val owner: ChannelSupport, private val delayMillis: Long) {
  suspend operator fun invoke() {
    owner.delay(delayMillis)
  }
}
