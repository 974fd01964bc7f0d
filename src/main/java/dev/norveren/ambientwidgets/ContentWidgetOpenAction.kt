/*
 * Handles a widget tap by reading the stored action URI and opening it with a VIEW intent limited
 * to this app's package. With no configuration or no URI, it does nothing.
 */
package dev.norveren.ambientwidgets

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback

internal class ContentWidgetOpenAction : ActionCallback {
  override suspend fun onAction(context: Context, glanceId: GlanceId, parameters: ActionParameters) {
    val actionUri = ContentWidgetManager.load(context)?.actionUri ?: return
    context.startActivity(
      Intent(Intent.ACTION_VIEW, Uri.parse(actionUri))
        .setPackage(context.packageName)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )
  }
}
