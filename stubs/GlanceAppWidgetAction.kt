// Stand-in for androidx.glance.appwidget.action (not on Maven Central).
package androidx.glance.appwidget.action

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import kotlinx.coroutines.runBlocking

interface ActionCallback {
    suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters)
}

/**
 * Runs the callback at once, blocking the caller; Glance delivers it through a broadcast.
 */
inline fun <reified T : ActionCallback> actionRunCallback() = Action { context, id ->
    runBlocking { T::class.java.getDeclaredConstructor().newInstance().onAction(context, id, ActionParameters()) }
}
