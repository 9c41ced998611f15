package unit;

/**
 * Reads a size packed into one long: width in the high 32 bits, height in the low 32 bits.
 */
public abstract class PackedSize {
    public static int width(long packed) {
        return (int) (packed >> 32);
    }

    public static int height(long packed) {
        return (int) packed;
    }
}
