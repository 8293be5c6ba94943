/*
 * Shows the system emojis in an eight-column grid, grouped under full-width headers, and returns
 * the emoji the user taps to the calling screen. onCreate inflates the view binding before init
 * runs, because init uses it to wire the toolbar, adapter and layout manager. A tap puts the emoji
 * into a new result intent under SELECTED_EMOJI, sets RESULT_OK and closes the screen. Leaving
 * through the up arrow closes the screen without setting a result.
 */
package com.Quadatra.alarm.reminderAlert

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.Quadatra.alarm.reminderAlert.adapter.EmojisAdapter
import com.Quadatra.birthdayCalendar.databinding.ActivityChooseEmojiBinding

class ChooseEmojiActivity : AppCompatActivity() {
    private lateinit var binding: ActivityChooseEmojiBinding

    private fun init(){
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val emojis = Utils.getSystemEmojisGrouped(context = this)
        val adapter = EmojisAdapter(emojis) {
            val intent = Intent()
            intent.putExtra(SELECTED_EMOJI, it)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        // The span count here must match the header span of 8 below, so that each header fills
        // exactly one row.
        val layoutManager = GridLayoutManager(this, 8).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Group headers (view type 0) span the whole row
                override fun getSpanSize(position: Int): Int {
                    return if (adapter.getItemViewType(position) == 0) 8 else 1
                }
            }
        }
        binding.list.layoutManager = layoutManager
        binding.list.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChooseEmojiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home){
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object{
        /**
         * Callers read the chosen emoji from the result intent under this key.
         */
        val SELECTED_EMOJI = "selected_emoji"
    }
}
