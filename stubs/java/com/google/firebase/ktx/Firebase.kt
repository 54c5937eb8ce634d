// Stand-in for Firebase's Kotlin entry point (firebase-*-ktx not served; Firebase cannot initialise without a project).
package com.google.firebase.ktx

object Firebase
