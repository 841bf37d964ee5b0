/*
 * Groups MIME type strings for shared content; SOURCE retention means uses of the annotation are
 * dropped at compile time.
 */
package com.telrovik.mmbc.grop.utils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ShareContentType {

    String TEXT = "text/plain";
    String IMAGE = "image/*";
    String AUDIO = "audio/*";
    String VIDEO = "video/*";
    String FILE = "*/*";
}
