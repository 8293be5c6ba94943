// Stand-in for the Firebase Auth KTX library (not served by the Maven registry), written from
// this app's calls: `Firebase.auth` on com.google.firebase.ktx.Firebase.
package com.google.firebase.auth.ktx

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.ktx.Firebase

val Firebase.auth: FirebaseAuth
    get() = FirebaseAuth.getInstance()
