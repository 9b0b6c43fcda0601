/*
 * Static helpers format ints as signed hexadecimal and move text to and from the system clipboard.
 * dec2hex builds on hexString. readFromClipboard relies on coerceToText to turn the first clip
 * item into text. Both clipboard methods choose between the legacy text clipboard and the ClipData
 * clipboard by SDK level.
 */
package cyterex.act.alat;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

public class Alat {
    /**
     * Gives sign and magnitude rather than two's complement: -255 becomes "-ff" and 255 becomes
     * "ff". For Integer.MIN_VALUE the negation overflows back to itself, toHexString yields
     * "80000000", and the result is "-80000000".
     */
    public static String hexString(int i) {
        if (i < 0)
            return new StringBuffer().append("-").append(Integer.toHexString(-i)).toString();
        return Integer.toHexString(i);
    }

    /**
     * The sign is peeled off the hexString output and put back before "0x", so -255 gives "-0xff"
     * and 255 gives "0xff".
     */
    public static String dec2hex(int i) {
        String str = hexString(i);
        StringBuilder builder = new StringBuilder();
        if (str.startsWith("-")) {
            builder.append('-');
            str = str.substring(1);
        }
        builder.append("0x").append(str);
        return builder.toString();
    }

    /**
     * Any exception, such as a missing or differently typed clipboard service, turns into a false
     * return instead of propagating. Below Honeycomb only the legacy text clipboard exists; from
     * Honeycomb on, a plain-text ClipData is stored.
     */
    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static boolean copyToClipboard(Context ctxt, String data) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager cm = (ClipboardManager) ctxt.getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(data);
            } else {
                android.content.ClipboardManager cm = (android.content.ClipboardManager) ctxt.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is left empty; only the text is meant to be read back.
                ClipData clip = ClipData.newPlainText("", data);
                cm.setPrimaryClip(clip);
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Below Honeycomb the legacy text is read directly. Otherwise an absent primary clip yields
     * "", and only item 0 of a clip is read, through coerceToText.
     */
    @SuppressLint("NewApi")
    public static String readFromClipboard(Context ctxt) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager cm = (ClipboardManager) ctxt.getSystemService(Context.CLIPBOARD_SERVICE);
            return cm.getText().toString();
        } else {
            android.content.ClipboardManager cm = (android.content.ClipboardManager) ctxt.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData cd = cm.getPrimaryClip();
            if (cd != null) {
                return coerceToText(ctxt, cd.getItemAt(0)).toString();
            } else {
                return "";
            }
        }
    }

    /**
     * Tries the item's forms in a fixed order: literal text, then the content behind its URI, then
     * its intent, then "". Only the first form that is present is used.
     */
    @SuppressLint("NewApi")
    public static CharSequence coerceToText(Context ctxt, ClipData.Item item) {
        CharSequence text = item.getText();
        if (text != null) {
            return text;
        }
        Uri uri = item.getUri();
        if (uri != null) {

            FileInputStream stream = null;
            try {
                // Asks the content resolver for any text MIME type. A provider with no text form
                // throws FileNotFoundException, which drops through to returning the URI string
                // itself.
                AssetFileDescriptor descr = ctxt.getContentResolver().openTypedAssetFileDescriptor(uri, "text/*", null);
                stream = descr.createInputStream();
                // Content is always decoded as UTF-8, whatever charset the stream declares.
                InputStreamReader reader = new InputStreamReader(stream, "UTF-8");

                StringBuilder builder = new StringBuilder(128);
                char[] buffer = new char[8192];
                int len;
                // read returns -1 at end of stream, which ends the loop; chunks of up to 8192
                // chars are appended each pass.
                while ((len = reader.read(buffer)) > 0) {
                    builder.append(buffer, 0, len);
                }
                return builder.toString();

            } catch (FileNotFoundException e) {
                // no text representation available; fall back to the URI itself
            } catch (IOException e) {
                // Other I/O failures are logged, and the exception's text is returned as if it
                // were the clip content.
                Log.w("ClippedData", "Failure loading text", e);
                return e.toString();
            } finally {
                // Runs on every path, including the early returns above, so the stream opened in
                // the try is closed; a failing close is ignored.
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                }
            }

            return uri.toString();
        }

        Intent intent = item.getIntent();
        if (intent != null) {
            // Intent-only clips are rendered as an intent: scheme URI string.
            return intent.toUri(Intent.URI_INTENT_SCHEME);
        }

        return "";
    }

}
