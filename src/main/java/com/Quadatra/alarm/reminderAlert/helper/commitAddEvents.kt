/*
 * Suspends until the Firestore batch commit finishes, rethrowing any commit failure.
 */
package com.Quadatra.alarm.reminderAlert.helper

import com.google.firebase.firestore.WriteBatch
import kotlinx.coroutines.tasks.await

suspend fun WriteBatch.commitAddEvents(): Void? = this.commit().await()
