import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A Graphics that keeps what is drawn: the strings, one a line, and the regions.
 */
class RecordingGraphics
extends Graphics
{
    StringBuffer strings = new StringBuffer();
    StringBuffer regions = new StringBuffer();

    /**
     * These calls are left empty so that only strings and regions are recorded.
     */
    public void setColor(int color)
    {
    }

    public void setFont(Font font)
    {
    }

    public void fillRect(int x, int y, int width, int height)
    {
    }

    public void drawString(String text, int x, int y, int anchor)
    {
        strings.append(text).append('\n');
    }

    public void drawRegion(Image image, int x, int y, int width, int height, int transform, int toX, int toY,
        int anchor)
    {
        // One line a region, for example "16,0 16x16 t2 at 13,24".
        regions.append(x).append(',').append(y).append(' ').append(width).append('x').append(height)
            .append(" t").append(transform).append(" at ").append(toX).append(',').append(toY).append('\n');
    }

    /** The drawn strings joined, so that wrapped text reads whole again. */
    String text()
    {
        // Newlines inside a drawn string are removed as well.
        return strings.toString().replace("\n", "");
    }
}
