/*
 * Immutable row model for one list entry; package name and path default to empty.
 */
package com.telrovik.mmbc.grop.ui.soft.model

import android.graphics.drawable.Drawable
import androidx.annotation.Keep

@Keep
data class SoftData(val icon: Drawable, val name: String, val size: String, val packageName: String = "", val path: String = "")
