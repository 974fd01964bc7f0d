// Stand-in for androidx.glance.text (not on Maven Central).
package androidx.glance.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.glance.Node
import androidx.glance.unit.ColorProvider

enum class FontWeight { Bold }

data class TextStyle(val color: ColorProvider, val fontSize: TextUnit, val fontWeight: FontWeight? = null)

/**
 * Unlike Glance's Text, this one accepts no modifier or maxLines.
 */
@Composable
fun Text(text: String, style: TextStyle) = Node(androidx.glance.GlanceModifier, {
    this.text = text
    this.style = style
})
