// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter): there is no FFmpeg here, so
// loading always succeeds and convert copies the recording beside it under the target format's
// extension (the bytes are not transcoded), then reports the new file.
package cafe.adriel.androidaudioconverter;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cafe.adriel.androidaudioconverter.callback.IConvertCallback;
import cafe.adriel.androidaudioconverter.callback.ILoadCallback;
import cafe.adriel.androidaudioconverter.model.AudioFormat;

/**
 * Unlike the library, which runs FFmpeg in the background and first checks that load ran, convert
 * here works on the calling thread and calls back before it returns, whether or not load was
 * called.
 */
public class AndroidAudioConverter {
    private File audioFile;
    private AudioFormat format;
    private IConvertCallback callback;

    private AndroidAudioConverter() {
    }

    public static void load(Context context, ILoadCallback callback) {
        callback.onSuccess();
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter();
    }

    public AndroidAudioConverter setFile(File originalFile) {
        audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormat format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        try {
            if (audioFile == null || !audioFile.canRead()) throw new IOException("Can't read the file. Missing permission?");
            String name = audioFile.getName();
            int dot = name.lastIndexOf('.');
            File converted = new File(audioFile.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "." + format.getFormat());
            if (!converted.equals(audioFile)) {
                try (InputStream in = new FileInputStream(audioFile); OutputStream out = new FileOutputStream(converted)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
            }
            callback.onSuccess(converted);
        } catch (IOException e) {
            callback.onFailure(e);
        }
    }
}
