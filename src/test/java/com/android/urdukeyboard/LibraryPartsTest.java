/*
 * Unit checks for helper classes bundled with the app, run under Robolectric to get real
 * resources, themes and bitmap encoding. The helpers covered are theme-overlay wrapping, ordering
 * of auth scopes, reflection fallbacks for locale lists, code-point copies for personalization
 * events, and the image-header parser chain. The chain test puts first a parser that consumes
 * input and then answers unknown. Correct results from the default parser behind it show that the
 * chain hands each parser the input from its start.
 */
package com.android.urdukeyboard;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.LocaleList;
import android.util.AttributeSet;
import android.util.TypedValue;
import androidx.appcompat.view.ContextThemeWrapper;
import appcompat.theme.ThemeContextHelper;
import auth.scopes.ScopeComparator;
import com.android.inputmethod.compat.CompatUtils;
import com.android.inputmethod.compat.LocaleListCompatUtils;
import com.android.inputmethod.latin.NgramContext;
import com.android.inputmethod.latin.utils.WordInputEventForPersonalization;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserChain;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.google.android.gms.common.api.Scope;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void themeContextHelperWrapsInOverlayOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // With no overlay or theme attribute and zero style arguments, the context passed in comes
        // back itself, not a wrapper.
        assertSame(app, ThemeContextHelper.createThemedContext(
                app, Robolectric.buildAttributeSet().build(), 0, 0));

        AttributeSet overlay = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@style/ThemeOverlay.AppCompat.Dark").build();
        Context themed = ThemeContextHelper.createThemedContext(app, overlay, 0, 0);
        // The style named by the themeOverlay attribute becomes the wrapper's theme resource.
        assertEquals(R.style.ThemeOverlay_AppCompat_Dark, ((ContextThemeWrapper) themed).getThemeResId());
        assertFalse(isLightTheme(themed));
        // Passing the already themed context with the same overlay returns it unchanged, so no
        // second wrapper is stacked.
        assertSame(themed, ThemeContextHelper.createThemedContext(themed, overlay, 0, 0));

        // The view's android:theme is applied over the overlay and wins.
        AttributeSet withTheme = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.themeOverlay, "@style/ThemeOverlay.AppCompat.Dark")
                .addAttribute(android.R.attr.theme, "@style/ThemeOverlay.AppCompat.Light").build();
        assertTrue(isLightTheme(ThemeContextHelper.createThemedContext(app, withTheme, 0, 0)));
    }

    private static boolean isLightTheme(Context context) {
        TypedValue value = new TypedValue();
        // The attribute must resolve; a nonzero data value means a light theme.
        assertTrue(context.getTheme().resolveAttribute(R.attr.isLightTheme, value, true));
        return value.data != 0;
    }

    @Test
    public void scopeComparatorOrdersByUri() {
        List<Scope> scopes = new ArrayList<>(Arrays.asList(
                new Scope("profile"), new Scope("https://www.googleapis.com/auth/drive"), new Scope("email")));
        // Sorting with ScopeComparator.instance yields plain string order of the scope URIs.
        // "email" sorts before the drive URI beginning with "h", which sorts before "profile".
        Collections.sort(scopes, ScopeComparator.instance);
        assertEquals("[email, https://www.googleapis.com/auth/drive, profile]",
                scopes.stream().map(Scope::getScopeUri).collect(Collectors.toList()).toString());
    }

    @Test
    public void localeListCompatAndReflectionFallbacks() {
        LocaleList list = LocaleList.forLanguageTags("ur-PK,en-US");
        // Index 1 is the second tag, en-US.
        assertEquals(Locale.forLanguageTag("en-US"), LocaleListCompatUtils.getLocale(list, 1));
        assertFalse(LocaleListCompatUtils.isEmpty(list));
        assertTrue(LocaleListCompatUtils.isEmpty(LocaleList.getEmptyLocaleList()));
        // The call itself throws (index out of range) or the receiver is wrong: the default comes back.
        assertNull(LocaleListCompatUtils.getLocale(list, 5));
        assertFalse(LocaleListCompatUtils.isEmpty("not a LocaleList"));

        // A missing class, a null class and a missing method each come back as null rather than an
        // exception.
        assertNull(CompatUtils.getClass("no.such.Clazz"));
        assertNull(CompatUtils.getMethod(null, "get"));
        assertNull(CompatUtils.getMethod(String.class, "noSuchMethod"));
        // With a null method, invoke returns the given default value.
        assertEquals("default", CompatUtils.invoke("x", "default", null));
    }

    @Test
    public void wordInputEventCopiesWordAndNgram() {
        // The surrogate pair in the word counts as one code point, so three code points come out:
        // 'a', U+1F600 and 'b'.
        WordInputEventForPersonalization event = new WordInputEventForPersonalization(
                "a\uD83D\uDE00b", new NgramContext("world", "hello"), 2);
        assertArrayEquals(new int[] {'a', 0x1F600, 'b'}, event.codePoints);
        assertEquals(2, event.ngramOrder);
        assertArrayEquals("world".codePoints().toArray(), event.ngramCodePoints[0]);
        assertArrayEquals("hello".codePoints().toArray(), event.ngramCodePoints[1]);
        // Slots beyond the context's two words stay null and are marked false in ngramPresence.
        assertNull(event.ngramCodePoints[2]);
        assertArrayEquals(new boolean[] {true, true, false}, event.ngramPresence);
        assertEquals(2, event.eventType);
    }

    @Test
    public void imageHeaderHelperTriesParsersFromTheStart() throws Exception {
        byte[] jpeg = compress(Bitmap.CompressFormat.JPEG);
        byte[] png = compress(Bitmap.CompressFormat.PNG);
        // The Exif variant below keeps these two leading bytes in front, so the encoder's output
        // must start with them.
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2)); // real JPEG
        // SOI, then an APP1 Exif segment (big-endian TIFF, one IFD entry: orientation = 6), then the JPEG.
        byte[] app1 = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0,
                'M', 'M', 0, 42, 0, 0, 0, 8, 0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        // Builds the Exif variant: the JPEG's first two bytes, the segment above, then the rest of
        // the JPEG.
        ByteArrayOutputStream exif = new ByteArrayOutputStream();
        exif.write(jpeg, 0, 2);
        exif.write(app1);
        exif.write(jpeg, 2, jpeg.length - 2);

        // LruArrayPool supplies the reusable byte arrays the stream-based parsing borrows.
        ArrayPool pool = new LruArrayPool();
        ReadingUnknownParser first = new ReadingUnknownParser();
        // The reading parser comes first, so every lookup passes through it before the default
        // parser.
        List<ImageHeaderParser> parsers = Arrays.asList(first, new DefaultImageHeaderParser());
        assertEquals(ImageType.JPEG, ImageHeaderParserChain.getType(parsers, new ByteArrayInputStream(jpeg), pool));
        // The stream cannot be marked and the first parser skipped four bytes. PNG_A, the answer
        // for the ARGB bitmap's PNG, can only come back if the default parser still sees the
        // header from the first byte.
        assertEquals(ImageType.PNG_A, ImageHeaderParserChain.getType(parsers, unmarkable(png), pool));
        ByteBuffer buffer = ByteBuffer.wrap(png);
        assertEquals(ImageType.PNG_A, ImageHeaderParserChain.getType(parsers, buffer));
        // The first parser moved the buffer to position 4, and it is back at 0 after the call.
        assertEquals(0, buffer.position());
        // The orientation value 6 written into the Exif segment is found through both the
        // unmarkable stream and the buffer.
        assertEquals(6, ImageHeaderParserChain.getOrientation(parsers, unmarkable(exif.toByteArray()), pool));
        assertEquals(6, ImageHeaderParserChain.getOrientation(parsers, ByteBuffer.wrap(exif.toByteArray()), pool));
        // A JPEG without the Exif segment gives -1 from both parsers.
        assertEquals(-1, ImageHeaderParserChain.getOrientation(parsers, new ByteArrayInputStream(jpeg), pool));
        // Six lookups ran above, and each reached the first parser exactly once because it always
        // answers unknown. Its getOrientation counts through getType.
        assertEquals(6, first.calls); // the first parser ran every time

        // Null input and an empty parser list give UNKNOWN or -1 instead of throwing.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(parsers, (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(parsers, null));
        assertEquals(-1, ImageHeaderParserChain.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserChain.getOrientation(parsers, (ByteBuffer) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserChain.getType(Collections.emptyList(), new ByteArrayInputStream(jpeg), pool));
        assertEquals(-1, ImageHeaderParserChain.getOrientation(Collections.emptyList(), new ByteArrayInputStream(exif.toByteArray()), pool));
    }

    private static byte[] compress(Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 ARGB bitmap encoded at quality 90; compress must report success.
        assertTrue(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(format, 90, out));
        return out.toByteArray();
    }

    /**
     * Wraps the bytes in a stream whose markSupported answers false, so the caller cannot rewind
     * it with mark and reset.
     */
    private static InputStream unmarkable(byte[] bytes) {
        return new FilterInputStream(new ByteArrayInputStream(bytes)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    /** Consumes some input, then answers that it does not know the image. */
    private static final class ReadingUnknownParser implements ImageHeaderParser {
        /**
         * Counts every getType call, including those made from getOrientation.
         */
        int calls;

        @Override public ImageType getType(InputStream is) throws IOException {
            calls++;
            // Skipping four bytes leaves the stream moved. A later parser sees the start only if
            // the chain restores it.
            is.skip(4);
            return ImageType.UNKNOWN;
        }

        @Override public ImageType getType(ByteBuffer bb) {
            calls++;
            // Moves the buffer to position 4 for the same reason as the stream skip.
            bb.position(4);
            return ImageType.UNKNOWN;
        }

        @Override public int getOrientation(InputStream is, ArrayPool pool) throws IOException {
            getType(is);
            return -1;
        }

        @Override public int getOrientation(ByteBuffer bb, ArrayPool pool) {
            getType(bb);
            return -1;
        }
    }
}
