/*
 * Shows an explanation screen for cloud backup with two actions: one opens the FAQ screen, and the
 * other returns RESULT_OK to the caller and closes. Leaving through the toolbar up arrow finishes
 * without a result, so the caller gets the default RESULT_CANCELED.
 */
package com.Quadatra.alarm.reminderAlert.cloudBackupHelp

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.Quadatra.alarm.reminderAlert.R
import com.Quadatra.alarm.reminderAlert.Utils
import com.Quadatra.birthdayCalendar.databinding.ActivityCloudBackBinding

class CloudBackActivity : AppCompatActivity() {
    private lateinit var binding : ActivityCloudBackBinding
    private fun init(){
        binding.btnFaq.setOnClickListener {
            // The FAQ screen is stacked on top, so returning from it lands back here.
            val intent = Intent(this,CloudBackupFaqActivity::class.java)
            startActivity(intent)
        }
        binding.btnEnableCloudBackup.setOnClickListener {
            // This is the only path that reports RESULT_OK, and the caller presumably uses it to
            // turn backup on.
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun initToolbar(){
        binding.toolbar.setTitle(R.string.cloud_backup_title)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied before inflation so any theme it sets takes effect on the inflated views.
        Utils.applyTheme(this)
        binding = ActivityCloudBackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // binding must already be set here, because initToolbar and init both read it.
        initToolbar()
        init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            android.R.id.home->{
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
