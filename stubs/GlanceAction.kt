// Stand-in for androidx.glance.action (not on Maven Central): a tap runs the Action in a modifier.
package androidx.glance.action

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier

fun interface Action {
    fun run(context: Context, id: GlanceId)
}

class ActionParameters

fun GlanceModifier.clickable(onClick: Action) = then(onClick)

fun actionStartActivity(componentName: ComponentName) = Action { context, _ ->
    context.startActivity(Intent().setComponent(componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
