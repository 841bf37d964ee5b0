/*
 * Hands out a new BaseViewModelFactory each time it is invoked, as a function that produces a view
 * model factory.
 */
package com.telrovik.mmbc.grop.ui.scannewheight

import androidx.lifecycle.ViewModelProvider

import com.telrovik.mmbc.grop.base.BaseViewModelFactory

object BaseFactoryProvider : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return BaseViewModelFactory()
    }
}
