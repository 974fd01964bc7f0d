/*
 * Groups the widget's three color integers, each with a default value.
 */
package dev.norveren.ambientwidgets

public data class ContentWidgetTheme(
  val backgroundColor: Int = 0xFF080C12.toInt(),
  val foregroundColor: Int = 0xFFE5F1F6.toInt(),
  val secondaryColor: Int = 0xFF9FB1BA.toInt()
)
