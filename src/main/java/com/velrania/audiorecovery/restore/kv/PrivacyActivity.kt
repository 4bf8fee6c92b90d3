/*
 * Gates the app behind a policy screen. If "policy" is already stored in Preferences, it goes
 * straight to SplashActivity and shows no layout. Otherwise, Accept stores the value and opens
 * SplashActivity, and Deny closes the app.
 */
package com.velrania.audiorecovery.restore.kv

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class PrivacyActivity : AppCompatActivity() {
    private var acceptButton: Button? = null
    private var denyButton: Button? = null
    private var preferences: Preferences? = null
    var flag=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        preferences = Preferences(this)
        // On first launch the key is missing and Preferences returns "", so the non-null assertion
        // holds and the policy layout is shown.
        var s = preferences!!["policy"]!!
        if (s == "policy"){
            // This activity is not finished here, so it stays in the back stack below
            // SplashActivity.
            startActivity(Intent(this@PrivacyActivity ,SplashActivity::class.java))
        }else{
            setContentView(R.layout.activity_privacy_recovery)

            acceptButton = findViewById<Button>(R.id.accept)
            denyButton = findViewById<Button>(R.id.deny)

            acceptButton!!.setOnClickListener(View.OnClickListener {
                // The stored value equals the key, which is what the check in onCreate compares
                // against.
                preferences!!["policy"] = "policy"
                startActivity(
                    Intent(
                        this@PrivacyActivity,
                        SplashActivity::class.java
                    )
                )

            })
            // Deny finishes this activity and those below it in the task, and stores nothing, so
            // the policy screen appears again on the next launch.
            denyButton!!.setOnClickListener(View.OnClickListener { finishAffinity() })
        }
    }
}
