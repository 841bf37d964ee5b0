/*
 * Turns a byte count into a short K or M label with two decimals, rounded half-up.
 */
package app.log

import java.math.BigDecimal

/**
 * 文件大小格式化工具
 */
object SizeFormatter {

    /**
     * 格式化文件大小
     *
     * @param length 文件大小
     */
    @JvmStatic
    fun formatSize(length: Long): String {
        val kb: Double = length.toDouble() / 1024.toDouble()
        // Anything under 1024 bytes, including zero or negative counts, shows as 0K; 512 bytes
        // gives 0.5 and so 0K.
        if (kb < 1) {
            return "0K"
        }
        val mb: Double = kb / 1024.toDouble()
        if (mb < 1) {
            return BigDecimal(kb.toString()).setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + "K"
        }
        // For example, 1572864 bytes is 1536 K, which is 1.5 M, printed as 1.50M.
        return BigDecimal(mb).setScale(2, BigDecimal.ROUND_HALF_UP)
            .toPlainString() + "M"
    }
}
