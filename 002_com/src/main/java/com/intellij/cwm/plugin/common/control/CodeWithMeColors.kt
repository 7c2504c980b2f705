package com.intellij.cwm.plugin.common.control

import com.jetbrains.codeWithMe.model.RdUserModel
import java.awt.Color

/** The colours that tell the users apart: one bucket (a background and a foreground) for each user. */
object CodeWithMeColors {
  private val BACKGROUNDS = listOf(Color(0x3574F0), Color(0xE55765), Color(0x5FB865), Color(0xF2C55C), Color(0x955AE0),
                                   Color(0x24A394), Color(0xE08855), Color(0xD25EBA))
  val USER_1_BG: Color = BACKGROUNDS[0]
  val USER_1_FG: Color = Color.WHITE

  val bucketCount: Int get() = BACKGROUNDS.size

  /** The bucket that the name hashes to, or the next free one when another user holds it; once all are held, the hash's. */
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int {
    // floorMod keeps a negative hash in range: -3 gives bucket 5 of 8.
    val first = Math.floorMod(userName.hashCode(), bucketCount)
    // Probes forward, wrapping round: with first 6 and buckets 6 and 7 held, bucket 0 is taken.
    return (0 until bucketCount).map { (first + it) % bucketCount }.firstOrNull { it !in occupiedBuckets } ?: first
  }

  /**
   * Any Int maps onto a bucket, negatives included.
   */
  fun background(bucket: Int): Color = BACKGROUNDS[Math.floorMod(bucket, bucketCount)]

  /** Black on the light backgrounds, white on the others. */
  fun foreground(bucket: Int): Color {
    val bg = background(bucket)
    // The weights add up to 1000, so the threshold means a weighted mean of 150: 0xF2C55C gives
    // 198485 and black, 0x3574F0 gives 111299 and white.
    return if (bg.red * 299 + bg.green * 587 + bg.blue * 114 > 150_000) Color.BLACK else USER_1_FG
  }
}

val RdUserModel.backgroundColor: Color get() = CodeWithMeColors.background(colorBucket)

val RdUserModel.foregroundColor: Color get() = CodeWithMeColors.foreground(colorBucket)
