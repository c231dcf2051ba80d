// Stand-in for AndroidAudioConverter (cafe.adriel.androidaudioconverter.model) AudioFormat: the target
// formats the app asks for.
package cafe.adriel.androidaudioconverter.model;

public enum AudioFormat {
    WAV;

    public String getFormat() {
        return name().toLowerCase();
    }
}
