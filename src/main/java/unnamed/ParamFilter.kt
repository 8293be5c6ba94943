/*
 * Builds per-parameter allow rules from a JSON array and uses them to prune a Bundle's entries.
 * loadRules fills the shared companion maps, exactRules for literal values and patternRules for
 * regular expressions, both keyed by parameter name. filterBundle later reads both maps and keeps
 * a Bundle entry only if its value matches at least one rule for that key. The maps are static and
 * are never cleared here, so repeated loads add to the rules already held. Every method returns
 * early when its class or instance is in disabledClasses, and passes thrown errors to reportError.
 */
package unnamed

import android.os.Bundle
import org.json.JSONArray
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.regex.Pattern

class ParamFilter {
    // Merges the rules of every key; a key whose rules fail to parse is dropped from both maps
    fun loadRules(filters: JSONArray?) {
        if (disabledClasses.contains(this)) return
        if (filters == null) return
        try {
            // Loading is skipped while enabled is true, so rules are read only before filtering is
            // switched on.
            if (enabled) return
            val length = filters.length()

            if (length <= 0) return

            for (i in 0 until length) {
                // Each entry must look like {"key": ..., "value": [{"require_exact_match": bool,
                // "potential_matches": [strings]}]}; a missing key or object here throws outside
                // the inner try, so the outer catch reports it and stops the whole load.
                val obj = filters.getJSONObject(i)
                val key = obj.getString("key")

                if (key == null || key.isEmpty()) continue

                try {
                    val jsonRules = obj.getJSONArray("value")
                    val length: Int = jsonRules.length()
                    if (length <= 0) continue
                    for (i in 0 until length) {
                        val matchExactly = jsonRules.getJSONObject(i).getBoolean("require_exact_match")
                        val rules = toStringSet(jsonRules.getJSONObject(i).getJSONArray("potential_matches"))
                        // Rule objects for the same key merge into one set: two exact objects for
                        // "src" holding ["a"] and ["b"] end as {"a", "b"}.
                        if (matchExactly) {
                            var exactMap: HashSet<String>? = exactRules.get(key)
                            if (exactMap != null) {
                                exactMap.addAll(rules!!)
                            } else {
                                exactMap = rules
                            }
                            exactRules.put(key, exactMap)
                        } else {
                            var patternsMap: HashSet<String>? = patternRules.get(key)
                            if (patternsMap != null) {
                                patternsMap.addAll(rules!!)
                            } else {
                                patternsMap = rules
                            }
                            patternRules.put(key, patternsMap)
                        }
                    }
                } catch (e: Exception) {
                    // Removing the key also drops rules merged for it by earlier entries or
                    // earlier loads.
                    exactRules.remove(key)
                    patternRules.remove(key)
                }
            }
        } catch (e: Throwable) {
            reportError(e, this)
        }
    }

    fun containsIgnoreCase(str: String, list: Set<String>?): Boolean {
        if (disabledClasses.contains(this)) return false
        if (list == null) return false
        try {
            // Both sides are lowercased with Locale.ROOT, so the result does not depend on the
            // device language: "ABC" matches "abc".
            if (list.isNotEmpty()) for (s in list) if (s.lowercase(Locale.ROOT) == str.lowercase(Locale.ROOT)) return true
        } catch (e: Throwable) {
            reportError(e, this)
            return false
        }
        return false
    }

    fun toStringSet(array: JSONArray): HashSet<String>? {
        if (disabledClasses.contains(this)) return null
        try {
            // A null parse result and any Exception both give an empty set, so a malformed list
            // adds no rules. Only other Throwables return null.
            return JsonUtils.parseStringSet(array) ?: HashSet<String>()
        } catch (e: Exception) {
            return HashSet<String>()
        } catch (e: Throwable) {
            reportError(e, this)
        }
        return null
    }

    companion object {
        @JvmField
        var enabled: Boolean = false

        @JvmField
        val instance: ParamFilter = ParamFilter()

        @JvmField
        val patternRules: HashMap<String, HashSet<String>?> = HashMap()

        @JvmField
        val exactRules: HashMap<String, HashSet<String>?> = HashMap()

        // Drops every parameter that has rules but whose value matches none of them
        @JvmStatic
        fun filterBundle(bundle: Bundle?) {
            if (disabledClasses.contains(ParamFilter::class.java)) return
            try {
                if (!enabled) return
                if (bundle == null) return

                // Keys are collected first and removed after the loop, because removing entries
                // while iterating keySet could throw ConcurrentModificationException.
                val keysToRemove = mutableListOf<String>()
                for (key in bundle.keySet()) {
                    // The string template turns a null value into "null", so a rule equal to
                    // "null" keeps a key whose value is null.
                    val value = "${bundle.get(key)}"
                    val patternRule = patternRules.get(key) != null
                    val exactRule = exactRules.get(key) != null
                    // Keys with no rules in either map are always kept.
                    if (!patternRule && !exactRule) continue
                    var matched = false
                    val list = patternRules.get(key)
                    if (!disabledClasses.contains(instance) && list != null) {
                        try {
                            if (list.isNotEmpty()) for (pattern in list) {
                                // matches() must cover the whole value: pattern "\\d+" keeps "42"
                                // but not "42a". An invalid pattern throws, gets reported, and
                                // skips the remaining patterns for that key.
                                if (Pattern.compile(pattern).matcher(value).matches()) {
                                    matched = true
                                    break
                                }
                            }
                        } catch (e: Throwable) {
                            reportError(e, instance)
                        }
                    }
                    // The exact check runs even when a pattern already matched. Either one is
                    // enough to keep the key.
                    val m = instance.containsIgnoreCase(value, exactRules.get(key))
                    if (!matched && !m) keysToRemove.add(key)
                }
                for (key in keysToRemove) {
                    bundle.remove(key)
                }
            } catch (e: Throwable) {
                reportError(e, ParamFilter::class.java)
            }
        }
    }
}
