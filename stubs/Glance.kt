// Stand-in for androidx.glance (not on Maven Central), with the members this project calls: its
// composables emit GlanceNodes, a tree that the host reads in place of RemoteViews.
package androidx.glance

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.glance.layout.ContentScale
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

data class GlanceId(val appWidgetId: Int)

/** The elements given to a composable, in order; the companion is the empty modifier. */
open class GlanceModifier internal constructor(val elements: List<Any>) {
    fun then(element: Any) = GlanceModifier(elements + element)

    companion object : GlanceModifier(emptyList())
}

fun GlanceModifier.background(color: ColorProvider) = then(color)

val LocalContext = staticCompositionLocalOf<Context> { error("no LocalContext") }

class GlanceNode {
    var modifier: GlanceModifier = GlanceModifier
    var text: String? = null
    var style: TextStyle? = null
    var image: Bitmap? = null
    var contentDescription: String? = null
    val children = mutableListOf<GlanceNode>()
}

internal class GlanceApplier(root: GlanceNode) : AbstractApplier<GlanceNode>(root) {
    override fun insertTopDown(index: Int, instance: GlanceNode) = current.children.add(index, instance)
    override fun insertBottomUp(index: Int, instance: GlanceNode) {}
    override fun remove(index: Int, count: Int) = current.children.remove(index, count)
    override fun move(from: Int, to: Int, count: Int) = current.children.move(from, to, count)
    override fun onClear() = root.children.clear()
}

@Composable
internal fun Node(modifier: GlanceModifier, fill: GlanceNode.() -> Unit = {}, content: @Composable () -> Unit = {}) =
    ComposeNode<GlanceNode, GlanceApplier>(::GlanceNode, {
        set(modifier) { this.modifier = it }
        reconcile(fill)
    }, content)

class ImageProvider(val bitmap: Bitmap)

/**
 * This Image drops contentScale, so the tree records no scaling; Glance draws the image with the
 * given scale.
 */
@Composable
fun Image(provider: ImageProvider, contentDescription: String?, modifier: GlanceModifier, contentScale: ContentScale) =
    Node(modifier, {
        image = provider.bitmap
        this.contentDescription = contentDescription
    })
