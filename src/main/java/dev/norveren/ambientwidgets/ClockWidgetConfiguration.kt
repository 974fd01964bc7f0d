package dev.norveren.ambientwidgets

import java.util.Locale
import java.util.TimeZone

/** Only the launch target is required; theme and style fall back to their defaults. */
data class ClockWidgetConfiguration(
    val launchTarget: ClockWidgetLaunchTarget,
    val theme: ClockWidgetTheme = ClockWidgetTheme(),
    val style: ClockWidgetStyle = ClockWidgetStyle(),
)

/** The activity of this app that a tap on a configured clock opens. */
data class ClockWidgetLaunchTarget(val activityClassName: String)

/** Opaque ARGB colors, the same defaults as ContentWidgetTheme. */
data class ClockWidgetTheme(
    val backgroundColor: Int = 0xFF080C12.toInt(),
    val foregroundColor: Int = 0xFFE5F1F6.toInt(),
)

/** Defaults: the device's locale and time zone, 12-hour time, date shown. */
data class ClockWidgetStyle(
    val use24HourTime: Boolean = false,
    val localeTag: String = Locale.getDefault().toLanguageTag(),
    val timeZoneId: String = TimeZone.getDefault().id,
    val showDate: Boolean = true,
)
