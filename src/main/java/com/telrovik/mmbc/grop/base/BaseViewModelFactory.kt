/*
 * Creates view models for ViewModelProvider. A subclass of BaseViewModel is built by reflection
 * through its public constructor that takes a RepositoryHub, and it is passed the shared hub
 * instance. Any other class falls back to NewInstanceFactory's no-argument creation.
 */
package com.telrovik.mmbc.grop.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.cache.RepositoryHub
import java.lang.reflect.InvocationTargetException

class BaseViewModelFactory : ViewModelProvider.NewInstanceFactory() {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (BaseViewModel::class.java.isAssignableFrom(modelClass)) {
            val repository = RepositoryHub.getInstance()
            try {
                // getConstructor finds only a public constructor with exactly this one parameter
                // type; any reflection failure is rethrown as a RuntimeException naming the class.
                val constructor = modelClass.getConstructor(RepositoryHub::class.java)
                return constructor.newInstance(repository)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            } catch (e: InvocationTargetException) {
                throw RuntimeException("Cannot create an instance of $modelClass", e)
            }
        }
        return super.create(modelClass)
    }
}
