/*
 * Provides a screen for defining a new occasion type from a typed name and an emoji picked in a
 * grouped grid. Typing mirrors the name into a preview view, and tapping an emoji updates both
 * defaultEmoji and the emoji preview. The toolbar's check action reads those preview views,
 * rejects an empty name with a toast, and otherwise inserts the type through EventTypeDAO and
 * finishes with RESULT_OK.
 */
package com.Quadatra.alarm.reminderAlert

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.Quadatra.alarm.reminderAlert.adapter.EmojisAdapter
import com.Quadatra.birthdayCalendar.databinding.ActivityCreateEventTypeBinding
import com.Quadatra.alarm.reminderAlert.database.EventTypeDAO

@Deprecated("")
class CreateEventTypeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCreateEventTypeBinding
    /**
     * Shown in the preview until the user taps another emoji.
     */
    private var defaultEmoji: String = "🍰"

    private fun addEventIntoDB() {
        // The name comes from the preview text, which the TextWatcher keeps equal to the edit
        // field.
        val name = binding.selectedText.text.toString();
        val emoji = binding.selectedEmoji.text.toString()
        if (name.isEmpty()) {
            Toast.makeText(this, "Please enter a text", Toast.LENGTH_SHORT).show()
            return;
        } else {
            // Only reached with a non-empty name; the emoji is whatever the preview currently
            // shows.
            EventTypeDAO().insertEventType(
                name,
                emoji,
                2
            );
            setResult(RESULT_OK)
            finish()
        }


    }

    private fun appearanceEmoji(emoji: String) {
        binding.selectedEmoji.text = emoji
    }

    private fun init() {
        binding.toolbar.title = getString(R.string.create_special_occasion_type)
        setSupportActionBar(binding.toolbar)
        // Set up the action bar
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val systemGroupEmojis = Utils.getSystemEmojisGrouped(this)

        val emojiAdapter = EmojisAdapter(systemGroupEmojis) { emoji ->
            defaultEmoji = emoji
            appearanceEmoji(emoji)
        }
        // The column count of 8 must match the span returned for headers below, or headers would
        // not fill a full row.
        val emojiLayoutManager = GridLayoutManager(this, 8)

        // View type 0 is a group header and spans the whole row
        emojiLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (emojiAdapter.getItemViewType(position) == 0) 8 else 1
            }
        }
        binding.listEmoji.layoutManager = emojiLayoutManager
        binding.listEmoji.adapter = emojiAdapter

        // Sets the initial preview before any tap, so a save without choosing an emoji stores the
        // default.
        appearanceEmoji(defaultEmoji)

        binding.editTextEventTypeName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Mirror the typed name into the preview text
                binding.selectedText.text = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreateEventTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    // Inflate the menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Supplies the menu containing action_check, which triggers the save.
        menuInflater.inflate(R.menu.toolbar_create_event, menu)
        return true
    }

    // Handle menu item clicks
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_check -> {
                addEventIntoDB()
                true
            }

            // Leaves without setting a result, so the caller receives Android's default
            // RESULT_CANCELED.
            android.R.id.home -> {
                // Handle the back button click
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

}
