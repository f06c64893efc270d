/*
 * Appends text, passed through Util.escapeSqlQuote, and then the suffix to the caller's
 * StringBuilder. It returns the whole builder's contents, not just the part added.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

public final class TextAppender
{
    public static String appendText(String textToAppend, StringBuilder stringBuilder, final String append)
    {
        final String quote = Util.escapeSqlQuote(textToAppend);
        stringBuilder.append(quote);
        stringBuilder.append(append);
        return stringBuilder.toString();
    }
}
