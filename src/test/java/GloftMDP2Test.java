/*
 * Walks the MIDlet lifecycle on one started phone: start shows the canvas with one game thread,
 * pause and start resume the same canvas without a second thread, and restart shows a new canvas.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The a_, b_, c_ prefixes fix the order, since each test builds on the state the previous one
 * left.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GloftMDP2Test
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
    }

    @Test
    public void a_startShowsCanvasRunsOneThreadLoadsTables()
    {
        assertNotNull(GloftMDP2.canvas);
        assertSame(GloftMDP2.canvas, Phone.shown());
        assertEquals(1, Phone.gameThreads());
        assertEquals(4096, FixedMath.sinFixed(1024));
    }

    @Test
    public void b_pauseThenStartResumesSameCanvas() throws Exception
    {
        GameCanvas canvas = GloftMDP2.canvas;
        GloftMDP2.instance.pauseApp();
        assertTrue(GameCanvas.paused);
        GloftMDP2.instance.startApp();
        assertFalse(GameCanvas.paused);
        assertSame(canvas, Phone.shown());
        Thread.sleep(100);
        assertEquals(1, Phone.gameThreads());
    }

    @Test
    public void c_restartShowsAndRunsNewCanvas() throws Exception
    {
        GameCanvas old = GloftMDP2.canvas;
        // After restart two GameCanvas run loops are counted, and refreshDisplay keeps the new
        // canvas shown.
        GloftMDP2.instance.restartGame();
        assertNotSame(old, GloftMDP2.canvas);
        assertSame(GloftMDP2.canvas, Phone.shown());
        Thread.sleep(100);
        assertEquals(2, Phone.gameThreads());
        GloftMDP2.instance.refreshDisplay();
        assertSame(GloftMDP2.canvas, Phone.shown());
    }
}
