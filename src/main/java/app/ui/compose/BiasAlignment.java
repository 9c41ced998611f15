/*
 * Turns bias values into pixel offsets. Each axis takes half the leftover space and scales it by
 * bias plus one, so -1 gives 0, 0 centres the child and 1 gives the full leftover. The horizontal
 * bias is negated for right-to-left layouts; the vertical bias never is. The nested one-axis
 * classes apply the same rule to plain ints, and all three types compare equal by their bias
 * values.
 */
package app.ui.compose;

import androidx.compose.ui.unit.LayoutDirection;
import unit.PackedOffset;
import unit.PackedSize;

/** Positions the child relative to the parent using values between -1 and 1. */
public final class BiasAlignment implements Alignment {

    /**
     * The bias is kept as given; mirroring is applied on each call inside align.
     */
    private final float horizontalBias;
    private final float verticalBias;

    public BiasAlignment(float horizontalBias, float verticalBias) {
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    @Override
    public long align(long size, long space, LayoutDirection layoutDirection) {
        // Example: a space 100 wide and a child 40 wide give centerX 30, so bias 1 gives x 60 and
        // bias -1 gives x 0, rounded with Math.round.
        float centerX = (PackedSize.width(space) - PackedSize.width(size)) / 2f;
        float centerY = (PackedSize.height(space) - PackedSize.height(size)) / 2f;
        // In right-to-left layouts a start bias of -1 becomes 1, so the same example places the
        // child at x 60.
        float resolvedHorizontalBias = layoutDirection == LayoutDirection.Ltr ? horizontalBias : -1 * horizontalBias;
        return PackedOffset.of(Math.round(centerX * (resolvedHorizontalBias + 1)), Math.round(centerY * (1 + verticalBias)));
    }

    public static final class VerticalBias implements VerticalAlignment {
        private final float bias;

        public VerticalBias(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int size, int space) {
            // Example: space 50, size 10 and bias 0 give 20 times 1, which is 20.
            return Math.round((space - size) / 2f * (1 + bias));
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof VerticalBias)) return false;
            VerticalBias that = (VerticalBias) other;
            // Float.compare treats NaN as equal to itself and 0.0 as different from -0.0, which
            // matches Float.hashCode.
            return Float.compare(bias, that.bias) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(bias);
        }

        @Override
        public String toString() {
            return "Vertical(bias=" + bias + ")";
        }
    }

    public static final class HorizontalBias implements HorizontalAlignment {
        private final float bias;

        public HorizontalBias(float bias) {
            this.bias = bias;
        }

        @Override
        public int align(int size, int space, LayoutDirection layoutDirection) {
            float resolvedBias = layoutDirection == LayoutDirection.Ltr ? bias : -1 * bias;
            return Math.round((space - size) / 2f * (1 + resolvedBias));
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof HorizontalBias)) return false;
            HorizontalBias that = (HorizontalBias) other;
            return Float.compare(bias, that.bias) == 0;
        }

        @Override
        public int hashCode() {
            return Float.hashCode(bias);
        }

        @Override
        public String toString() {
            return "Horizontal(bias=" + bias + ")";
        }
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BiasAlignment)) return false;

        BiasAlignment that = (BiasAlignment) other;
        if (Float.compare(horizontalBias, that.horizontalBias) != 0) return false;
        return Float.compare(verticalBias, that.verticalBias) == 0;
    }

    @Override
    public int hashCode() {
        // Combines both biases so that instances equal under the Float.compare check above hash
        // alike.
        return 31 * Float.hashCode(horizontalBias) + Float.hashCode(verticalBias);
    }

    @Override
    public String toString() {
        return "BiasAlignment(horizontalBias=" + horizontalBias + ", verticalBias=" + verticalBias + ")";
    }
}
