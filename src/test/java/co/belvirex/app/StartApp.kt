/*
 * Walks the app by hand instead of asserting. start() builds the launch intent, then launches each
 * screen with the intent the previous one started. The walk ends when a screen starts nothing,
 * finishes, shows a toast, or names a class this build lacks. waitForNextScreen pumps the main
 * looper until the next intent appears, and texts flattens the visible view tree for printing.
 */
package co.belvirex.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import co.belvirex.app.modules.splash.SplashActivity
import co.belvirex.app.utils.helpers.PreferencesHelper
import co.belvirex.stubs.parse.ParseServer
import co.belvirex.stubs.shopify.StorefrontServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * Runs the app under Robolectric with the stand-ins of stubs/: the launcher activity with the intent given by
 * -Dlink=URI and -Dextras=key=value,... (-Dreturning=true: a launch after the first), then each screen that it
 * opens, printing what each one shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        ParseServer(app).start()
        StorefrontServer.start()
        // A stored first-launch date makes the app treat this as a later launch. The property
        // reads as false when unset, because toBoolean on null gives false.
        if (System.getProperty("returning").toBoolean()) PreferencesHelper.getInstance().setFirstLaunchDate("2026-01-01T00:00")
        var intent: Intent? = Intent(app, SplashActivity::class.java).apply {
            System.getProperty("link")?.let { action = Intent.ACTION_VIEW; data = Uri.parse(it) }
            // Pairs without '=' are dropped. Each pair splits at its first '=', so a value may
            // itself contain '=', and every extra is stored as a String.
            System.getProperty("extras")?.split(',')?.filter { '=' in it }
                ?.forEach { putExtra(it.substringBefore('='), it.substringAfter('=')) }
        }
        while (intent != null) {
            val screen = try {
                // The class is looked up by name so that a screen missing from this build ends the
                // run with a printed line instead of an error.
                Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
            } catch (e: ClassNotFoundException) {
                println("screen ${intent.component?.className}: not part of this build, with ${intent.extras?.keySet()?.associateWith { intent.extras?.get(it) }}")
                return
            }
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // The next intent is taken before printing. The texts printed are therefore those
            // shown after the screen has had up to 15 seconds of looper time to load.
            intent = waitForNextScreen(activity)
            println("screen ${screen.simpleName}: ${texts(activity.window.decorView)}")
            ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        }
    }

    private fun waitForNextScreen(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + 15_000
        // The wait gives up after 15 seconds, or as soon as any toast exists, and returns null so
        // the loop in start() ends.
        while (System.currentTimeMillis() < deadline && ShadowToast.getLatestToast() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            // A started activity is checked before isFinishing, so a screen that starts another
            // and finishes itself still hands over its intent.
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (activity.isFinishing) return null
            Thread.sleep(20)
        }
        return null
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views are skipped together with all their children. Blank texts are dropped, and
        // a WebView contributes its URL when it has one.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is WebView -> listOfNotNull(view.url)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
