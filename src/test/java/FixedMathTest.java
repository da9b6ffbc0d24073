/*
 * Pins FixedMath's integer results: sine and cosine on angles where 1024 is a quarter turn, atan2
 * in each octant, angle blending and stepping, square root, vectors and random bounds. Phone.start
 * waits until the game thread's run has filled the tables, so the tests need no setup of their
 * own.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

public class FixedMathTest
{
    static final int ONE = 1 << 14;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void sineAndCosineAtQuarterPoints()
    {
        assertEquals(0, FixedMath.sinFixed(0));
        assertEquals(4096, FixedMath.sinFixed(1024));
        assertEquals(0, FixedMath.sinFixed(2048));
        assertEquals(-4096, FixedMath.sinFixed(3072));
        // 1024 - 4096 gives the same peak as 1024, so negative angles wrap with period 4096.
        assertEquals(4096, FixedMath.sinFixed(1024 - 4096));
        // cosFixed(a) is sinFixed(a - 1024)
        assertEquals(-4096, FixedMath.cosFixed(0));
        assertEquals(0, FixedMath.cosFixed(1024));
        assertEquals(4096, FixedMath.cosFixed(2048));
    }

    @Test
    public void atan2InEachOctantAndOnTheAxes()
    {
        // A lone positive first argument gives 0 and a lone positive second gives 1024, so the
        // axes land on the quarter points.
        assertEquals(1024, FixedMath.atan2Fixed(0, 5));
        assertEquals(3072, FixedMath.atan2Fixed(0, -5));
        assertEquals(0, FixedMath.atan2Fixed(5, 0));
        assertEquals(2048, FixedMath.atan2Fixed(-5, 0));
        // (1, 1) gives 510, and the other octants mirror 302 and 722 about the axes: 2048 - 302 =
        // 1746 for (-2, 1), 4096 - 722 = 3374 for (1, -2).
        assertEquals(510, FixedMath.atan2Fixed(1, 1));
        assertEquals(302, FixedMath.atan2Fixed(2, 1));
        assertEquals(722, FixedMath.atan2Fixed(1, 2));
        assertEquals(3794, FixedMath.atan2Fixed(2, -1));
        assertEquals(3374, FixedMath.atan2Fixed(1, -2));
        assertEquals(1746, FixedMath.atan2Fixed(-2, 1));
        assertEquals(1326, FixedMath.atan2Fixed(-1, 2));
        assertEquals(2350, FixedMath.atan2Fixed(-2, -1));
        assertEquals(2770, FixedMath.atan2Fixed(-1, -2));
    }

    @Test
    public void angleBlendTakesTheShortWayAndStepsAtLeastOne()
    {
        // From 100 toward 4000 the short way runs down across 0, so the blend falls to 2 instead
        // of rising.
        assertEquals(2, FixedMath.lerpAngle(100, 4000, 51));
        assertEquals(996, FixedMath.lerpAngle(0, 2000, 51));
        // A factor of 1 still moves one unit either way, while factor 0 leaves the value in place.
        assertEquals(1, FixedMath.stepToward(0, 5, 1));
        assertEquals(4, FixedMath.stepToward(5, 0, 1));
        assertEquals(0, FixedMath.stepToward(0, 5, 0));
        assertEquals(498, FixedMath.stepToward(0, 1000, 51));
    }

    @Test
    public void squareRootAndVectors()
    {
        // 16 is 1/1024 of ONE, so its root is 1/32 of ONE, which is 512; a zero input yields 1.
        assertEquals(1, FixedMath.sqrtFixed(0));
        assertEquals(512, FixedMath.sqrtFixed(16));
        assertEquals(2 * ONE, FixedMath.sqrtFixed(4 * ONE));
        int[] v = FixedMath.makeVector(3 * ONE, 4 * ONE);
        assertEquals(5 * ONE, FixedMath.vectorLength(v));
        FixedMath.normalizeVector(v);
        // Normalising the 3-4-5 vector gives about 0.6 and 0.8 of ONE, truncated to 9830 and
        // 13107.
        assertArrayEquals(new int[] {9830, 13107}, v);
        int[] zero = FixedMath.makeVector(0, 0);
        FixedMath.normalizeVector(zero);
        assertArrayEquals(new int[] {0, 0}, zero);
        int[] r = FixedMath.makeVector(ONE, 0);
        FixedMath.rotateVector(r, 0);
        assertArrayEquals(new int[] {0, -ONE}, r);
        FixedMath.rotateVector(r, 1024);
        assertArrayEquals(new int[] {0, -ONE}, r);
    }

    @Test
    public void randomNumbersStayInBounds()
    {
        // Both upper bounds are exclusive: randomRange(5, 2) stays in 2..4 and randomBelow(3) in
        // 0..2.
        for (int i = 0; i < 1000; i++)
        {
            int a = FixedMath.randomRange(5, 2);
            assertTrue(a >= 2 && a <= 4);
            int b = FixedMath.randomBelow(3);
            assertTrue(b >= 0 && b < 3);
        }
    }
}
