/*
 * Holds the coarse and fine location permission names in one array, exposed to Java as a static
 * field.
 */
@file:JvmName("LocationPermissions")

package app.permission

import android.Manifest

@JvmField
val LOCATION_PERMISSIONS = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
