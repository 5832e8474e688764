package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.provider.DataLoadProvider;

import java.io.File;
import java.io.InputStream;

/**
 * Each coder is created once here and returned by every call to its getter.
 */
public class StreamBitmapDataLoadProvider implements DataLoadProvider<InputStream, Bitmap> {
    public final InputStreamEncoder streamEncoder;
    public final StreamBitmapDecoder streamDecoder;
    public final BitmapEncoder bitmapEncoder;
    public final FileToStreamDecoder<Bitmap> fileDecoder;

    public StreamBitmapDataLoadProvider(BitmapPool bitmapPool, yh decodeFormat) {
        this.streamEncoder = new InputStreamEncoder();
        this.streamDecoder = new StreamBitmapDecoder(bitmapPool, decodeFormat);
        this.bitmapEncoder = new BitmapEncoder();
        // The cache decoder wraps the same stream decoder instance. Cached files decode with the
        // same bitmap pool and decodeFormat as source streams.
        this.fileDecoder = new FileToStreamDecoder<>(this.streamDecoder);
    }

    @Override
    public ResourceDecoder<InputStream, Bitmap> getSourceDecoder() {
        return this.streamDecoder;
    }

    @Override
    public ResourceDecoder<File, Bitmap> getCacheDecoder() {
        return this.fileDecoder;
    }

    @Override
    public ResourceEncoder<Bitmap> getEncoder() {
        return this.bitmapEncoder;
    }

    @Override
    public Encoder<InputStream> getSourceEncoder() {
        return this.streamEncoder;
    }
}
