/*
 * Process-wide map from an integer key to a flag, plus a counter. isSelected reports false for an
 * absent key instead of null.
 */
package app.scannew.listener

object ScanSelectionStore {
    @JvmField
    val selectedItems: MutableMap<Int, Boolean> = LinkedHashMap()
    @JvmField
    var selectedCount = 0

    @JvmStatic
    fun isSelected(position: Int): Boolean? {
        return if (selectedItems.containsKey(position)) {
            selectedItems[position]
        } else {
            false // 如果map中不存在对应的键，则默认状态为false
        }
    }
}
