/*
 * Generic response wrapper pairing a code and a message with typed data.
 */
package com.telrovik.mmbc.grop.repo.net.model

import androidx.annotation.Keep

@Keep
data class ServiceResult<T>(var code: Int = 0, var message: String = "", var data: T)
