/*
 * Selects images via the inherited run: a listed extension, or a name-guessed MIME type that
 * starts with "image" or is listed.
 */
package app.scan.file

import java.io.File

class ImageScanner(file: File, fileType: Int) : FileScanner(file, fileType) {
    override val extensions: List<String> = listOf("jpg", "png", "bmp", "jpeg", "gif")
    override val mimeTypes: List<String> = listOf("image/jpeg", "image/png", "image/bmp", "image/gif")
    override val mediaPrefix: String = "image"
    private val ignoreWords = listOf("thumb", "nomedia")
}
