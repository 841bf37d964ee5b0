/*
 * Source-retained marker for fields and parameters; it is dropped from compiled output.
 */
package com.telrovik.mmbc.grop.scan

@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.SOURCE)
annotation class ScanFileType
