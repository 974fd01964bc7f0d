/*
 * Keeps one widget configuration in a private preferences file and re-renders placed widgets from
 * it. configure trims and caps the input, writes each field under the keys below and then calls
 * refresh. load reads the same keys back for callers such as the open action.
 */
package dev.norveren.ambientwidgets

import android.content.Context
import android.net.Uri
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Stores and refreshes the ambient content widget. */
public object ContentWidgetManager {
  private const val preferencesName = "ambient_content_widget"
  private const val titleKey = "title"
  private const val headlineKey = "headline"
  private const val supportingKey = "supporting"
  private const val descriptionKey = "description"
  private const val actionKey = "action"
  private const val backgroundKey = "background"
  private const val foregroundKey = "foreground"
  private const val secondaryKey = "secondary"

  /** Persist the configuration and refresh every placed instance. */
  @JvmStatic
  public fun configure(context: Context, configuration: ContentWidgetConfiguration) {
    val safeConfiguration = sanitized(configuration)
    // apply updates the in-memory preferences at once and writes to disk later. A null supporting
    // text or action URI removes its key, so a cleared value reads back as null.
    context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
      .edit()
      .putString(titleKey, safeConfiguration.content.title)
      .putString(headlineKey, safeConfiguration.content.headline)
      .putString(supportingKey, safeConfiguration.content.supportingText)
      .putString(descriptionKey, safeConfiguration.content.contentDescription)
      .putString(actionKey, safeConfiguration.actionUri)
      .putInt(backgroundKey, safeConfiguration.theme.backgroundColor)
      .putInt(foregroundKey, safeConfiguration.theme.foregroundColor)
      .putInt(secondaryKey, safeConfiguration.theme.secondaryColor)
      .apply()

    // Every placed instance is refreshed after each configure call, even when nothing changed.
    refresh(context)
  }

  /** Re-render every placed ambient content widget instance from the stored configuration. */
  @JvmStatic
  public fun refresh(context: Context) {
    // Fire-and-forget: a fresh scope on the default dispatcher means refresh returns before
    // widgets update, and the job is never awaited or cancelled.
    CoroutineScope(Dispatchers.Default).launch {
      ContentWidget().updateAll(context)
    }
  }

  /**
   * Returns null when no headline is stored, which is the case until configure has run. Other
   * missing fields fall back: the title to "Widget", the description to the headline, and the
   * colors to the ContentWidgetTheme defaults.
   */
  internal fun load(context: Context): ContentWidgetConfiguration? {
    val preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE)
    val headline = preferences.getString(headlineKey, null) ?: return null
    val defaultTheme = ContentWidgetTheme()
    return ContentWidgetConfiguration(
      content = ContentWidgetContent(
        title = preferences.getString(titleKey, "Widget") ?: "Widget",
        headline = headline,
        supportingText = preferences.getString(supportingKey, null),
        contentDescription = preferences.getString(descriptionKey, headline) ?: headline
      ),
      actionUri = preferences.getString(actionKey, null),
      theme = ContentWidgetTheme(
        backgroundColor = preferences.getInt(backgroundKey, defaultTheme.backgroundColor),
        foregroundColor = preferences.getInt(foregroundKey, defaultTheme.foregroundColor),
        secondaryColor = preferences.getInt(secondaryKey, defaultTheme.secondaryColor)
      )
    )
  }

  /**
   * Example: a supporting text of only spaces trims to empty and becomes null. An action
   * "example/page" has no scheme and is dropped, while "app:page" is kept and capped at 1,024
   * characters.
   */
  private fun sanitized(configuration: ContentWidgetConfiguration): ContentWidgetConfiguration {
    return configuration.copy(
      content = configuration.content.copy(
        title = configuration.content.title.trim().take(48),
        headline = configuration.content.headline.trim().take(140),
        supportingText = configuration.content.supportingText?.trim()?.take(180)?.ifBlank { null },
        contentDescription = configuration.content.contentDescription.trim().take(300)
      ),
      actionUri = configuration.actionUri
        ?.takeIf { Uri.parse(it).scheme != null }
        ?.take(1_024)
    )
  }
}
