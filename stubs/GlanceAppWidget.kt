// Stand-in for androidx.glance.appwidget (not on Maven Central). Updates compose the widget in a
// real Composition; shownWidgets keeps each widget id's last tree for the host.
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.glance.GlanceApplier
import androidx.glance.GlanceId
import androidx.glance.GlanceNode
import androidx.glance.LocalContext
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlocking

val shownWidgets = ConcurrentHashMap<Int, GlanceNode>()

sealed class SizeMode {
    object Single : SizeMode()
}

abstract class GlanceAppWidget {
    open val sizeMode: SizeMode = SizeMode.Single

    abstract suspend fun provideGlance(context: Context, id: GlanceId)

    /** The widget that provideContent draws; an instance updates one widget at a time. */
    internal var session: Pair<Context, GlanceId>? = null

    suspend fun update(context: Context, id: GlanceId) {
        session = context to id
        provideGlance(context, id)
    }
}

suspend fun GlanceAppWidget.provideContent(content: @Composable () -> Unit) {
    val (context, id) = session!!
    val root = GlanceNode()
    // Not on the caller's context, whose child it would become and keep waiting.
    val recomposer = Recomposer(EmptyCoroutineContext)
    // Not disposed afterwards: that would clear the tree.
    Composition(GlanceApplier(root), recomposer).setContent {
        CompositionLocalProvider(LocalContext provides context, content = content)
    }
    // Returns after a single composition here; in Glance, provideContent never returns and keeps
    // recomposing.
    recomposer.cancel()
    shownWidgets[id.appWidgetId] = root
}

/** Updates the placed widgets of each receiver in this package that hands on this widget's class. */
suspend fun GlanceAppWidget.updateAll(context: Context) {
    val receivers = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_RECEIVERS).receivers
    for (receiver in receivers.orEmpty().map { Class.forName(it.name) }) {
        val instance = receiver.getDeclaredConstructor().newInstance()
        if (instance !is GlanceAppWidgetReceiver || instance.glanceAppWidget.javaClass != javaClass) continue
        for (id in AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, receiver))) {
            update(context, GlanceId(id))
        }
    }
}

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) = runBlocking {
        for (id in appWidgetIds) glanceAppWidget.update(context, GlanceId(id))
    }
}
