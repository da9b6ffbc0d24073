/*
 * Drives a paid activation into the game: left key moves to 4, billing answers 1300, screen 6
 * shows the price and OK, OK enters screen 0 where the sprite loops, and pausing stops its frames.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PaidGameTest
{
    @Test
    public void paidActivationEntersTheGameWhereTheSpriteAnimates() throws Exception
    {
        // Set before Phone.start so BillingService.activate answers 1300 on screen 4.
        BillingService.paid = true;
        Phone.start();
        GloftMDP2.canvas.keyPressed(-6);
        assertTrue(Phone.waitForScreen(6));
        assertEquals(1300, PromptScreen.errorCode);
        RecordingGraphics g = new RecordingGraphics();
        GloftMDP2.canvas.paint(g);
        assertTrue(g.text().contains(PromptScreen.messages[3] + "9\u5143"));
        assertTrue(g.strings.toString().contains(PromptScreen.buttonLabels[0] + "\n"));
        // The right key does nothing on screen 6; it acts only on 3 and 7.
        GloftMDP2.canvas.keyPressed(-7);
        assertEquals(6, PromptScreen.screenState);
        GloftMDP2.canvas.keyPressed(-6);
        assertEquals(0, PromptScreen.screenState);

        // the game screen: the looping sprite advances with the game steps and wraps to frame 0
        Sprite sprite = GloftMDP2.canvas.sprite;
        int last = 0;
        boolean wrapped = false;
        for (int i = 0; i < 300 && !wrapped; i++)
        {
            Thread.sleep(5);
            // Frame 2 followed by frame 0 means the looping sprite wrapped; 5 ms polls sample each
            // 50 ms step.
            wrapped = last == 2 && sprite.frameIndex == 0;
            last = sprite.frameIndex;
        }
        assertTrue(wrapped);
        RecordingGraphics g2 = new RecordingGraphics();
        GloftMDP2.canvas.paint(g2);
        assertTrue(g2.regions.toString().endsWith(" at 112,152\n"));
        GloftMDP2.instance.pauseApp();
        Thread.sleep(60);
        // Frame and tick combined into one number, read after a 60 ms wait so the loop pass under
        // way has ended.
        int frame = sprite.frameIndex * 10 + sprite.frameTick;
        Thread.sleep(300);
        assertEquals(frame, sprite.frameIndex * 10 + sprite.frameTick);
    }
}
