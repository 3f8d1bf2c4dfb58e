/*
 * Each test starts from valid numbers, then breaks one rule per input.
 */
package com.valtatix.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The checks AddCardActivity puts a bank card number and an ID number through. */
public class CardChecksTest {

    @Test
    public void bankCardNeeds16To19DigitsWithTheLuhnCheckDigit() {
        assertTrue(Utils.checkBankCard("6225880137706868"));
        assertTrue(Utils.checkBankCard("6222020200112233446"));
        // The valid 19-digit number above, with its last digit 6 turned to 5, so only the check
        // digit is wrong.
        assertFalse(Utils.checkBankCard("6222020200112233445"));
        // The valid 16-digit number without its last digit, so it has 15 digits; the next input
        // has 20 digits, and the one after that uses spaces.
        assertFalse(Utils.checkBankCard("622588013770686"));
        assertFalse(Utils.checkBankCard("62220202001122334460"));
        assertFalse(Utils.checkBankCard("6225 8801 3770 6868"));
    }

    @Test
    public void idNumberNeedsARealPastBirthDateAndItsCheckCharacter() {
        assertTrue(Utils.IDCardValidate("11010519491231002X"));
        assertTrue(Utils.IDCardValidate("11010519491231002x"));
        // Here X is replaced by 1, so only the check character is wrong.
        assertFalse(Utils.IDCardValidate("110105194912310021"));
        // Birth date 1949-02-30 does not exist.
        assertFalse(Utils.IDCardValidate("110105194902300020"));
        // Birth year 2999 lies in the future.
        assertFalse(Utils.IDCardValidate("110105299912310020"));
        assertFalse(Utils.IDCardValidate("110105491231002"));
    }
}
