package nl.renvara.framedesignbase.Main

import databinding.AboutBinding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast

import util.Util

import base.BaseActivity
import base.StringIds

import tools.IntentHelper

import java.util.Calendar

class AAbout : BaseActivity() {

    /**
     * Set in onCreate before any view is used.
     */
    private lateinit var binding: AboutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AboutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupActionBar()
        binding.tvCopyright.text = binding.tvCopyright.text.toString() + Calendar.getInstance().get(Calendar.YEAR).toString()
        binding.btnShareApp.setOnClickListener { view -> onShareAppClick(view) }
        binding.btnFrameDesign.setOnClickListener { view -> onShareFrameDesignClick(view) }
        binding.btnWebsite.setOnClickListener { view -> onWebsiteClick(view) }
        binding.btnFeedback.setOnClickListener { view -> onFeedbackClick(view) }
        binding.btnHelp.setOnClickListener { view -> onHelpClick(view) }
        binding.btnShareApp.setOnClickListener { view -> onShareAppDefaultClick(view) }
        binding.btnWizard.setOnClickListener { view -> onWizardClick(view) }
    }

    private fun onWizardClick(view: View?) {

        // Opens the wizard and closes the about screen.
        val i = Intent(this, AWizard::class.java)
        startActivity(i)
        finish()
    }

    private fun onShareAppDefaultClick(view: View?) {

        startActivity(IntentHelper.storeIntent(applicationContext, ""))
        finish()
    }

    private fun onHelpClick(view: View?) {

        // Any app that can handle ACTION_VIEW for the help file's URI may open it.
        val browserIntent = Intent(Intent.ACTION_VIEW).setData(Uri.parse(Util.helpFile))
        startActivity(browserIntent)
        finish()
    }

    private fun onFeedbackClick(view: View?) {

        // EXTRA_EMAIL takes an array of recipients. The chooser lets the user pick which mail app
        // sends it.
        val i = Intent(Intent.ACTION_SEND)
        i.type = "plain/text"
        i.putExtra(Intent.EXTRA_EMAIL, arrayOf(Util.supportEmail))
        i.putExtra(Intent.EXTRA_SUBJECT, "FrameDesign Feedback")
        i.putExtra(Intent.EXTRA_TEXT, "Dear Support,")
        startActivity(Intent.createChooser(i, "Send mail..."))
        finish()
    }

    private fun onWebsiteClick(view: View?) {

        val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.builder-tools.example"))
        startActivity(browserIntent)
        // The toast can still appear after finish(), because a toast does not depend on this
        // activity staying open.
        Toast.makeText(this, StringIds.websiteToast, Toast.LENGTH_LONG).show()
        finish()
    }

    private fun onShareFrameDesignClick(view: View?) {

        // Builds a store intent for the given package name.
        startActivity(IntentHelper.storeIntent(applicationContext, "nl.renvara.framedesign"))
        finish()
    }

    private fun onShareAppClick(view: View?) {

        startActivity(IntentHelper.storeIntent(applicationContext, ""))
        finish()
    }
}
