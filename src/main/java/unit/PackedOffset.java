package unit;

/**
 * Packs an offset into one long: x in the high 32 bits, y in the low 32 bits.
 */
public abstract class PackedOffset {
    public static long of(int x, int y) {
        return ((long) x << 32) | (y & 0xFFFFFFFFL);
    }
}
