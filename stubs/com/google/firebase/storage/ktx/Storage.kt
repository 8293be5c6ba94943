// Stand-in for the Firebase Storage KTX library (not served by the Maven registry), written from
// this app's calls: `Firebase.storage` on com.google.firebase.ktx.Firebase.
package com.google.firebase.storage.ktx

import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage

val Firebase.storage: FirebaseStorage
    get() = FirebaseStorage.getInstance()
