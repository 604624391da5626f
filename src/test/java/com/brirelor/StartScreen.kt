/*
 * Launches the app through AtelierFixture and prints the text of every shown, non-empty TextView.
 * It then draws the window into a 480 by 800 PNG under target/screenshots and stops the server.
 */
package com.brirelor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream

/** The host's part of the start (see Launcher): launch the app on the stand-in, print the screen's texts, save a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreen {
    @Test
    fun start() {
        val activity = AtelierFixture.launch()
        val root: View = activity.window.decorView.rootView
        AtelierFixture.findAll<TextView>(root).filter { it.isShown && it.text.isNotEmpty() }.forEach { println(it.text) }

        // The decor view is measured and laid out at exactly the bitmap's size before drawing, so
        // the drawing fills the bitmap.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 800)
        val bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File("target/screenshots/report.png")
        // Creates target/screenshots when absent so the file stream can open.
        png.parentFile.mkdirs()
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PNG " + png.absolutePath)
        AtelierFixture.server.stop()
    }
}
