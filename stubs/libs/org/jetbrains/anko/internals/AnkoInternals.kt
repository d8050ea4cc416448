// Stand-in for Anko's AnkoInternals (not served): starts an activity with the given name/value
// pairs as intent extras (its one caller passes a Boolean, the only type kept).
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent

object AnkoInternals {
    @JvmStatic
    fun internalStartActivity(ctx: Context, activity: Class<out Activity>,
                              params: Array<out Pair<String, Any?>>) {
        val intent = Intent(ctx, activity)
        for ((key, value) in params) {
            // Anko stores null and most extra types; here all but Boolean throw.
            when (value) {
                is Boolean -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has wrong type ${value?.javaClass?.name}")
            }
        }
        ctx.startActivity(intent)
    }
}
