/*
 * Tests BaseArrayAppsAdapter through AppGrid, a minimal subclass whose visible applications come
 * from the file-level visibleApps and whose messages are fixed format strings. Each test installs
 * fake launcher activities with the shadow package manager, sets visibleApps, and only then builds
 * a grid. It then inspects the item views: which packages appear, what a click starts, which
 * dialog text a restricted application shows, and how its icon is drawn. Restrictions are built
 * relative to today's day of week.
 */
package br.com.brirerix.cloud4mobile.android.common.launcher

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import br.com.brirerix.cloud4mobile.android.common.model.Application
import br.com.brirerix.cloud4mobile.android.common.model.ApplicationExecutionRestriction

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

import java.time.LocalDate

/** What the launcher hands in: the visible applications (read in the super constructor) and the messages. */
private var visibleApps: List<Application> = emptyList()

/**
 * The first format slot takes the application's label, and the next two take the start and end of
 * today's window.
 */
private class AppGrid(context: Context) : BaseArrayAppsAdapter(
    context, android.R.layout.activity_list_item, android.R.id.icon, android.R.id.text1, null) {
    override fun getAllVisibleApplications(context: Context) = visibleApps
    override fun getMessageForRestrictions(context: Context) = "%s: from %s to %s"
    override fun getMessageForCantUseApplicationToday(context: Context) = "%s: not today"
}

/**
 * Native graphics mode makes drawing produce real pixels, which the badge test reads back.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BaseArrayAppsAdapterTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Registers an activity with a MAIN/LAUNCHER filter, so the package counts as an installed,
     * launchable app.
     */
    private fun install(packageName: String) {
        val component = ComponentName(packageName, "$packageName.Main")
        val packageManager = shadowOf(activity.packageManager)
        packageManager.addActivityIfNotPresent(component)
        packageManager.addIntentFilterForActivity(component,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private fun app(packageName: String, vararg restrictions: ApplicationExecutionRestriction) =
        Application().apply {
            this.packageName = packageName
            restrictions.forEach { addRestriction(it) }
        }

    /** Today's restriction; the day is 0 for Sunday up to 6 for Saturday. */
    private fun today(start: Int, end: Int, wholeDay: Boolean = false) = ApplicationExecutionRestriction().apply {
        // LocalDate numbers Monday 1 to Sunday 7. Taking % 7 turns Sunday's 7 into 0 and leaves
        // the rest unchanged, so Saturday stays 6.
        dayOfWeek = LocalDate.now().dayOfWeek.value % 7
        offsetStart = start
        offsetEnd = end
        isTodayRestrictionsDisabled = wholeDay
    }

    /**
     * Items are looked up by package name because the adapter's order is not relied on. The
     * FrameLayout only serves as a parent for inflation.
     */
    private fun itemView(grid: AppGrid, packageName: String) =
        grid.getView((0 until grid.count).first { grid.getItem(it).packageName == packageName }, null, FrameLayout(activity))

    private fun shownMessage(): CharSequence {
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(dialog.isShowing)
        return dialog.findViewById<TextView>(android.R.id.message)!!.text
    }

    @Test
    fun gridListsAllowedLauncherAppsOpensThemAndExplainsARestriction() {
        // Only packages that are both installed and visible should be listed. notvisible is
        // installed but not handed in, and notinstalled is handed in but not installed.
        listOf("com.example.mail", "com.example.game", "com.example.notvisible").forEach { install(it) }
        // Mail is allowed over the whole day, 0 to 1440 minutes, while game has today disabled
        // outright.
        visibleApps = listOf(app("com.example.mail", today(0, 1440)), app("com.example.game", today(0, 0, wholeDay = true)),
            app("com.example.notinstalled"))
        val grid = AppGrid(activity)

        assertEquals(listOf("com.example.game", "com.example.mail"), (0 until grid.count).map { grid.getItem(it).packageName }.sorted())

        itemView(grid, "com.example.mail").performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ComponentName("com.example.mail", "com.example.mail.Main"), started.component)
        // The started intent is marked as launched from this launcher.
        assertTrue(started.getBooleanExtra("is_c4m_launcher", false))

        val game = itemView(grid, "com.example.game")
        game.performClick()
        // A restricted application starts nothing and explains itself in a dialog instead.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("${game.findViewById<TextView>(android.R.id.text1).text}: not today", shownMessage())
    }

    @Test
    fun restrictionMessageGivesTodaysWindowAsHoursAndMinutes() {
        install("com.example.game")
        // A whole-day block on tomorrow must not count today, so only today's window of 510 to 0
        // minutes reaches the message.
        val tomorrow = today(0, 0, wholeDay = true).apply { dayOfWeek = (dayOfWeek + 1) % 7 }
        visibleApps = listOf(app("com.example.game", tomorrow, today(510, 0)))
        val game = itemView(AppGrid(activity), "com.example.game")
        game.performClick()

        // 510 minutes is 8 h 30 min, shown as 08:30, and 0 minutes is shown as 00:00.
        assertEquals("${game.findViewById<TextView>(android.R.id.text1).text}: from 08:30 to 00:00", shownMessage())
    }

    @Test
    fun iconGetsARedBadgeOnlyWhenTheApplicationAsksForIt() {
        install("com.example.mail")
        install("com.example.maps")
        visibleApps = listOf(app("com.example.mail").apply { isShowNotificationBadge = true }, app("com.example.maps"))
        val grid = AppGrid(activity)
        val badged = itemView(grid, "com.example.mail").findViewById<ImageView>(android.R.id.icon).drawable
        val plain = itemView(grid, "com.example.maps").findViewById<ImageView>(android.R.id.icon).drawable

        // Pixel (62, 20) lies in the upper right of the 72-pixel icon, where the badge sits. Pixel
        // (10, 60) in the lower left must match in both icons, so the badge leaves the rest of the
        // icon unchanged.
        assertEquals(Color.RED, pixel(badged, 62, 20))
        assertNotEquals(Color.RED, pixel(plain, 62, 20))
        assertEquals(pixel(plain, 10, 60), pixel(badged, 10, 60))
    }

    /**
     * Renders the drawable into a 72 by 72 ARGB bitmap, the size the coordinates above assume.
     */
    private fun pixel(icon: Drawable, x: Int, y: Int): Int {
        val bitmap = Bitmap.createBitmap(72, 72, Bitmap.Config.ARGB_8888)
        icon.setBounds(0, 0, 72, 72)
        icon.draw(Canvas(bitmap))
        return bitmap.getPixel(x, y)
    }
}
