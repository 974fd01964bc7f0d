/*
 * Holds the text a widget shows and its accessibility description.
 */
package dev.norveren.ambientwidgets

public data class ContentWidgetContent(
  val title: String,
  val headline: String,
  val supportingText: String? = null,
  val contentDescription: String
)
