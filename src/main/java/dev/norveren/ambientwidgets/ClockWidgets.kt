/*
 * Renders home-screen clocks, analog or digital, through one shared composable that takes a flag.
 * Each receiver binds one widget class to the system widget broadcasts. The composable loads the
 * saved configuration, falls back to the default theme and style when none is saved, and reads the
 * current time once. Helpers then format the time and date in the style's locale and time zone.
 */
package dev.norveren.ambientwidgets

import android.content.ComponentName
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.background
import androidx.glance.action.actionStartActivity
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.provideContent
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.ContentScale
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class AnalogClockWidget : GlanceAppWidget() {
    /**
     * The time is captured when this content composes, so the face shows that moment until the
     * content is composed again.
     */
    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent { ClockWidgetContent(analog = true) }
}

class DigitalClockWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) = provideContent { ClockWidgetContent(analog = false) }
}

/** Connect the system widget broadcasts to the clocks. */
internal class AnalogClockWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = AnalogClockWidget()
}

internal class DigitalClockWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = DigitalClockWidget()
}

@Composable
private fun ClockWidgetContent(analog: Boolean) {
    val context = LocalContext.current
    // A null result means nothing is saved: the defaults below apply and the widget gets no tap
    // action.
    val configuration = ClockWidgetManager.load(context)
    // One Date feeds the image, the text and the description, so they always name the same minute.
    val now = Date()
    val theme = configuration?.theme ?: ClockWidgetTheme()
    val style = configuration?.style ?: ClockWidgetStyle()
    val description = clockDescription(now, style)
    val modifier = configuration?.let { configured ->
        configuredModifier(context, configured)
    } ?: GlanceModifier

    // The click modifier comes first so the whole box responds, padding included. Background is
    // applied before padding, so the color reaches the edges.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(ColorProvider(Color(theme.backgroundColor)))
            .padding(12.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (analog) {
            Image(
                provider = ImageProvider(AnalogClockBitmapRenderer.render(now, theme, style)),
                contentDescription = description,
                modifier = GlanceModifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        } else {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = formatTime(now, style),
                    style = TextStyle(
                        color = ColorProvider(Color(theme.foregroundColor)),
                        fontSize = 42.sp,
                        fontWeight = FontWeight.Bold,
                    ),
                )
                // This checks the saved configuration, not the fallback style, so with nothing
                // saved the date row is always shown.
                if (configuration?.style?.showDate != false) {
                    Text(
                        text = dateText(now, style),
                        style = TextStyle(
                            color = ColorProvider(Color(theme.foregroundColor)),
                            fontSize = 15.sp,
                        ),
                    )
                }
            }
        }
    }
}

// Tapping the widget opens the configured activity inside this app's package.
private fun configuredModifier(context: Context, configuration: ClockWidgetConfiguration): GlanceModifier {
    val name = ComponentName(context.packageName, configuration.launchTarget.activityClassName)
    return GlanceModifier.clickable(actionStartActivity(name))
}

fun formatTime(date: Date, style: ClockWidgetStyle): String {
    // For 14:05 this gives "14:05" with 24-hour time, or "2:05 PM" in an English locale otherwise.
    val pattern = if (style.use24HourTime) "HH:mm" else "h:mm a"
    return SimpleDateFormat(pattern, Locale.forLanguageTag(style.localeTag)).apply {
        // Java's getTimeZone falls back to GMT for an ID it does not recognize, rather than
        // throwing.
        timeZone = TimeZone.getTimeZone(style.timeZoneId)
    }.format(date)
}

private fun dateText(date: Date, style: ClockWidgetStyle): String =
    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.forLanguageTag(style.localeTag)).apply {
        timeZone = TimeZone.getTimeZone(style.timeZoneId)
    }.format(date)

/**
 * This is the analog image's content description. With showDate off and 12-hour time, it reads
 * "Clock, 2:05 PM".
 */
private fun clockDescription(date: Date, style: ClockWidgetStyle): String = buildString {
    append("Clock, ")
    append(formatTime(date, style))
    if (style.showDate) {
        append(", ")
        append(dateText(date, style))
    }
}
