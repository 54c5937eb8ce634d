package com.norrelor.android.norrelor.phone

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.norrelor.android.norrelor.R
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The phone program's start under Robolectric (`mvn -B test -Dtest=PhoneLauncher`): the local
 * server, the manifest's application, SplashActivity and on to Home, whose visible texts it
 * prints and whose picture it writes to target/phone-home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class PhoneLauncher : PhoneJobTest() {
    @Test
    fun launch() {
        val activity = PhoneStartTest.start().get()
        PhoneStartTest.idleUntil { (activity.findViewById<RecyclerView>(R.id.podcast_recycler)?.adapter?.itemCount ?: 0) > 0 }
        val root = activity.window.decorView
        println("Visible texts: " + PhoneStartTest.visibleTexts(root).joinToString(" | "))
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/phone-home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/phone-home.png")
    }
}
