/*
 * Draws an analog clock for one instant in the style's time zone onto a new 240-pixel square
 * bitmap. It draws twelve tick marks, then the hour and minute hands, all with one shared Paint.
 * Each stroke goes through line, which rotates the canvas about the center.
 */
package dev.norveren.ambientwidgets

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/** Draws the analog face in the theme's foreground color on a transparent ground. */
internal object AnalogClockBitmapRenderer {
    private const val size = 240
    private const val center = size / 2f

    fun render(date: Date, theme: ClockWidgetTheme, style: ClockWidgetStyle): Bitmap {
        // An unknown zone id gives GMT here, which is how TimeZone.getTimeZone behaves.
        val time = Calendar.getInstance(TimeZone.getTimeZone(style.timeZoneId))
        time.time = date
        val minutes = time.get(Calendar.MINUTE)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = theme.foregroundColor
        paint.strokeCap = Paint.Cap.ROUND
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        for (hour in 0 until 12) line(canvas, paint, hour * 30f, center - 24f, center - 8f, 6f)
        // HOUR runs 0 to 11 and the minutes add a fraction: 9:30 gives (9 + 0.5) * 30 = 285
        // degrees, for a 60-pixel hand.
        line(canvas, paint, (time.get(Calendar.HOUR) + minutes / 60f) * 30f, 0f, center * 0.5f, 10f)
        line(canvas, paint, minutes * 6f, 0f, center * 0.8f, 6f)
        return bitmap
    }

    /** A radial line, at an angle clockwise from twelve, between two distances from the center. */
    private fun line(canvas: Canvas, paint: Paint, degrees: Float, from: Float, to: Float, width: Float) {
        paint.strokeWidth = width
        // Saving and restoring keeps each rotation from adding to the next call's angle. At zero
        // degrees the line runs upward, because y shrinks toward the top.
        canvas.save()
        canvas.rotate(degrees, center, center)
        canvas.drawLine(center, center - from, center, center - to, paint)
        canvas.restore()
    }
}
