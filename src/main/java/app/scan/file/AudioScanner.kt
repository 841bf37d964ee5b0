/*
 * Selects audio files via the inherited run: a listed extension, or a name-guessed MIME type that
 * starts with "audio" or is listed.
 */
package app.scan.file

import java.io.File

class AudioScanner(file: File, fileType: Int) : FileScanner(file, fileType) {
    override val extensions: List<String> = listOf("aac", "flac", "mp3", "wav", "ogg")
    override val mediaPrefix: String = "audio"
    override val mimeTypes: List<String> = listOf("audio/aac", "audio/mp3", "audio/wav", "audio/ogg")
    private val ignoreWords = listOf("thumb", "nomedia")
}
