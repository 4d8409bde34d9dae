/*
 * Checks that L.say fills numbered placeholders in order, turning empty or missing values into
 * "...", and that sayInPlainHTML wraps results in HTML paragraphs.
 */
package ha.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LTest {

    @Test
    void placeholdersAreFilledInOrderAndEmptyValuesBecomeEllipsis() {
        assertEquals("Sold 3 of Rice to ...", L.say("Sold #1 of #2 to #3", "3", "Rice", ""));
        assertEquals("<html><p>Hello Ada</p></html>", L.sayInPlainHTML("Hello #1", "Ada"));
        assertEquals("... left", L.say("#1 left"));
    }
}
