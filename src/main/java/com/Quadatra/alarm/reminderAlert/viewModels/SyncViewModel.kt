/*
 * Exposes the signed-in user's sync state to the UI as LiveData: a loading flag, the outcome of a
 * connect attempt and the last sync timestamp. On creation it fetches the last sync once and then
 * keeps a Firestore snapshot listener on the user's document. onConnect turns syncing on, merges
 * events and then attaches that listener again. The registration is removed in onCleared.
 */
package com.Quadatra.alarm.reminderAlert.viewModels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.Quadatra.alarm.reminderAlert.helper.SettingsManager
import com.Quadatra.alarm.reminderAlert.helper.SyncingHelper
import com.Quadatra.alarm.reminderAlert.helper.isSubscriber
import com.google.firebase.Timestamp
import com.google.firebase.auth.ktx.auth
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch

class SyncViewModel : ViewModel() {

    companion object {
        private const val TAG = "SyncViewModel"
    }

    private val _isLoading = MutableLiveData<Boolean>()
    val isLoading: LiveData<Boolean> get() = _isLoading


    private val sp = SettingsManager.instance


    private val _onConnectResult = MutableLiveData<OnConnectResult>()
    val onConnectResult: LiveData<OnConnectResult> get() = _onConnectResult

    private val auth = Firebase.auth

    private val _lastSync = MutableLiveData<Timestamp?>()
    val lastSyncLiveData: LiveData<Timestamp?> = _lastSync

    /**
     * The one snapshot listener on the user's document; each lastSyncListener call replaces it.
     */
    private var listenerRegistration: ListenerRegistration? = null

    init {
        lastSyncListener()
    }

    private fun getLastSync() {
        viewModelScope.launch {
            try {
                val result = SyncingHelper.getLastSync()
                // A null result keeps the previous value, so an empty fetch never clears a
                // timestamp already shown.
                if (result != null) {
                    _lastSync.value = result
                }
            } catch (e: Exception) {
                Log.e(TAG, "Error", e)
            }
        }
    }

    private fun lastSyncListener() {
        val db = Firebase.firestore
        val auth = Firebase.auth
        // With no signed-in user, nothing is fetched or observed until a later successful
        // onConnect calls this again.
        if (auth.currentUser == null) {
            return
        }
        getLastSync()
        val userDocRef = db.collection("users").document(auth.currentUser!!.uid)

        // Drop a listener from an earlier call so only one stays registered
        listenerRegistration?.remove()
        listenerRegistration = userDocRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                // Listener errors are dropped, so the last posted timestamp stays in place.
                return@addSnapshotListener
            }

            if (snapshot != null && snapshot.exists()) {
                // Get the lastSync field
                val lastSync = snapshot.getTimestamp("lastSync")

                // Ignore cached snapshots without local pending writes
                if (snapshot.metadata.hasPendingWrites() || !snapshot.metadata.isFromCache) {
                    if (lastSync != null) {
                        _lastSync.value = lastSync
                    }
                }
            }
        }

    }

    override fun onCleared() {
        super.onCleared()
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    fun onConnect() {

        // The subscription check runs before the sign-in check, so a signed-out non-subscriber
        // gets SubscriptionRequired.
        if (!isSubscriber()) {
            _onConnectResult.value = OnConnectResult.SubscriptionRequired
            return
        }
        if (auth.currentUser == null) {
            _onConnectResult.value = OnConnectResult.AuthRequired
            return
        }
        // The early returns above leave the loading flag untouched, so only a real merge attempt
        // shows loading.
        _isLoading.value = true

        viewModelScope.launch {
            try {
                // Syncing is enabled before the merge, and the catch turns it off again, so a
                // failed merge leaves it disabled.
                sp.setPref(SettingsManager.Settings.SYNCING_ENABLE, true)
                SyncingHelper.mergeEvents()
                _isLoading.value = false
                _onConnectResult.value = OnConnectResult.Success
                // The listener is attached only after a successful merge, since a user who signed
                // in after creation had none.
                lastSyncListener()
            } catch (e: Exception) {
                sp.setPref(SettingsManager.Settings.SYNCING_ENABLE, false)
                _isLoading.value = false
                Log.e(TAG, "Error", e)
                _onConnectResult.value =
                    OnConnectResult.Error(e.message ?: "Unknown error")
            }
        }

    }
}
