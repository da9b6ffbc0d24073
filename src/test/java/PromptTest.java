/*
 * Without paid, billing answers 1312 and the prompt moves to error screen 7, where the left key is
 * ignored and the right key ends the game.
 */
import static org.junit.Assert.*;

import org.junit.Test;

public class PromptTest
{
    @Test
    public void unpaidActivationShowsNotSubscribedThenExits() throws Exception
    {
        Phone.start();
        assertEquals(3, PromptScreen.screenState);
        GloftMDP2.canvas.keyPressed(-6);
        assertTrue(Phone.waitForScreen(7));
        assertEquals(1312, PromptScreen.errorCode);
        RecordingGraphics g = new RecordingGraphics();
        GloftMDP2.canvas.paint(g);
        assertTrue(g.text().contains(PromptScreen.messages[8]));
        GloftMDP2.canvas.keyPressed(-6);
        assertEquals(7, PromptScreen.screenState);
        GloftMDP2.canvas.keyPressed(-7);
        assertTrue(Phone.ended());
    }
}
