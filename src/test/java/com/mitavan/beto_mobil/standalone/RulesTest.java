/*
 * Plain JUnit checks, with no Robolectric runner, of three helpers: VAT added to and split out of
 * a price, masking of card numbers, names, passwords, expiry dates and regex-matched text, and a
 * passport-number shape check with its detailed verdict. Each test calls static methods and
 * compares the result with a literal, so these literals are the behaviour a change to those
 * helpers must keep.
 */
package com.mitavan.beto_mobil.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitavan.beto_mobil.uti.EvrenselPasaportKontrol;
import com.mitavan.beto_mobil.uti.KdvHesaplama;
import com.mitavan.beto_mobil.uti.KdvSonuc;
import com.tellaza.DebugLevel;
import com.tellaza.MaskPattern;
import com.tellaza.MaskingUtils;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.regex.Pattern;

/** The classes nothing in the app calls yet: VAT, masking, passport number check. */
public class RulesTest {

    /**
     * kdvDahilHesapla adds the rate as a percentage, so 100 at 20 gives 100 + 100*20/100 = 120.
     * kdvAyir runs the other way: 120 at 20 gives 120/1.20 = 100 net and 20 tax. The 1e-9
     * tolerance absorbs the rounding residue that division can leave.
     */
    @Test
    public void vatAddedAndSplitBothWays() {
        assertEquals(120.0, KdvHesaplama.kdvDahilHesapla(100, 20), 1e-9);
        KdvSonuc s = KdvHesaplama.kdvAyir(120, 20);
        assertEquals(100.0, s.getNetFiyat(), 1e-9);
        assertEquals(20.0, s.getKdvTutari(), 1e-9);
        // rate 0: nothing added, nothing split off
        assertEquals(250.0, KdvHesaplama.kdvDahilHesapla(250, 0), 1e-9);
        assertEquals(0.0, KdvHesaplama.kdvAyir(250, 0).getKdvTutari(), 1e-9);
    }

    @Test
    public void cardNumbersNamesPasswordsAndExpiriesMasked() {
        // Sixteen digits keep the first six and the last four, the middle is starred, and the
        // result is grouped by four. Six digits come back unchanged.
        assertEquals("4543 12** **** 1234", MaskingUtils.maskCreditCard("4543123412341234"));
        assertEquals("123456", MaskingUtils.maskCreditCard("123456"));
        // With true, the expected text has the first number masked and the second left as it was.
        // With false, the input comes back untouched.
        assertEquals("<td>4543 12** **** 1234</td> <td>1234567812345678</td>",
                MaskingUtils.maskCreditCard("<td>4543123412341234</td> <td>1234567812345678</td>", true));
        assertEquals("<b>4543123412341234</b>", MaskingUtils.maskCreditCard("<b>4543123412341234</b>", false));
        // Each word keeps its first letter and stars the rest. An empty name still yields three
        // stars, a password becomes one star per character, and an expiry keeps only its slash.
        assertEquals("A** V***", MaskingUtils.maskName("Ali Veli"));
        assertEquals("***", MaskingUtils.maskName(""));
        assertEquals("******", MaskingUtils.maskPassword("gizli1"));
        assertEquals("**/**", MaskingUtils.maskExpiry("12/28"));
    }

    @Test
    public void patternsMaskTheirGroupInOrder() {
        // Group 1 stars only the digits after pin=, and group 0 stars the whole tel: match. Both
        // apply in list order, and each becomes three stars whatever its length (4 and 11
        // characters here).
        MaskPattern pin = new MaskPattern(Pattern.compile("pin=(\\d+)"), 1);
        MaskPattern whole = new MaskPattern(Pattern.compile("tel:\\d+"), 0);
        assertEquals("pin=*** ve ***", MaskingUtils.mask("pin=1234 ve tel:5551234", Arrays.asList(pin, whole)));
        // $1 is not digits, so pin does not match and the text, dollar sign included, comes back
        // as is.
        assertEquals("pin=$1", MaskingUtils.mask("pin=$1", Collections.singletonList(pin)));
        // A null pattern list leaves the text unchanged.
        assertEquals("düz metin", MaskingUtils.mask("düz metin", null));
        assertTrue(DebugLevel.DEBUG.isMasked());
        assertFalse(DebugLevel.TRACE.isMasked());
    }

    @Test
    public void passportNumberForms() {
        assertTrue(EvrenselPasaportKontrol.evrenselPasaportKontrol("U12345678"));
        // Surrounding spaces and lower-case letters are accepted. Empty input, five digits, a
        // hyphen, or letters after digits fail.
        assertTrue(EvrenselPasaportKontrol.evrenselPasaportKontrol(" ab 1234567 "));
        assertFalse(EvrenselPasaportKontrol.evrenselPasaportKontrol(""));
        assertFalse(EvrenselPasaportKontrol.evrenselPasaportKontrol("12345"));
        assertFalse(EvrenselPasaportKontrol.evrenselPasaportKontrol("AB-123456"));
        assertFalse(EvrenselPasaportKontrol.evrenselPasaportKontrol("ABC123DEF456"));
        // detayliKontrol reports a format and a guessed origin from the shape: one letter plus
        // eight digits, two letters plus six digits, and nine digits each map to a different
        // guess.
        EvrenselPasaportKontrol.PasaportBilgi b = EvrenselPasaportKontrol.detayliKontrol("U12345678");
        assertEquals("1 Harf + 8 Rakam", b.format);
        assertEquals("Türkiye/Benzeri", b.ulkeTahmini);
        assertEquals("Avrupa Birliği/Benzeri", EvrenselPasaportKontrol.detayliKontrol("AB123456").ulkeTahmini);
        assertEquals("Amerika/Hindistan/Benzeri", EvrenselPasaportKontrol.detayliKontrol("123456789").ulkeTahmini);
        assertFalse(EvrenselPasaportKontrol.evrenselPasaportKontrol("1AB23456"));
    }
}
