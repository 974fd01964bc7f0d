/*
 * Runs the whole flow once and prints, for a content, analog and digital widget, each node's text
 * or content description ("layout" if it has neither) and the intent its tap starts. It asserts
 * nothing.
 */
package dev.norveren.ambientwidgets

import dev.norveren.ambientwidgets.WidgetHost.context
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: the app configures the widgets; the launcher places, prints and taps one of each. */
@RunWith(RobolectricTestRunner::class)
class HomeScreenStart {
    @Test
    fun run() {
        val content = ContentWidgetContent("Weather", "Rain by noon", "Take an umbrella.", "Rain by noon")
        ContentWidgetManager.configure(context, ContentWidgetConfiguration(content, actionUri = "app://weather"))
        // Only the launch target is given, so the clocks use the default theme and the device's
        // locale and zone.
        ClockWidgetManager.configure(context, ClockWidgetConfiguration(ClockWidgetLaunchTarget("app.Clock")))
        for (receiver in listOf(ContentWidgetReceiver::class.java, AnalogClockWidgetReceiver::class.java, DigitalClockWidgetReceiver::class.java)) {
            val id = WidgetHost.place(receiver)
            val shown = WidgetHost.nodes(WidgetHost.shown(id)).map { it.text ?: it.contentDescription ?: "layout" }
            println("${receiver.simpleName} shows $shown; a tap starts ${WidgetHost.tap(id)}")
        }
    }
}
