/*
 * Returns the given activity's ViewModelStore on every call, so the view models it holds are
 * scoped to that activity.
 */
package com.telrovik.mmbc.grop.ui.scannewheight

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(val activity: ComponentActivity) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
