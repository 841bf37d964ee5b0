/*
 * Holds the read-phone-state permission in a one-element array, exposed to Java as a static field.
 */
@file:JvmName("PhonePermissions")

package app.permission.ui

import android.Manifest

@JvmField
val PHONE_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_STATE)
