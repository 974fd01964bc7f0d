package dev.norveren.ambientwidgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import androidx.compose.ui.graphics.toArgb
import androidx.glance.GlanceId
import androidx.glance.GlanceNode
import androidx.glance.action.Action
import androidx.glance.appwidget.shownWidgets
import androidx.glance.unit.ColorProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The launcher's part, for the tests and the start: places, reads and taps widgets. */
internal object WidgetHost {
    val context get() = RuntimeEnvironment.getApplication()

    /** Places a widget through its receiver, which draws it at once; returns its id. */
    fun place(receiver: Class<out AppWidgetProvider>) =
        shadowOf(AppWidgetManager.getInstance(context)).createWidget(receiver, R.layout.widget_loading)

    /**
     * The stored root is the one provideContent creates, and its single child is the widget's top
     * composable.
     */
    fun shown(id: Int): GlanceNode = shownWidgets.getValue(id).children.single()

    fun awaitRedraw(id: Int, before: GlanceNode): GlanceNode {
        // Polls up to 400 × 25 ms = 10 s. It compares identity, because each update stores a new
        // root.
        repeat(400) { shown(id).takeIf { it !== before }?.let { return it }; Thread.sleep(25) }
        error("widget $id was not redrawn")
    }

    fun nodes(node: GlanceNode): List<GlanceNode> = listOf(node) + node.children.flatMap(::nodes)

    fun texts(node: GlanceNode) = nodes(node).mapNotNull { it.text }

    /**
     * Fails unless exactly one node has this text and that node has a style.
     */
    fun color(node: GlanceNode, text: String) = nodes(node).single { it.text == text }.style!!.color.color.toArgb()

    /**
     * Reads only this node's own modifier, which must hold exactly one ColorProvider.
     */
    fun background(node: GlanceNode) = node.modifier.elements.filterIsInstance<ColorProvider>().single().color.toArgb()

    /**
     * Null when there is no action; more than one action also gives null.
     */
    fun clickable(node: GlanceNode) = node.modifier.elements.filterIsInstance<Action>().singleOrNull()

    /** Taps the widget; returns the activity intent that this started. */
    fun tap(id: Int) = clickable(shown(id))!!.run(context, GlanceId(id)).let { shadowOf(context).nextStartedActivity }
}
