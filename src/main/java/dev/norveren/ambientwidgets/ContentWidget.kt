/*
 * Shows a text card widget built from a saved content configuration, or a placeholder when none is
 * saved. The body reads the configuration and makes the card tappable only when an action URI is
 * present. It stacks the title, the headline and optional supporting text in the theme's colors.
 */
package dev.norveren.ambientwidgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.action.clickable
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.provideContent
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

class ContentWidget : GlanceAppWidget() {
    /**
     * Single mode composes one layout at the widget's minimum size instead of separate layouts per
     * size.
     */
    override val sizeMode = SizeMode.Single

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            ContentWidgetBody()
        }
    }
}

@Composable
private fun ContentWidgetBody() {
  val context = LocalContext.current
  // The placeholder has no actionUri, so a widget with nothing saved is not tappable.
  val configuration = ContentWidgetManager.load(context) ?: ContentWidgetConfiguration(
    content = ContentWidgetContent(
      title = "Widget",
      headline = "Open the app to load content.",
      contentDescription = "Widget content is not available yet."
    )
  )
  val clickable = if (configuration.actionUri == null) {
    GlanceModifier
  } else {
    // A tap runs the ContentWidgetOpenAction callback; the URI itself is not passed in this
    // action.
    GlanceModifier.clickable(actionRunCallback<ContentWidgetOpenAction>())
  }

  Column(
    modifier = clickable
      .fillMaxSize()
      .background(ColorProvider(Color(configuration.theme.backgroundColor)))
      .padding(12.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The title and the supporting text share the secondary color; only the headline uses the
    // foreground color and bold.
    Text(
      text = configuration.content.title,
      style = TextStyle(
        color = ColorProvider(Color(configuration.theme.secondaryColor)),
        fontSize = 13.sp
      )
    )
    Text(
      text = configuration.content.headline,
      style = TextStyle(
        color = ColorProvider(Color(configuration.theme.foregroundColor)),
        fontSize = 20.sp,
        fontWeight = FontWeight.Bold
      )
    )
    // A null supportingText drops the third row entirely instead of leaving an empty line.
    configuration.content.supportingText?.let { supportingText ->
      Text(
        text = supportingText,
        style = TextStyle(
          color = ColorProvider(Color(configuration.theme.secondaryColor)),
          fontSize = 14.sp
        )
      )
    }
  }
}
