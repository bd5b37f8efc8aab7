/*
 * Offers a choice between watching a rewarded video ad and starting a purchase or subscription,
 * and reports through its result intent whether the ad's reward was earned. The caller launches it
 * through ShowAdContract, whose Boolean input becomes the "showAd" extra that decides whether the
 * ad plays by itself once loaded. When it does, the ad load callback starts a three-second
 * countdown with a Cancel button, and onFinish shows the ad unless showAd has been cleared in the
 * meantime. The shared showAd flag is cleared by Cancel, by both purchase options and by
 * onDestroy. The activity closes when the ad is dismissed or when a purchase option is chosen.
 */
package nl.renvara.framedesignbase.Main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

import androidx.activity.result.contract.ActivityResultContract

import nl.renvara.framedesignbase.MyApp

import base.BaseActivity
import base.LayoutIds
import base.ViewIds

class PurchaseOrRewardVideo : BaseActivity() {
    var showAd = false
    private var rewardedAd: RewardedAd? = null
    var adLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(LayoutIds.activity_purchase_or_reward_video)

        // With no extras, or no "showAd" key among them, the ad plays by itself.
        showAd = if(intent.extras != null) this.intent.extras!!.getBoolean("showAd", true) else true

        // Stays disabled until onAdLoaded enables it, and stays disabled if loading fails.
        findViewById<TextView>(ViewIds.txtWatchAd).isEnabled = false
        val fullScreenCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
            }

            // Dismissing the ad always closes the activity, whether or not the reward listener has
            // set RESULT_OK by then.
            override fun onAdDismissedFullScreenContent() {
                finish()
            }
        }

        findViewById<Button>(ViewIds.btnCancelAd).visibility = View.GONE

        RewardedAd.load(this, "YOUR_REWARDED_AD_UNIT_ID", AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                super.onAdLoaded(ad)
                findViewById<ProgressBar>(ViewIds.progressLoadingAd).visibility = View.GONE
                findViewById<TextView>(ViewIds.txtWatchAd).isEnabled = true
                rewardedAd = ad
                rewardedAd?.fullScreenContentCallback = fullScreenCallback
                adLoaded = true

                // Only when autoplay was requested does the user get the Cancel button and the
                // countdown before the ad opens.
                if(showAd) {
                    findViewById<Button>(ViewIds.btnCancelAd).visibility = View.VISIBLE
                    countdownTimer.start()
                }
            }

            // rewardedAd stays null after a failure, so later taps on layoutWatchAd do nothing.
            override fun onAdFailedToLoad(adError: LoadAdError) {
                findViewById<ProgressBar>(ViewIds.progressLoadingAd).visibility = View.VISIBLE
                findViewById<TextView>(ViewIds.txtWatchAd).text = "Failed to load ad"
            }
        })

        // Set before any interaction so that leaving by Back returns RESULT_CANCELED with no data,
        // which parseResult reads as false.
        setResult(Activity.RESULT_CANCELED)

        findViewById<LinearLayout>(ViewIds.layoutWatchAd).setOnClickListener {
            rewardedAd?.show(this, rewardListener)
        }

        // Cancelling does not stop the timer; it clears showAd so that onFinish skips showing the
        // ad.
        findViewById<Button>(ViewIds.btnCancelAd).setOnClickListener {
            findViewById<Button>(ViewIds.btnCancelAd).visibility = View.GONE
            countdownDone = false
            showAd = false
        }

        findViewById<LinearLayout>(ViewIds.layoutPurchase).setOnClickListener {
            showAd = false
            finish()
            MyApp.startPurchase(false)
        }

        findViewById<LinearLayout>(ViewIds.layoutSubscribe).setOnClickListener {
            showAd = false
            finish()
            MyApp.startPurchase(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        showAd = false
    }

    /**
     * Only the Cancel handler and onFinish write countdownDone.
     */
    var countdownDone = false
    val countdownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            findViewById<Button>(ViewIds.btnCancelAd).isEnabled = true
            // The label counts down whole seconds, for example 2999 ms left gives 2 + 1 = "Cancel
            // (3)" and 999 ms gives "Cancel (1)".
            findViewById<Button>(ViewIds.btnCancelAd).text = "${resources.getString(android.R.string.cancel)} (${millisUntilFinished / 1000 + 1})"
        }

        override fun onFinish() {
            // Both checks are needed: showAd is false after Cancel, a purchase choice or
            // onDestroy, and adLoaded is false until onAdLoaded runs.
            if(showAd) {
                countdownDone = true
                if (adLoaded) {
                    rewardedAd?.show(this@PurchaseOrRewardVideo, rewardListener)
                }
            }
        }
    }

    val rewardListener = OnUserEarnedRewardListener {
        // putExtra adds earnedPro to the launching intent and returns that same intent, which
        // becomes the result data.
        setResult(Activity.RESULT_OK, intent.putExtra("earnedPro", true))
    }

    class ShowAdContract : ActivityResultContract<Boolean, Boolean>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            return Intent(context, PurchaseOrRewardVideo::class.java).putExtra("showAd", input)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
            // Only the earnedPro extra counts and resultCode is ignored, so a null intent or a
            // missing extra gives false.
            return intent?.getBooleanExtra("earnedPro", false) == true
        }

    }
}
