/*
 * Per-tick update and paint for a single sprite. update advances the frame timer. When the
 * animation ends it loops, holds the last frame or stops the sprite, depending on flags 0x10000
 * and 0x100000. render selects the sprite's layer on its SpriteSheet and paints the current frame.
 * A delay counter holds off both update and render until it runs out, and setAnim resets playback
 * only when the animation actually changes.
 */
import javax.microedition.lcdui.Graphics;

/**
 * One animated instance drawn from a SpriteSheet. state 1 is active and state 0 is stopped. Flag
 * 0x40000 hides the sprite and freezes it; 0x80000 freezes it only.
 */
final class Sprite
{
    int x;
    int y;
    /**
     * The position is saved at the start of each update that isn't delayed or frozen.
     */
    int prevX;
    int prevY;
    int offsetX;
    int offsetY;
    int flags;
    SpriteSheet sheet;
    int layer;
    /**
     * Set to -1 by reset.
     */
    short animId;
    short frameIndex;
    /**
     * A negative value stops frame advance and makes drawFrame paint the whole animation or a
     * single frame instead.
     */
    short frameTick;
    boolean finished;
    byte delayTicks;
    byte unusedByte;
    byte state;

    Sprite()
    {
    }

    Sprite(SpriteSheet sheet, int x, int y)
    {
        this.x = x;
        this.y = y;
        state = 1;
        this.sheet = sheet;
    }

    public final void setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public final void setLayer(int value)
    {
        layer = value;
    }

    final void update()
    {
        if (delayTicks > 0)
        {
            delayTicks--;
            return;
        }
        if ((flags & 0x40000) != 0)
        {
            return;
        }
        if ((flags & 0x80000) != 0)
        {
            return;
        }
        prevX = x;
        prevY = y;
        switch (state)
        {
            case 1:
                advance();
                break;
            case 0:
                break;
            default:
                break;
        }
    }

    final void render(Graphics g)
    {
        if (delayTicks > 0)
        {
            return;
        }
        if ((flags & 0x40000) != 0)
        {
            return;
        }
        switch (state)
        {
            case 1:
                sheet.selectLayer(layer);
                drawSelf(g);
            case 0:
                break;
            default:
                break;
        }
    }

    private void advance()
    {
        // The sprite stops (state 0) on the last tick of its last frame unless flag 0x10000 or
        // 0x100000 is set.
        if (isAnimDone() && (flags & 0x10000) == 0 && (flags & 0x100000) == 0)
        {
            state = 0;
        }
        else
        {
            nextFrame();
        }
    }

    private void drawSelf(Graphics g)
    {
        drawAt(g);
    }

    final void setAnim(int anim)
    {
        // Setting the same animation again leaves playback running where it is.
        if (anim != animId)
        {
            animId = (short) anim;
            frameIndex = 0;
            frameTick = 0;
            offsetX = 0;
            offsetY = 0;
            finished = false;
        }
    }

    final void reset()
    {
        animId = -1;
        frameTick = 0;
        frameIndex = 0;
        state = 1;
    }

    final boolean isAnimDone()
    {
        // Done means the last frame and, for a timed frame, its last tick; a last frame of
        // duration 0 counts as done at once. Example: with 3 frames and a last frame lasting 4
        // ticks, the animation is done at frameIndex 2, frameTick 3.
        if (frameIndex != sheet.getFrameCount(animId) - 1)
        {
            return false;
        }
        int len = sheet.getFrameDuration(animId, frameIndex);
        if (len != 0)
        {
            if (frameTick != len - 1)
            {
                return false;
            }
        }
        return true;
    }

    private void drawFrame(Graphics g, int x, int y)
    {
        if (frameTick >= 0)
        {
            // Flag 0x10000 is cleared from what is passed to the sheet; every other flag bit is
            // passed on.
            sheet.paintAnimFrame(g, animId, frameIndex, x, y, flags & ~0x10000);
        }
        else if (animId >= 0)
        {
            sheet.paintAnim(g, animId, x, y, flags & ~0x10000);
        }
        else if (frameIndex >= 0)
        {
            sheet.paintFrame(g, frameIndex, x, y, flags & ~0x10000);
        }
    }

    private void drawAt(Graphics g)
    {
        if (sheet == null)
        {
            return;
        }
        int drawX = x + offsetX;
        int drawY = y + offsetY;
        drawFrame(g, drawX, drawY);
    }

    private void nextFrame()
    {
        if (sheet == null)
        {
            return;
        }
        if (frameTick < 0)
        {
            return;
        }
        int frameLength = sheet.getFrameDuration(animId, frameIndex);
        // A duration of 0 holds the current frame for as long as it stays selected.
        if (frameLength == 0)
        {
            return;
        }
        frameTick++;
        // A duration of 3 keeps a frame for three updates: frameTick goes 1 and 2, then reaches 3
        // and the frame advances.
        if (frameLength > frameTick)
        {
            return;
        }
        frameTick = 0;
        frameIndex++;
        finished = false;
        if (frameIndex >= sheet.getFrameCount(animId))
        {
            // Past the end, 0x100000 without 0x10000 holds the last frame; otherwise playback
            // wraps to frame 0 and the offsets reset.
            if ((flags & 0x10000) == 0 && (flags & 0x100000) != 0)
            {
                frameIndex = (short) (sheet.getFrameCount(animId) - 1);
            }
            else
            {
                frameIndex = 0;
                offsetX = 0;
                offsetY = 0;
            }
        }
    }
}
