/*
 * Selects videos via the inherited run: a listed extension, or a name-guessed MIME type starting
 * with "video" or listed.
 */
package app.scan.file

import java.io.File

class VideoScanner(file: File, fileType: Int) : FileScanner(file, fileType) {
    override val extensions: List<String> = listOf("3gp", "mp4", "mkv", "webm")
    override val mediaPrefix: String = "video"
    override val mimeTypes: List<String> = listOf("video/3gpp", "video/mpeg4", "video/webm")
    private val ignoreWords = listOf("thumb", "nomedia")
}
