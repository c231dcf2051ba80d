// Stand-in for Anko Commons (org.jetbrains.anko) startActivity: opens activity T.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
