/*
 * Lets the user filter cached events by name and open one in the detail screen with a
 * shared-element transition. The adapter starts empty. onResume fills both the events field and
 * the adapter from EventListCache. Each text change filters that stored list, and a tap passes the
 * event's id to EventDetailActivity.
 */
package com.Quadatra.alarm.reminderAlert

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.LinearLayoutManager

import com.Quadatra.alarm.reminderAlert.Event.Event
import com.Quadatra.alarm.reminderAlert.Event.EventListCache
import com.Quadatra.alarm.reminderAlert.adapter.SearchAdapter
import com.Quadatra.birthdayCalendar.databinding.ActivitySearchBinding

class SearchActivity : AppCompatActivity() {
    private lateinit var binding: ActivitySearchBinding
    private var searchAdapter : SearchAdapter? = null
    /**
     * Replaced on every resume; the text filter always reads this latest copy.
     */
    private var events: List<Event> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.applyTheme(this)
        searchAdapter = SearchAdapter(emptyList()) { view, event ->
            onItemTap(view, event)
        }
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)
        init()
    }

    private fun init() {
        binding.btnCancel.setOnClickListener {
            finish()
        }

        binding.rvSearch.apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = searchAdapter
        }

        binding.searchEditText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val searchText = s.toString()
                // Matching ignores case and looks anywhere in the name, so "ann" matches "Joanna".
                // An empty query matches every event, because contains("") is always true.
                val filteredItems = events.filter { it.name.contains(searchText, ignoreCase = true) }.toMutableList()
                searchAdapter?.filterList(filteredItems)
            }

        })
    }

    private fun onItemTap(view: View?, item: Event) {
        val intent = Intent(applicationContext, EventDetailActivity::class.java)

        val bundle = Bundle()
        // Only the id is passed, under the key "eventId".
        bundle.putInt("eventId", item.id)

        intent.putExtras(bundle)

        // The tapped view is paired with the transition name "profileImage", which the
        // shared-element animation uses to match a view on the detail screen.
        val p = Pair.create(view, "profileImage")
        val transitionActivityOptions =
            ActivityOptionsCompat.makeSceneTransitionAnimation(this, p)
        startActivity(intent, transitionActivityOptions.toBundle())
    }

    override fun onResume() {
        super.onResume()

        // Reloaded on every resume, so events changed on other screens appear when the user
        // returns.
        events = EventListCache.instance.allEventList
        searchAdapter?.refreshList(events)
    }
}
