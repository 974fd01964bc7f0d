/*
 * Saves one clock configuration for both clock widgets in a private SharedPreferences file and
 * reads it back for drawing. configure writes every field and then calls refresh, which redraws
 * the placed instances of both widget kinds on a background coroutine. load treats the stored
 * activity name as the sign that a configuration exists. It fills any other missing key from the
 * ClockWidgetTheme and ClockWidgetStyle defaults.
 */
package dev.norveren.ambientwidgets

import android.content.Context
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Stores and refreshes the analog and digital clock widgets. */
object ClockWidgetManager {
    private const val preferencesName = "ambient_clock_widget"
    private const val activityKey = "activity"
    private const val backgroundKey = "background"
    private const val foregroundKey = "foreground"
    private const val use24HourKey = "use_24_hour"
    private const val localeKey = "locale"
    private const val timeZoneKey = "time_zone"
    private const val showDateKey = "show_date"

    /**
     * Lets Java callers write ClockWidgetManager.configure without INSTANCE.
     */
    @JvmStatic
    fun configure(context: Context, configuration: ClockWidgetConfiguration) {
        // apply updates the in-memory preferences before it returns and writes the file later, so
        // the redraw that refresh starts already loads the new values.
        context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE).edit()
            .putString(activityKey, configuration.launchTarget.activityClassName)
            .putInt(backgroundKey, configuration.theme.backgroundColor)
            .putInt(foregroundKey, configuration.theme.foregroundColor)
            .putBoolean(use24HourKey, configuration.style.use24HourTime)
            .putString(localeKey, configuration.style.localeTag)
            .putString(timeZoneKey, configuration.style.timeZoneId)
            .putBoolean(showDateKey, configuration.style.showDate)
            .apply()
        refresh(context)
    }

    @JvmStatic
    fun refresh(context: Context) {
        // Each call makes a new scope that no lifecycle cancels. refresh returns before either
        // widget has redrawn. Inside the coroutine the analog widgets are updated first, then the
        // digital ones.
        CoroutineScope(Dispatchers.Default).launch {
            AnalogClockWidget().updateAll(context)
            DigitalClockWidget().updateAll(context)
        }
    }

    /** Null until the clocks have been configured. */
    internal fun load(context: Context): ClockWidgetConfiguration? {
        val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
        val activity = preferences.getString(activityKey, null) ?: return null
        val theme = ClockWidgetTheme()
        // Fresh defaults here mean a missing locale or zone falls back to the device's current
        // one, not the one in effect when the widgets were configured.
        val style = ClockWidgetStyle()
        return ClockWidgetConfiguration(
            ClockWidgetLaunchTarget(activity),
            ClockWidgetTheme(
                preferences.getInt(backgroundKey, theme.backgroundColor),
                preferences.getInt(foregroundKey, theme.foregroundColor),
            ),
            ClockWidgetStyle(
                preferences.getBoolean(use24HourKey, style.use24HourTime),
                preferences.getString(localeKey, null) ?: style.localeTag,
                preferences.getString(timeZoneKey, null) ?: style.timeZoneId,
                preferences.getBoolean(showDateKey, style.showDate),
            ),
        )
    }
}
