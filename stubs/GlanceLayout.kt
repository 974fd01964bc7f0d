// Stand-in for androidx.glance.layout (not on Maven Central). The host lays nothing out: sizes,
// alignment and scale are not kept.
package androidx.glance.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier
import androidx.glance.Node

enum class Alignment { Center, CenterVertically, CenterHorizontally }

enum class ContentScale { Fit }

/**
 * Returns the modifier unchanged; in Glance it adds a size element.
 */
fun GlanceModifier.fillMaxSize() = this

fun GlanceModifier.padding(all: Dp) = this

@Composable
fun Box(modifier: GlanceModifier, contentAlignment: Alignment, content: @Composable () -> Unit) =
    Node(modifier, content = content)

@Composable
fun Column(
    modifier: GlanceModifier = GlanceModifier,
    verticalAlignment: Alignment? = null,
    horizontalAlignment: Alignment? = null,
    content: @Composable () -> Unit,
) = Node(modifier, content = content)
