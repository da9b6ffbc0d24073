import static org.junit.Assert.*;

import org.junit.Test;

public class PaidGameTest
{
    @Test
    public void paidActivationShowsChargedThenOkEntersTheGame() throws Exception
    {
        BillingService.paid = true;
        Phone.start();
        GloftMDP2.canvas.keyPressed(-6);
        assertTrue(Phone.waitForScreen(6));
        assertEquals(1300, PromptScreen.errorCode);
        RecordingGraphics g = new RecordingGraphics();
        GloftMDP2.canvas.paint(g);
        assertTrue(g.text().contains(PromptScreen.messages[3] + "9\u5143"));
        assertTrue(g.strings.toString().contains(PromptScreen.buttonLabels[0] + "\n"));
        GloftMDP2.canvas.keyPressed(-7);
        assertEquals(6, PromptScreen.screenState);
        GloftMDP2.canvas.keyPressed(-6);
        assertEquals(0, PromptScreen.screenState);
    }
}
