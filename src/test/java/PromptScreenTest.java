/*
 * Each test sets screen state, error code and charge code, draws PromptScreen onto a
 * RecordingGraphics and checks the joined text or the drawn lines: price by charge code, success
 * text charged or not, errors as messages or numbers, and the buttons each screen draws.
 */
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * PromptScreen's rules, drawn on the started phone with the game paused, so that no game step
 * moves the screen.
 */
public class PromptScreenTest
{
    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
        GloftMDP2.instance.pauseApp();
    }

    /**
     * Writes PromptScreen's static fields directly, so each drawing depends only on these
     * arguments.
     */
    static RecordingGraphics draw(int screen, int errorCode, String carrierCode)
    {
        PromptScreen.screenState = screen;
        PromptScreen.errorCode = errorCode;
        PromptScreen.carrierCode = carrierCode;
        RecordingGraphics g = new RecordingGraphics();
        PromptScreen.draw(g);
        return g;
    }

    @Test
    public void priceByChargeCode()
    {
        String ask = PromptScreen.messages[0];
        // One charge code prices 0, another 7, and null falls back to 9; an unrecognised code also
        // gives 9 and adds messages[5] after the price.
        assertTrue(draw(3, 0, "110211954000").text().contains(ask + "0\u5143"));
        assertTrue(draw(3, 0, "110221955000").text().contains(ask + "7\u5143"));
        assertTrue(draw(3, 0, null).text().contains(ask + "9\u5143"));
        assertTrue(draw(3, 0, "other").text().contains(ask + "9\u5143\u3002" + PromptScreen.messages[5]));
    }

    @Test
    public void successChargedOrNot()
    {
        // Error code 1300 gives messages[3] with the price, while code 1 gives messages[7].
        assertTrue(draw(6, 1300, "110221955000").text().startsWith(PromptScreen.messages[3] + "7\u5143"));
        assertTrue(draw(6, 1, "110221955000").text().startsWith(PromptScreen.messages[7] + "\u8bf7"));
    }

    @Test
    public void errorsAsMessagesOrNumbers()
    {
        String sorry = "\u5bf9\u4e0d\u8d77\uff01";
        // 1181 and 0 map to named messages after a shared prefix, while 4242 shows messages[4]
        // followed by the number itself.
        assertTrue(draw(7, 1181, null).text().startsWith(sorry + PromptScreen.messages[9]));
        assertTrue(draw(7, 0, null).text().startsWith(sorry + PromptScreen.messages[14]));
        assertTrue(draw(7, 4242, null).text().startsWith(PromptScreen.messages[4] + "4242"));
    }

    @Test
    public void buttonsOfMinusOneAndOtherScreensDrawNothing()
    {
        // Screen 4 draws its message with no buttons, screen 7 only the third label, and screens 0
        // and 8 draw nothing.
        assertEquals(PromptScreen.messages[1], draw(4, 0, null).text());
        String error = draw(7, 0, null).strings.toString();
        assertFalse(error.contains(PromptScreen.buttonLabels[0] + "\n"));
        assertTrue(error.endsWith("\n" + PromptScreen.buttonLabels[2] + "\n"));
        assertEquals("", draw(0, 0, null).strings.toString());
        assertEquals("", draw(8, 0, null).strings.toString());
    }
}
