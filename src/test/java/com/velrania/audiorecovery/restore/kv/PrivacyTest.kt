/*
 * Robolectric tests for PrivacyActivity's accept and deny buttons, for skipping the policy screen
 * once "policy" is stored, for SplashActivity's delayed hand-off, and for Preferences. The tests
 * use Preferences with the index operator, expect an empty string for a missing key, and use clear
 * with a key to remove one entry and with no argument to remove all.
 */
package com.velrania.audiorecovery.restore.kv

import android.os.Looper
import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PrivacyTest {

    @Test
    fun acceptStoresThePolicyAndOpensTheSplash() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<Button>(R.id.accept).performClick()
        // Accepting is expected to store "policy" under the key "policy", the value the later
        // tests preset.
        assertEquals("policy", Preferences(privacy)["policy"])
        assertEquals(SplashActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
    }

    @Test
    fun denyClosesTheTaskAndStoresNothing() {
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        privacy.findViewById<Button>(R.id.deny).performClick()
        assertTrue(privacy.isFinishing)
        // An empty string means no value was stored.
        assertEquals("", Preferences(privacy)["policy"])
        assertNull(shadowOf(privacy).nextStartedActivity)
    }

    @Test
    fun onceAcceptedAStartGoesStraightToTheSplash() {
        // Stored before the activity is built, so setup sees the policy already accepted and never
        // shows the buttons.
        Preferences(RuntimeEnvironment.getApplication())["policy"] = "policy"
        val privacy = Robolectric.buildActivity(PrivacyActivity::class.java).setup().get()
        assertNull(privacy.findViewById(R.id.accept))
        assertEquals(SplashActivity::class.java.name, shadowOf(privacy).nextStartedActivity.component!!.className)
    }

    @Test
    fun splashOpensMainAfterItsDelayAndFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Nothing has started yet because the delay has not passed.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(splash.isFinishing)
        // Advancing the clock by SPLASH_DELAY (2000 ms) runs the posted start of MainActivity and
        // the finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun preferencesSetGetAndClear() {
        val preferences = Preferences(RuntimeEnvironment.getApplication())
        assertEquals("", preferences["policy"])
        preferences["policy"] = "policy"
        preferences["other"] = "value"
        assertEquals("policy", preferences["policy"])
        // Removes only "policy"; "other" must survive until the full clear.
        preferences.clear("policy")
        assertEquals("", preferences["policy"])
        assertEquals("value", preferences["other"])
        preferences.clear()
        assertEquals("", preferences["other"])
    }
}
