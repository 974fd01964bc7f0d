/*
 * Robolectric tests of the content widget. Before configuration it shows a placeholder with no tap
 * action. configure and refresh each redraw the placed widgets with trimmed, length-capped text in
 * the theme's colors. A tap sends a VIEW intent for the action URI to this app's own package.
 */
package dev.norveren.ambientwidgets

import android.content.Intent
import dev.norveren.ambientwidgets.WidgetHost.context
import dev.norveren.ambientwidgets.WidgetHost.texts
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContentWidgetTest {
    @Test
    fun placedWidgetShowsPlaceholderWithoutClickUntilConfigured() {
        val shown = WidgetHost.shown(WidgetHost.place(ContentWidgetReceiver::class.java))
        assertEquals(listOf("Widget", "Open the app to load content."), texts(shown))
        assertNull(WidgetHost.clickable(shown))
    }

    @Test
    fun configureStoresSanitizedCopyAndRefreshRedrawsPlacedWidgetsInTheme() {
        val id = WidgetHost.place(ContentWidgetReceiver::class.java)
        val placed = WidgetHost.shown(id)
        val theme = ContentWidgetTheme(0xFF102030.toInt(), 0xFFF0E0D0.toInt(), 0xFF808080.toInt())
        // Each field is longer than its cap and some carry spaces. The expected results show the
        // caps: 48 for the title, 140 for the headline, 180 for the subtitle and 300 for the
        // description.
        val content = ContentWidgetContent(" " + "t".repeat(60), "h".repeat(150), "s".repeat(200) + " ", "d".repeat(400))
        ContentWidgetManager.configure(context, ContentWidgetConfiguration(content, theme, "example.com"))
        // Waiting out configure's redraw first means the next wait proves that refresh itself drew
        // a new tree.
        val configured = WidgetHost.awaitRedraw(id, placed)

        ContentWidgetManager.refresh(context)

        val shown = WidgetHost.awaitRedraw(id, configured)
        val (title, headline) = texts(shown)
        assertEquals(listOf("t".repeat(48), "h".repeat(140), "s".repeat(180)), texts(shown))
        assertEquals(theme.backgroundColor, WidgetHost.background(shown))
        // The title is drawn in the secondary color and the headline in the foreground color.
        assertEquals(theme.secondaryColor, WidgetHost.color(shown, title))
        assertEquals(theme.foregroundColor, WidgetHost.color(shown, headline))
        assertNull(WidgetHost.clickable(shown))
        assertEquals(300, ContentWidgetManager.load(context)!!.content.contentDescription.length)
    }

    @Test
    fun tapOpensActionUriInThisApp() {
        // Here the widget is configured before it is placed, so its first draw already uses the
        // stored content. The blank subtitle leaves only two texts.
        val content = ContentWidgetContent("News", "Headline", "  ", "News")
        ContentWidgetManager.configure(context, ContentWidgetConfiguration(content, actionUri = "app://news"))
        val id = WidgetHost.place(ContentWidgetReceiver::class.java)
        assertEquals(listOf("News", "Headline"), texts(WidgetHost.shown(id)))

        val intent = WidgetHost.tap(id)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("app://news", intent.dataString)
        assertEquals(context.packageName, intent.`package`)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags)
    }
}
