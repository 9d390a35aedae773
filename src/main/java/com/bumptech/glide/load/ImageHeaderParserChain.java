/*
 * Answers two questions about an image, its orientation and its type, by running a list of parsers
 * over one of three sources: a file descriptor rewinder, an input stream or a byte buffer. Each
 * public method wraps its source in a small reader that hands a parser the data from the start and
 * restores the position afterwards. getOrientationInternal and getTypeInternal then walk the
 * parsers in order through that reader. A null stream or buffer yields the no-answer value, -1 or
 * UNKNOWN, without calling any parser.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Tries each parser in turn on the same image source, restoring the source between attempts.
 * Returns the first definite answer.
 */
public abstract class ImageHeaderParserChain {

  @NonNull
  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
      @NonNull ParcelFileDescriptorRewinder rewinder, @NonNull ArrayPool byteArrayPool)
      throws IOException {
    // The descriptor is rewound before each parser opens it and again afterwards. Each parser, and
    // any later reader, therefore starts from the beginning.
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        // Each parser gets a new buffered stream on the rewound descriptor, so no parser sees
        // bytes another has consumed.
        RecyclableBufferedInputStream is = null;
        try {
          is =
              new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                  byteArrayPool);
          return parser.getOrientation(is, byteArrayPool);
        } finally {
          if (is != null) {
            // release hands the stream's buffer back to byteArrayPool for reuse; the stream is not
            // touched after this.
            is.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  @NonNull
  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
      @Nullable InputStream is, @NonNull final ArrayPool byteArrayPool) throws IOException {
    // A null stream gives -1, the same value as when no parser recognises the data.
    if (is == null) {
      return -1;
    }

    // Each parser must read from the mark. A stream without mark support is wrapped in a buffered
    // stream that has it.
    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    // The read limit is 5242880 bytes, which is 5 * 1024 * 1024. If a parser reads past it, the
    // reset below may throw instead of rewinding.
    is.mark(5242880);
    // is is reassigned above, so a final copy is needed for the anonymous class to capture it.
    final InputStream finalIs = is;
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(finalIs, byteArrayPool);
        } finally {
          // The finally block resets even if the parser throws. The next parser, or the caller,
          // then reads from the mark.
          finalIs.reset();
        }
      }
    });
  }

  @NonNull
  public static int getOrientation(@NonNull List<ImageHeaderParser> parsers,
      @Nullable final ByteBuffer imageBuffer, @NonNull final ArrayPool byteArrayPool)
      throws IOException {
    if (imageBuffer == null) {
      return -1;
    }
    return getOrientationInternal(parsers, new OrientationReader() {
      @Override
      public int getOrientation(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getOrientation(imageBuffer, byteArrayPool);
        } finally {
          // Runs after every parser, whatever position that parser left in the buffer.
          ByteBufferUtil.rewind(imageBuffer);
        }
      }
    });
  }

  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, @NonNull final ParcelFileDescriptorRewinder rewinder,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    // Handles the descriptor as the rewinder form of getOrientation does: a fresh buffered stream
    // per parser, its buffer released to the pool, and the descriptor rewound before and after.
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        RecyclableBufferedInputStream is = null;
        try {
          is =
              new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()),
                  byteArrayPool);
          // Type detection takes no pool, so here the pool only backs the buffered stream.
          return parser.getType(is);
        } finally {
          if (is != null) {
            is.release();
          }
          rewinder.rewindAndGet();
        }
      }
    });
  }

  /**
   * Follows the stream form of getOrientation: a null stream gives UNKNOWN, a stream without mark
   * support is wrapped, and the same read limit applies.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, @Nullable InputStream is,
      @NonNull final ArrayPool byteArrayPool) throws IOException {
    if (is == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!is.markSupported()) {
      is = new RecyclableBufferedInputStream(is, byteArrayPool);
    }

    is.mark(5242880);
    final InputStream finalIs = is;
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(finalIs);
        } finally {
          // Resetting in finally leaves the stream at the mark even when the parser throws, for
          // the next parser and for the caller.
          finalIs.reset();
        }
      }
    });
  }

  /**
   * Takes no pool, and the parsers receive the buffer itself.
   */
  @NonNull
  public static ImageHeaderParser.ImageType getType(
      @NonNull List<ImageHeaderParser> parsers, @Nullable final ByteBuffer imageBuffer) throws IOException {
    if (imageBuffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }
    return getTypeInternal(parsers, new TypeReader() {
      @Override
      public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException {
        try {
          return parser.getType(imageBuffer);
        } finally {
          ByteBufferUtil.rewind(imageBuffer);
        }
      }
    });
  }

  @NonNull
  private static int getOrientationInternal(@NonNull List<ImageHeaderParser> parsers,
      @NonNull OrientationReader task) throws IOException {
    // List order is priority. The first result other than -1 wins, and an empty list gives -1. An
    // IOException from a parser ends the loop and propagates.
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      // A parser that returns -1 passes the source on. E.g. with parsers A, B and C where A gives
      // -1 and B gives 6, C is never called and 6 is returned.
      int result = task.getOrientation(parser);
      if (result != -1) {
        return result;
      }
    }
    return -1;
  }

  @NonNull
  private static ImageHeaderParser.ImageType getTypeInternal(
      @NonNull List<ImageHeaderParser> parsers, @NonNull TypeReader task) throws IOException {
    // Same order rule as getOrientationInternal, with UNKNOWN as the value meaning "not recognised".
    for (int i = 0, size = parsers.size(); i < size; i++) {
      ImageHeaderParser parser = parsers.get(i);
      ImageHeaderParser.ImageType type = task.getType(parser);
      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }
    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Lets one loop serve all three source kinds for orientation, with the reader hiding how the
   * source is opened and restored.
   */
  private interface OrientationReader {
    int getOrientation(ImageHeaderParser parser) throws IOException;
  }


  /**
   * The type counterpart of OrientationReader, used by getTypeInternal.
   */
  private interface TypeReader {
    ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException;
  }
}
