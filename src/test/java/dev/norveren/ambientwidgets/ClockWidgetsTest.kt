/*
 * Robolectric tests that place both clock widgets through their receivers and read the trees they
 * draw. Before configuration the clocks show time and date in the default theme and have no tap
 * action. After configure they show the chosen zone and theme without the date, and a tap opens
 * the chosen activity. The analog bitmap is checked pixel by pixel. Times are matched against
 * formatTime at the start or the end of each test, so a minute turning mid-test cannot fail it.
 */
package dev.norveren.ambientwidgets

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import androidx.glance.GlanceNode
import dev.norveren.ambientwidgets.WidgetHost.context
import dev.norveren.ambientwidgets.WidgetHost.texts
import java.util.Date
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClockWidgetsTest {
    private val theme = ClockWidgetTheme(0xFF203040.toInt(), 0xFFFFC040.toInt())
    private val tokyo = ClockWidgetStyle(use24HourTime = true, localeTag = "de-DE", timeZoneId = "Asia/Tokyo", showDate = false)
    private val configuration = ClockWidgetConfiguration(ClockWidgetLaunchTarget("app.Clock"), theme, tokyo)
    /**
     * The order matters: the lists built from it are unpacked as digital first, then analog.
     */
    private val receivers = listOf(DigitalClockWidgetReceiver::class.java, AnalogClockWidgetReceiver::class.java)

    /** The time at [before] or, if a minute turned while drawing, now. */
    private fun assertTime(text: String, style: ClockWidgetStyle, before: Date) =
        assertTrue(text, text == formatTime(before, style) || text == formatTime(Date(), style))

    private fun face(node: GlanceNode) = WidgetHost.nodes(node).single { it.image != null }

    @Test
    fun unconfiguredClocksShowTimeAndDateInDefaultThemeWithoutClick() {
        val before = Date()
        val (digital, analog) = receivers.map { WidgetHost.shown(WidgetHost.place(it)) }

        val (time, date) = texts(digital)
        assertTime(time, ClockWidgetStyle(), before)
        // Date.year counts from 1900, so this rebuilds the full year the default date text must
        // end with.
        assertTrue(date, date.endsWith(", " + (1900 + before.year)))
        assertEquals(ClockWidgetTheme().foregroundColor, WidgetHost.color(digital, time))
        assertEquals(ClockWidgetTheme().backgroundColor, WidgetHost.background(analog))
        assertEquals("Clock, $time, $date", face(analog).contentDescription)
        // The elvis makes this pass only if neither widget has a click action.
        assertNull(WidgetHost.clickable(digital) ?: WidgetHost.clickable(analog))
    }

    @Test
    fun configureRedrawsEveryPlacedClockAndTapOpensConfiguredActivity() {
        val ids = receivers.map(WidgetHost::place)
        val placed = ids.map(WidgetHost::shown)
        val before = Date()

        ClockWidgetManager.configure(context, configuration)

        // Waiting for a new tree is needed because configure redraws on a background coroutine and
        // returns at once.
        val (digital, analog) = ids.indices.map { WidgetHost.awaitRedraw(ids[it], placed[it]) }
        // The tokyo style has showDate false, so the time is the only text.
        val time = texts(digital).single()
        assertTime(time, tokyo, before)
        assertEquals(theme.foregroundColor, WidgetHost.color(digital, time))
        assertEquals(theme.backgroundColor, WidgetHost.background(analog))
        assertEquals("Clock, $time", face(analog).contentDescription)
        for (intent in ids.map(WidgetHost::tap)) {
            assertEquals(ComponentName(context, "app.Clock"), intent.component)
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
        }
    }

    @Test
    fun analogFaceDrawsHandsInForegroundWhereTheZonesTimePutsThem() {
        // 12:00 UTC is 21:00 in Tokyo: the hour hand points left, the minute hand up.
        val face = AnalogClockBitmapRenderer.render(Date(1_709_467_200_000), configuration.theme, configuration.style)
        val center = face.width / 2
        // center is 120. The 9 o'clock hour hand ends 60 pixels left of the center at (60, 120),
        // inside its round cap. The minute hand reaches y = 24, past (120, 60).
        val hands = listOf(face.getPixel(center / 2, center), face.getPixel(center, center / 2))
        // These points lie 60 pixels right of and below the center. Ticks start 96 pixels out and
        // no hand points there, so both stay transparent.
        val elsewhere = listOf(face.getPixel(center * 3 / 2, center), face.getPixel(center, center * 3 / 2))
        assertEquals(listOf(theme.foregroundColor, theme.foregroundColor), hands)
        assertEquals(listOf(Color.TRANSPARENT, Color.TRANSPARENT), elsewhere)
    }
}
