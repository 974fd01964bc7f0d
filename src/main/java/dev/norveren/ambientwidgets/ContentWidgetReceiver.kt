/*
 * Binds the app-widget receiver to a new ContentWidget, the type ContentWidgetManager refreshes.
 */
package dev.norveren.ambientwidgets

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

internal class ContentWidgetReceiver : GlanceAppWidgetReceiver() {
  override val glanceAppWidget: GlanceAppWidget = ContentWidget()
}
