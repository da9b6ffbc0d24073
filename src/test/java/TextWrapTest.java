/*
 * Checks TextWrap.fitToFixedWidth, which returns the text with | between lines: wrapping by width
 * without splitting a word, punctuation kept off a line start, a marked pair taking no width,
 * newlines and null.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import org.junit.BeforeClass;
import org.junit.Test;

public class TextWrapTest
{
    static Font font;
    static int h;

    @BeforeClass
    public static void start() throws Exception
    {
        Phone.start();
        font = PromptScreen.font;
        h = font.getHeight();
    }

    @Test
    public void linesFitTheWidthWithoutSplittingAWord()
    {
        // letters count 6 pixels and a space 12 with no font
        assertEquals("abc |def |ghi", TextWrap.fitToFixedWidth("abc def ghi", 40, false, null));
        // with a font every character counts its height
        assertEquals("\u4e00\u4e8c|\u4e09\u56db|\u4e94",
            TextWrap.fitToFixedWidth("\u4e00\u4e8c\u4e09\u56db\u4e94", 3 * h, false, font));
    }

    @Test
    public void punctuationDoesNotBeginALine()
    {
        // The punctuation may not begin the second line, so the character before it moves down
        // with it.
        assertEquals("\u4e00|\u4e8c\uff0c|\u4e09",
            TextWrap.fitToFixedWidth("\u4e00\u4e8c\uff0c\u4e09", 3 * h, false, font));
    }

    @Test
    public void markAndItsCharacterTakeNoWidth()
    {
        // The ^ and the character after it count no width, so three characters fit on the first
        // line.
        assertEquals("^x\u4e00\u4e8c|\u4e09",
            TextWrap.fitToFixedWidth("^x\u4e00\u4e8c\u4e09", 3 * h, false, font));
    }

    @Test
    public void newlinesAndNull()
    {
        // With the flag true, | and \r in the input become a space and a line break; with false
        // they pass through unchanged.
        assertEquals("a b|c", TextWrap.fitToFixedWidth("a|b\rc", 240, true, null));
        assertEquals("a|b\rc", TextWrap.fitToFixedWidth("a|b\rc", 240, false, null));
        assertNull(TextWrap.fitToFixedWidth(null, 240, false, font));
    }
}
