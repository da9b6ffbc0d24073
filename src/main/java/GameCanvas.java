import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

/**
 * The game canvas and its thread. The game state is PromptScreen.screenState; -1 ends the loop and
 * the MIDlet. Resource packs are an int entry count, then each entry as an int length and its
 * bytes; an array in an entry is an int length, then its elements.
 */
public final class GameCanvas
extends Canvas
implements Runnable
{
    /**
     * Shared by every canvas: pausing one pauses any loop running in this class, and the loop
     * still repaints while paused.
     */
    static boolean paused = false;
    /**
     * Holds one pack at a time, filled by loadResource and cleared by resetResources, so packs
     * must be read one after another.
     */
    static byte[][] resources = null;
    static DataInputStream record = null;
    Sprite sprite;

    GameCanvas()
    {
        setFullScreenMode(true);
        sprite = new Sprite(new SpriteSheet("/s"), 112, 152);
        // 0x10000 loops the animation, so the game screen keeps animating; PaidGameTest waits for
        // it to wrap to frame 0.
        sprite.flags = 0x10000;
    }

    GameCanvas(GloftMDP2 midlet)
    {
        this();
        GloftMDP2.instance = midlet;
        GloftMDP2.canvas = this;
        PromptScreen.carrierCode = midlet.getAppProperty("Charge-Code");
        // The game opens on the connect prompt; only keyPressed moves it on from here.
        PromptScreen.screenState = 3;
    }

    void startThread()
    {
        Display.getDisplay(GloftMDP2.instance).setCurrent(this);
        new Thread(this).start();
    }

    public void run()
    {
        // The tables are filled on this thread before the first step; Phone.start waits for the
        // last atan slot for that reason.
        FixedMath.initSineTable();
        FixedMath.seedRandom();
        while (PromptScreen.screenState != -1)
        {
            if (!paused)
            {
                step();
            }
            // Repaints even while paused, so prompts stay drawn while step is skipped and the
            // sprite stays frozen.
            repaint();
            try
            {
                // About 50 ms a loop, so a 3-tick frame lasts about 150 ms.
                Thread.sleep(50);
            }
            catch (InterruptedException e)
            {
            }
        }
        // Runs on this thread once the loop sees state -1, whichever thread set it.
        GloftMDP2.instance.destroyApp(true);
    }

    /**
     * Screen 4 asks the billing service to activate; 1300 is activated and charged, and any other
     * answer is an error for screen 7. Screen 0, the game, animates the sprite.
     */
    void step()
    {
        if (PromptScreen.screenState == 4)
        {
            PromptScreen.errorCode = BillingService.activate(PromptScreen.carrierCode);
            // Leaving screen 4 at once means activate is called once per visit to screen 4.
            setState(PromptScreen.errorCode == 1300 ? 6 : 7);
        }
        else if (PromptScreen.screenState == 0)
        {
            sprite.update();
        }
    }

    static void pauseGame()
    {
        paused = true;
    }

    static void resumeGame()
    {
        paused = false;
    }

    static void setState(int state)
    {
        PromptScreen.screenState = state;
    }

    protected void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (PromptScreen.screenState == 0)
        {
            sprite.render(g);
        }
        PromptScreen.draw(g);
    }

    /**
     * The soft keys (left -6, right -7) answer the prompt's buttons: connect or exit on screen 3,
     * OK into the game on screen 6, exit on screen 7.
     */
    protected void keyPressed(int key)
    {
        int screen = PromptScreen.screenState;
        // Keys on any other screen, and other keys, are ignored.
        if (key == -6 && (screen == 3 || screen == 6))
        {
            setState(screen == 3 ? 4 : 0);
        }
        else if (key == -7 && (screen == 3 || screen == 7))
        {
            setState(-1);
        }
    }

    static void loadResource(String name)
    {
        try
        {
            // On any failure the error is only printed; resources keeps its earlier value or a
            // partly filled array.
            DataInputStream in = new DataInputStream(GameCanvas.class.getResourceAsStream(name));
            resources = new byte[in.readInt()][];
            for (int i = 0; i < resources.length; i++)
            {
                resources[i] = new byte[in.readInt()];
                in.readFully(resources[i]);
            }
            in.close();
        }
        catch (Exception e)
        {
            System.out.println(new StringBuffer("loadResource: ").append(name).append(' ').append(e).toString());
        }
    }

    static byte[] readResourceEntry(int index)
    {
        return resources[index];
    }

    static void setRecordData(byte[] data)
    {
        record = new DataInputStream(new ByteArrayInputStream(data));
    }

    /**
     * Reads an int count, then that many big-endian shorts: 00 00 00 02 00 05 FF FF gives {5, -1}.
     * Any read error gives null.
     */
    static short[] readShortArray()
    {
        try
        {
            short[] array = new short[record.readInt()];
            for (int i = 0; i < array.length; i++)
            {
                array[i] = record.readShort();
            }
            return array;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Reads an int length, then that many bytes; null on any read error.
     */
    static byte[] readByteArray()
    {
        try
        {
            byte[] array = new byte[record.readInt()];
            record.readFully(array);
            return array;
        }
        catch (Exception e)
        {
            return null;
        }
    }

    static void clearRecordData()
    {
        record = null;
    }

    static void resetResources()
    {
        resources = null;
    }
}
