package com.velrania.audiorecovery.restore.kv

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity

class PrivacyActivity : AppCompatActivity() {
    private var b1: Button? = null
    private var b2: Button? = null
    private var oBJ: Preferences? = null
    var flag=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        oBJ = Preferences(this)
        // "policy" stored under "policy" marks that the user accepted. On a first run the key is
        // missing and reads as "", so the layout is shown.
        var s = oBJ!!["policy"]!!
        if (s == "policy"){
            // Already accepted: go straight to SplashActivity without setting a layout.
            startActivity(Intent(this@PrivacyActivity ,SplashActivity::class.java))
        }else{
            setContentView(R.layout.activity_privacy_recovery)

            b1 = findViewById<Button>(R.id.accept)
            b2 = findViewById<Button>(R.id.deny)

            b1!!.setOnClickListener(View.OnClickListener {
                oBJ!!["policy"] = "policy"
                startActivity(
                    Intent(
                        this@PrivacyActivity,
                        SplashActivity::class.java
                    )
                )

            })
            // Denying closes the whole task.
            b2!!.setOnClickListener(View.OnClickListener { finishAffinity() })
        }
    }
}
