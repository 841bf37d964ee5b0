package com.telrovik.mmbc.grop.base

import androidx.appcompat.app.AppCompatActivity

/**
 * The app's base screen.
 */
open class BaseCompatActivity : AppCompatActivity()
