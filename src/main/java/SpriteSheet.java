import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A sprite sheet read from a resource pack. Entry 0 holds three short arrays: the frame rectangles
 * (x, y, width, height a frame), the animations (first row and row count into the animation
 * frames) and the animation frames (frame and duration in ticks, 0 being a held frame). Each later
 * entry holds the PNG image of a layer as a byte array.
 */
final class SpriteSheet
{
    short[] frameRects;
    short[] anims;
    short[] animFrames;
    Image[] layers;
    Image image;

    SpriteSheet(String pack)
    {
        GameCanvas.loadResource(pack);
        GameCanvas.setRecordData(GameCanvas.readResourceEntry(0));
        frameRects = GameCanvas.readShortArray();
        anims = GameCanvas.readShortArray();
        animFrames = GameCanvas.readShortArray();
        layers = new Image[GameCanvas.resources.length - 1];
        for (int i = 0; i < layers.length; i++)
        {
            GameCanvas.setRecordData(GameCanvas.readResourceEntry(i + 1));
            byte[] png = GameCanvas.readByteArray();
            layers[i] = Image.createImage(png, 0, png.length);
        }
        GameCanvas.clearRecordData();
        // Both shared statics are emptied so that the next pack starts clean.
        GameCanvas.resetResources();
        image = layers[0];
    }

    void selectLayer(int layer)
    {
        image = layers[layer];
    }

    int getFrameCount(int anim)
    {
        // anims holds two shorts an animation: animation 1 starts at row anims[2] and has anims[3]
        // frames.
        return anims[anim * 2 + 1];
    }

    int getFrameDuration(int anim, int frame)
    {
        // animFrames holds two shorts a row: first row 3, frame 1 gives row 4, so the frame is
        // animFrames[8] and the duration animFrames[9].
        return animFrames[(anims[anim * 2] + frame) * 2 + 1];
    }

    /**
     * The low 3 bits of flags are the MIDP transform of the frame's region.
     */
    void paintFrame(Graphics g, int frame, int x, int y, int flags)
    {
        // Four shorts a frame: frame 2 uses frameRects[8] to frameRects[11].
        int i = frame * 4;
        g.drawRegion(image, frameRects[i], frameRects[i + 1], frameRects[i + 2], frameRects[i + 3],
            flags & 7, x, y, Graphics.TOP | Graphics.LEFT);
    }

    void paintAnimFrame(Graphics g, int anim, int frame, int x, int y, int flags)
    {
        paintFrame(g, animFrames[(anims[anim * 2] + frame) * 2], x, y, flags);
    }

    /**
     * All frames are drawn at the same point, one over another.
     */
    void paintAnim(Graphics g, int anim, int x, int y, int flags)
    {
        for (int i = 0; i < getFrameCount(anim); i++)
        {
            paintAnimFrame(g, anim, i, x, y, flags);
        }
    }
}
