/*
 * Builds sprites on the shipped sheet, advances them a given number of updates and checks frame,
 * tick and state, then renders into a RecordingGraphics to see which region is drawn and where.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Sprite's rules on the shipped sheet: animation 0 has three frames of 3 ticks, animation 1 a
 * frame of 3 ticks, then a held frame.
 */
public class SpriteTest
{
    static SpriteSheet sheet;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
        sheet = new SpriteSheet("/s");
    }

    static Sprite sprite(int anim, int flags, int updates)
    {
        Sprite sprite = new Sprite(sheet, 10, 20);
        sprite.setAnim(anim);
        sprite.flags = flags;
        for (int i = 0; i < updates; i++)
        {
            sprite.update();
        }
        return sprite;
    }

    static String drawn(Sprite sprite)
    {
        RecordingGraphics g = new RecordingGraphics();
        sprite.render(g);
        return g.regions.toString();
    }

    @Test
    public void stopsLoopsOrHoldsAfterTheLastFrame()
    {
        // Three frames of 3 ticks: after 8 updates it is on the last frame with state 1; the ninth
        // sets state 0 and nothing is drawn, while with 0x10000 the ninth wraps to frame 0.
        Sprite once = sprite(0, 0, 8);
        assertEquals(2, once.frameIndex);
        assertEquals(1, once.state);
        once.update();
        assertEquals(0, once.state);
        assertEquals(2, sprite(0, 0, 20).frameIndex);
        assertEquals("", drawn(once));
        assertEquals(2, sprite(0, 0x100000, 20).frameIndex);
        assertEquals(0, sprite(0, 0x10000, 9).frameIndex);
    }

    @Test
    public void aHeldFrameNeverAdvances()
    {
        // The second frame has duration 0, so once reached it stays at frame 1, tick 0, even with
        // the loop flag.
        Sprite held = sprite(1, 0x10000, 30);
        assertEquals(1, held.frameIndex);
        assertEquals(0, held.frameTick);
        assertEquals(1, held.state);
    }

    @Test
    public void delayHiddenAndFrozen()
    {
        // Each update spends a delay tick without advancing; with one left nothing is drawn, and
        // spending it shows the sprite. 0x40000 stops ticks and drawing, 0x80000 ticks only.
        Sprite delayed = sprite(0, 0x10000, 0);
        delayed.delayTicks = 3;
        for (int i = 0; i < 3; i++)
        {
            delayed.update();
        }
        assertEquals(0, delayed.frameTick);
        delayed.delayTicks = 1;
        assertEquals("", drawn(delayed));
        delayed.update();
        assertFalse(drawn(delayed).length() == 0);
        Sprite hidden = sprite(0, 0x10000 | 0x40000, 5);
        assertEquals(0, hidden.frameTick);
        assertEquals("", drawn(hidden));
        Sprite frozen = sprite(0, 0x10000 | 0x80000, 5);
        assertEquals(0, frozen.frameTick);
        assertFalse(drawn(frozen).length() == 0);
    }

    @Test
    public void setAnimKeepsThePlayingFrame()
    {
        // Four updates reach frame 1; the same animation keeps it, a different one restarts at
        // frame 0, tick 0.
        Sprite sprite = sprite(0, 0x10000, 4);
        sprite.setAnim(0);
        assertEquals(1, sprite.frameIndex);
        sprite.setAnim(1);
        assertEquals(0, sprite.frameIndex);
        assertEquals(0, sprite.frameTick);
    }

    @Test
    public void renderDrawsTheFrameAtTheOffsetPosition()
    {
        // Three updates reach frame 1, rectangle 16,0 16x16; the low flag bits 2 become the
        // transform, and 10+3, 20+4 the position.
        Sprite sprite = sprite(0, 0x10000 | 2, 3);
        sprite.offsetX = 3;
        sprite.offsetY = 4;
        assertEquals("16,0 16x16 t2 at 13,24\n", drawn(sprite));
    }
}
