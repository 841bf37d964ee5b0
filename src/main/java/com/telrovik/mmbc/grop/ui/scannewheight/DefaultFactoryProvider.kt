/*
 * Returns the given activity's default view model factory on every call, as a plain function
 * object that lazy view model creation can use.
 */
package com.telrovik.mmbc.grop.ui.scannewheight

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultFactoryProvider(val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
