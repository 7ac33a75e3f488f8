package talneno.util;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Brings text to a form for comparing: lower case without accents ("José" becomes "jose").
 */
public class StringNormalizer {

    /**
     * The normalized text, or null for null.
     */
    public static String normalize(String text) {
        if (text == null) {
            return null;
        }
        // Lower-cased with Locale.ROOT, so the result does not depend on the default locale.
        String decomposed = Normalizer.normalize(text.toLowerCase(Locale.ROOT), Normalizer.Form.NFD);
        // NFD splits accented letters into a base letter and marks; \p{M} drops the marks.
        return decomposed.replaceAll("\\p{M}", "");
    }
}
