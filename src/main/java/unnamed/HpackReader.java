/*
 * Decodes HPACK header blocks. readInt reads prefix-coded integers, readString reads
 * length-prefixed literals that may be Huffman-coded, getHeader resolves an index against the
 * static table and then the dynamic table, and insertHeader records a decoded header in headerList
 * and in the dynamic table. The dynamic table fills from the array's end toward its front:
 * headIndex is the next free slot, the newest entry sits at headIndex + 1 and the oldest at the
 * last slot. dynamicTableSize sums entry sizes against maxDynamicTableSize, and eviction always
 * removes from the oldest end.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

public final class HpackReader {
    public final HpackSource source;

    public final ArrayList headerList;
    public HeaderEntry[] dynamicTable;
    public int headIndex;
    public int headerTableSizeLimit;
    public int maxDynamicTableSize;
    public int entryCount;
    public int dynamicTableSize;

    public HpackReader(HpackInput input) {
        headerList = new ArrayList<>();
        // The table starts with eight slots, and insertHeader doubles the array whenever it is
        // full.
        dynamicTable = new HeaderEntry[8];
        headIndex = dynamicTable.length - 1;
        entryCount = 0;
        dynamicTableSize = 0;
        // Both limits start at 4096, the HPACK default table size.
        headerTableSizeLimit = 4096;
        maxDynamicTableSize = 4096;
        source = new HpackSource(input);
    }

    /**
     * Removes the oldest entries from the back until at least bytesToRemove bytes are freed, and
     * returns how many were removed; a zero or negative request evicts nothing. The arraycopy then
     * moves the surviving entryCount entries toward the end by that count. Example: entries in
     * slots 5..7 (headIndex 4) with slot 7 sized 60 and a request of 55 evict one entry, copy
     * slots 5..6 into 6..7 and set headIndex to 5.
     */
    public final int evictEntries(int bytesToRemove) {
        int evicted = 0;
        if (bytesToRemove > 0) {
            for (int i = dynamicTable.length - 1; i >= headIndex && bytesToRemove > 0; i--) {
                bytesToRemove -= dynamicTable[i].size;
                dynamicTableSize -= dynamicTable[i].size;
                entryCount--;
                evicted++;
            }
            System.arraycopy(dynamicTable, headIndex + 1, dynamicTable, headIndex + 1 + evicted, entryCount);
            headIndex += evicted;
        }
        return evicted;
    }

    public final ByteBlock getHeader(int i) {
        // Indexes are zero-based: 0 through entries.length - 1 address the static table, and
        // higher values continue into the dynamic table, starting with its newest entry.
        if (i >= 0 && i <= StaticTable.entries.length - 1) {
            return StaticTable.entries[i].name;
        }

        // Example: with headIndex 4, i = entries.length maps to slot 5, the newest entry, and i =
        // entries.length + 1 maps to slot 6.
        int dynamicIndex = this.headIndex + 1 + (i - StaticTable.entries.length);
        if (dynamicIndex >= 0 && dynamicIndex < dynamicTable.length) {
            return dynamicTable[dynamicIndex].name;
        }

        ErrorLogger.fail(i + 1, "Header index too large ");
        return null;
    }

    /**
     * Every header is appended to headerList whether or not it fits the table. An entry larger
     * than the whole limit empties the table and is not stored, as HPACK requires. Otherwise just
     * enough old entries are evicted first: with size 4000, an entry of 200 and a limit of 4096,
     * evictEntries is asked for 104 bytes.
     */
    public final void insertHeader(HeaderEntry entry) {
        this.headerList.add(entry);
        int entrySize = entry.size;
        if (entrySize > this.maxDynamicTableSize) {
            Arrays.fill(this.dynamicTable, null);
            this.headIndex = this.dynamicTable.length - 1;
            this.entryCount = 0;
            this.dynamicTableSize = 0;
        } else {
            evictEntries((this.dynamicTableSize + entrySize) - this.maxDynamicTableSize);
            // The table grows only when every slot is used (headIndex is -1). The old array is
            // copied into the upper half of one twice as large, which keeps the order: 8 slots
            // become 16, entries move to 8..15 and headIndex becomes 7.
            if (this.entryCount + 1 > this.dynamicTable.length) {
                HeaderEntry[] newTable = new HeaderEntry[this.dynamicTable.length << 1];
                System.arraycopy(this.dynamicTable, 0, newTable, this.dynamicTable.length, this.dynamicTable.length);
                this.headIndex = this.dynamicTable.length - 1;
                this.dynamicTable = newTable;
            }

            this.dynamicTable[headIndex--] = entry;
            this.entryCount++;
            this.dynamicTableSize += entrySize;
        }
    }

    public final ByteBlock readString() {
        byte firstByte = source.readByte();
        // The top bit of the first byte flags Huffman coding, and its low seven bits start the
        // length, read as a 7-bit prefix integer.
        boolean isHuffman = (firstByte & 0x80) == 0x80;
        int length = readInt(firstByte & 0xff, 0x7f);
        if (isHuffman) {
            // Huffman-decode the literal bit by bit through the code tree
            HuffmanDecoder decoder = HuffmanDecoder.instance;
            long byteCount = length;
            source.require(byteCount);
            byte[] encoded = source.buffer.readByteArray(byteCount);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            HuffmanNode root = decoder.root;
            HuffmanNode node = root;
            int bits = 0;
            int bitCount = 0;
            for (int index = 0; index < encoded.length; index++) {
                // Bits accumulate in an int, so older high bits shift out, but every lookup masks
                // with 0xff and therefore only the low bitCount bits matter.
                bits = bits << 8 | encoded[index] & 0xff;
                bitCount += 8;
                while (bitCount >= 8) {
                    // Each step indexes a 256-way node by the next eight unread bits. A leaf
                    // consumes only its terminalBitCount bits and leaves the rest for the next
                    // symbol, while an inner node consumes all eight and descends.
                    node = ((HuffmanNode[]) node.children)[bits >>> bitCount - 8 & 0xff];
                    if (node.children == null) {
                        stream.write(node.symbol);
                        bitCount -= node.terminalBitCount;
                        node = root;
                    } else {
                        bitCount -= 8;
                    }
                }
            }
            // Fewer than eight bits remain, so they are left-aligned into a byte for one more
            // lookup. A symbol is accepted only if it is a leaf whose code fits in those bits;
            // otherwise the rest is treated as padding and dropped.
            while (bitCount > 0) {
                HuffmanNode next = ((HuffmanNode[]) node.children)[bits << 8 - bitCount & 0xff];
                if (next.children != null || next.terminalBitCount > bitCount) {
                    break;
                }
                stream.write(next.symbol);
                bitCount -= next.terminalBitCount;
                node = root;
            }
            return ByteBlock.of(stream.toByteArray());
        } else {
            return source.readByteBlock(length);
        }
    }

    /**
     * Decodes an HPACK prefix integer. If the masked prefix is below prefixMask, the prefix is the
     * value; otherwise continuation bytes add seven bits each, least significant group first,
     * until a byte has its top bit clear. Example with prefixMask 31 and bytes 0x9a, 0x0a: 31 + 26
     * + (10 << 7) = 1337.
     */
    public final int readInt(int firstByteMask, int prefixMask) {
        int prefix = firstByteMask & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }

        int result = prefixMask;
        int shift = 0;

        while (true) {
            int nextByte = source.readByte() & 0xff;
            if ((nextByte & 0x80) != 0) {
                result += (nextByte & 0x7f) << shift;
                shift += 7;
            } else {
                result += nextByte << shift;
                break;
            }
        }
        return result;
    }
}
