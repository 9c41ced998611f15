/*
 * Checks the nine two-axis alignment presets and the one-axis presets by placing a 40 by 10 child
 * in a 100 by 50 space. Left to right, start, center and end give x 0, 30 and 60, and top, center
 * and bottom give y 0, 20 and 40. Right to left mirrors only x. The one-axis checks use a 101-wide
 * space, so a centred offset of 30.5 rounds to 31.
 */
package app.ui.compose

import androidx.compose.ui.unit.LayoutDirection.Ltr
import androidx.compose.ui.unit.LayoutDirection.Rtl
import org.junit.Assert.assertEquals
import org.junit.Test
import unit.PackedOffset
import unit.PackedSize

class AlignmentTest {
    private val presets = Alignment.DefaultAlignment
    private val child = PackedOffset.of(40, 10)
    private val space = PackedOffset.of(100, 50)

    /**
     * Places child in space and unpacks the packed result into an (x, y) pair so each assertion
     * can compare plain numbers.
     */
    private fun Alignment.at(direction: androidx.compose.ui.unit.LayoutDirection) =
        align(child, space, direction).let { PackedSize.width(it) to PackedSize.height(it) }

    @Test
    fun presetsPlaceTheChildAndMirrorHorizontallyRightToLeft() {
        assertEquals(0 to 0, presets.topStart.at(Ltr))
        assertEquals(30 to 0, presets.topCenter.at(Ltr))
        assertEquals(60 to 0, presets.topEnd.at(Ltr))
        assertEquals(0 to 20, presets.centerStart.at(Ltr))
        assertEquals(30 to 20, presets.center.at(Ltr))
        assertEquals(60 to 20, presets.centerEnd.at(Ltr))
        assertEquals(0 to 40, presets.bottomStart.at(Ltr))
        assertEquals(30 to 40, presets.bottomCenter.at(Ltr))
        assertEquals(60 to 40, presets.bottomEnd.at(Ltr))

        assertEquals(60 to 0, presets.topStart.at(Rtl))
        assertEquals(0 to 40, presets.bottomEnd.at(Rtl))
        assertEquals(30 to 20, presets.center.at(Rtl))
        // Equality is by bias values: -1 on the horizontal axis is the start edge and 1 on the
        // vertical axis is the bottom edge.
        assertEquals(BiasAlignment(-1f, 1f), presets.bottomStart)
    }

    @Test
    fun oneAxisBiasesRoundHalvesUpAndOnlyTheDirectionalOneMirrors() {
        // Free space is 101 - 40 = 61, so the start edge gives 0 and the centre gives 30.5, which
        // rounds up to 31.
        assertEquals(0, presets.start.align(40, 101))
        assertEquals(31, presets.centerHorizontally.align(40, 101))
        // The overload with a layout direction flips top from 0 to 61 under Rtl, while
        // centerVertically stays at 31 in either direction.
        assertEquals(0, presets.top.align(40, 101, Ltr))
        assertEquals(61, presets.top.align(40, 101, Rtl))
        assertEquals(61, presets.bottom.align(40, 101, Ltr))
        assertEquals(31, presets.centerVertically.align(40, 101, Rtl))
    }
}
