// Stand-in for androidx.glance.unit (not on Maven Central).
package androidx.glance.unit

import androidx.compose.ui.graphics.Color

data class ColorProvider(val color: Color)
