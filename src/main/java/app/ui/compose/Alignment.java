/*
 * Alignment contract with a singleton Companion of preset alignments. align takes the child size
 * and the available space as packed long values and returns a packed offset, with the layout
 * direction passed in for mirroring. The nine two-axis presets are BiasAlignment instances. The
 * six one-axis presets each wrap one bias, where -1, 0 and 1 mark the leading edge, the centre and
 * the trailing edge. DefaultAlignment is that same Companion instance, so both routes return the
 * same shared objects.
 */
package app.ui.compose;

import androidx.compose.ui.unit.LayoutDirection;

public interface Alignment {

    public final static Companion DefaultAlignment = Companion.INSTANCE;

    /**
     * For BiasAlignment the result is the child's top-left offset inside the space, and a child
     * larger than the space gets negative coordinates.
     */
    long align(long size, long space, LayoutDirection layoutDirection);

    public static final class Companion {

        static final Companion INSTANCE = new Companion();

        /**
         * The first argument is the horizontal bias and the second the vertical bias. TopEnd is
         * (1, -1): in left-to-right layouts it shifts fully right and not at all downward.
         */
        private final static Alignment TopStart = new BiasAlignment(-1f, -1f);
        private final static Alignment TopCenter = new BiasAlignment(0f, -1f);
        private final static Alignment TopEnd = new BiasAlignment(1f, -1f);

        private final static Alignment CenterStart = new BiasAlignment(-1f, 0f);
        private final static Alignment Center = new BiasAlignment(0f, 0f);
        private final static Alignment CenterEnd = new BiasAlignment(1f, 0f);

        private final static Alignment BottomStart = new BiasAlignment(-1f, 1f);
        private final static Alignment BottomCenter = new BiasAlignment(0f, 1f);
        private final static Alignment BottomEnd = new BiasAlignment(1f, 1f);

        /**
         * These three use VerticalBias, whose align ignores layout direction.
         */
        private final static VerticalAlignment Start = new BiasAlignment.VerticalBias(-1f);
        private final static VerticalAlignment CenterHorizontally = new BiasAlignment.VerticalBias(0f);
        private final static VerticalAlignment End = new BiasAlignment.VerticalBias(1f);

        /**
         * These three use HorizontalBias, which mirrors its bias in right-to-left layouts.
         */
        private final static HorizontalAlignment Top = new BiasAlignment.HorizontalBias(-1f);
        private final static HorizontalAlignment CenterVertically = new BiasAlignment.HorizontalBias(0f);
        private final static HorizontalAlignment Bottom = new BiasAlignment.HorizontalBias(1f);

        /**
         * Private so INSTANCE stays the only Companion.
         */
        private Companion() { }

        public final Alignment getTopStart() { return TopStart; }
        public final Alignment getTopCenter() { return TopCenter; }
        public final Alignment getTopEnd() { return TopEnd; }

        public final Alignment getCenterStart() { return CenterStart; }
        public final Alignment getCenter() { return Center; }
        public final Alignment getCenterEnd() { return CenterEnd; }

        public final Alignment getBottomStart() { return BottomStart; }
        public final Alignment getBottomCenter() { return BottomCenter; }
        public final Alignment getBottomEnd() { return BottomEnd; }

        public final VerticalAlignment getStart() { return Start; }
        public final VerticalAlignment getCenterHorizontally() { return CenterHorizontally; }

        public final HorizontalAlignment getTop() { return Top; }
        public final HorizontalAlignment getCenterVertically() { return CenterVertically; }
        public final HorizontalAlignment getBottom() { return Bottom; }
    }

    interface VerticalAlignment {
        int align(int size, int space);
    }

    interface HorizontalAlignment {
        int align(int size, int space, LayoutDirection layoutDirection);
    }
}
