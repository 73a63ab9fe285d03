/*
 * Unit tests for farid, which parses an eight-field comma-separated ad rule into six numbers, a
 * lowercased network and an id. For each rejected form below it yields zeros and empty strings.
 */
package com.belrera.wallpaper.hd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FaridTest {

    private static String fields(farid f) {
        // Joins the fields in rule order, so one comparison checks all eight.
        return f.impressionLimit + "," + f.timerSpeed + "," + f.beforeLimit + "," + f.showAfter + "," + f.showEvery + ","
                + f.beginningsLimit + "," + f.network + "," + f.adId;
    }

    @Test
    public void parsesEightFieldsWithoutSpacesAndLowercasesTheNetwork() {
        // Spaces go everywhere, even inside the id, and a show-every of 0 comes back as 1.
        assertEquals("3,1,2,4,1,5,abc,xY", fields(new farid("3, 1, 2, 4, 0, 5, AbC, x Y")));
        assertEquals("1,0,1,0,7,1,gads,id", fields(new farid("1,0,1,0,7,1,gads,id,ignored")));
    }

    @Test
    public void rejectedRulesGiveZerosAndEmptyStrings() {
        String zeros = "0,0,0,0,0,0,,";
        assertEquals(zeros, fields(new farid("")));
        // An empty eighth field rejects the rule.
        assertEquals(zeros, fields(new farid("1,2,3,4,5,6,7,")));
        assertEquals(zeros, fields(new farid("1,x,3,4,5,6,net,id")));
        assertEquals(zeros, fields(new farid("1,2,3, ,5,6,net,id")));
        assertEquals(zeros, fields(new farid("1,2,3,4,,6,net,id")));
        assertEquals(zeros, fields(new farid("1,2,3,x,5,6,net,id")));
        assertEquals(zeros, fields(new farid("1,2,3,4,5x,6,net,id")));
        assertEquals(zeros, fields(new farid("1,2,3,4,5,,net,id")));
        // Twenty nines exceed the long range, and the overflow rejects the whole rule, not just
        // one field.
        assertEquals(zeros, fields(new farid("99999999999999999999,2,3,4,5,6,net,id")));
    }
}
