/*
 * Holds a content widget's text, colors and optional tap URI.
 */
package dev.norveren.ambientwidgets

data class ContentWidgetConfiguration(
    val content: ContentWidgetContent,
    val theme: ContentWidgetTheme = ContentWidgetTheme(),
    val actionUri: String? = null,
)
