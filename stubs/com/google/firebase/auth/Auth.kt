// Stand-in for the Firebase Auth library (not served by the Maven registry), written from this
// app's calls: `Firebase.auth` on com.google.firebase.Firebase.
package com.google.firebase.auth

import com.google.firebase.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
