package dev.norveren.ambientwidgets

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

/**
 * Content is rebuilt from ContentWidgetBody each time the system asks for this widget.
 */
class ContentWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            ContentWidgetBody()
        }
    }
}
