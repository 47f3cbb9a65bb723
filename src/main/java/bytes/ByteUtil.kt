/*
 * Byte helpers over okio buffers: a byte comparison that spans segments, line splitting that drops
 * a CR before the LF, and a walk of an Options trie that picks the option the buffer starts with.
 * Each helper steps through the buffer's circular chain of segments and moves to next when a
 * segment's limit is reached. The suppression gives access to okio's internal Segment, head and
 * trie members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package bytes

import okio.Buffer
import okio.Options
import okio.Segment
import okio.asUtf8ToByteArray

/**
 * Lowercase ASCII hex characters as bytes, indexed by nibble value 0 to 15.
 */
val hexDigits = "0123456789abcdef".asUtf8ToByteArray()

/**
 * Returns true when bytes[bytesOffset until bytesLimit] equals the data starting at segmentPos,
 * moving to the next segment at each limit; an empty range returns true, and the caller must make
 * sure the chain holds enough bytes.
 */
internal fun Segment.rangeEquals(segmentPos: Int, bytes: ByteArray, bytesOffset: Int, bytesLimit: Int): Boolean {
    var segment = this
    var segmentPos = segmentPos
    var segmentLimit = this.limit
    var segmentData = segment.data
    var bytesOffset = bytesOffset
    while (bytesOffset < bytesLimit) {
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            segmentData = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }
        if (segmentData[segmentPos] != bytes[bytesOffset]) return false
        segmentPos++
        bytesOffset++
    }
    return true
}

/**
 * byteCount is the index of the line feed; for "ab\r\n" it is 3 and byte 2 is CR, so "ab" is read
 * and both terminator bytes are skipped, otherwise only the LF is skipped.
 */
fun readUtf8Line(source: Buffer, byteCount: Long): String {
    if (byteCount > 0 && source[byteCount - 1] == '\r'.code.toByte()) {
        val result = source.readUtf8(byteCount - 1L)
        source.skip(2L)
        return result
    } else {
        val result = source.readUtf8(byteCount)
        source.skip(1L)
        return result
    }
}

/**
 * Walks the trie of [options] over the bytes of [source] and returns the index of the
 * matching option, -1 if none matches, or -2 when [selectTruncated] is set and the
 * buffer ends before a match can be decided.
 */
fun selectPrefix(
    source: Buffer,
    options: Options,
    selectTruncated: Boolean = false
): Int {
    val head: Segment? = source.head
    if (head == null) return if (selectTruncated) -2 else -1
    var data: ByteArray = head.data
    var pos: Int = head.pos
    var limit: Int = head.limit
    val trie: IntArray = options.trie

    // The latest option that ends at a node already passed, returned when a later byte fails to
    // match.
    var valueI = -1

    var triePosI = 0
    var segment: Segment? = head
    scanTrie@ while (true) {
        val scanOrSelect = trie[triePosI++]

        val possiblePrefixI = trie[triePosI++]
        if (possiblePrefixI != -1) {
            valueI = possiblePrefixI
        }

        val nextStep: Int
        if (segment == null) {
            break@scanTrie
        } else if (scanOrSelect < 0) {
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePosI + scanByteCount
            while (true) {
                // The byte is masked to 0..255 so it matches the unsigned values stored in the
                // trie.
                val data2 = data[pos++].toInt() and 0xff
                if (data2 != trie[triePosI++]) return valueI
                val scanComplete = triePosI == trieLimit

                if (pos == limit) {
                    segment = segment!!.next!!
                    pos = segment.pos
                    data = segment.data
                    limit = segment.limit
                    // Getting back to head means the whole buffer has been read, so the next node
                    // ends the walk.
                    if (segment === head) {
                        if (!scanComplete) {
                            break@scanTrie
                        }
                        segment = null
                    }
                }

                if (scanComplete) {
                    break
                }
            }
            nextStep = trie[triePosI]
        } else {
            val data2 = data[pos++].toInt() and 0xff
            val possibleBytesI = triePosI + scanOrSelect
            while (true) {
                if (triePosI == possibleBytesI) {
                    return valueI
                }
                if (data2 == trie[triePosI]) {
                    nextStep = trie[triePosI + scanOrSelect]
                    if (pos == limit) {
                        segment = segment!!.next!!
                        data = segment.data
                        pos = segment.pos
                        limit = segment.limit
                        if (segment === head) {
                            segment = null
                        }
                    }
                    break
                }
                triePosI++
            }
        }

        if (nextStep >= 0) {
            return nextStep
        }
        triePosI = nextStep * -1
    }

    if (selectTruncated) {
        return -2
    }

    return valueI
}
