/*
 * Plays sampled audio from a stream on its own thread: run() learns the format from the stream's
 * header, opens an output line in that format and copies the sound to it in 4096-byte chunks until
 * the stream ends.
 */
package com.daldevex.data.utils.sound;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;

/**
 * Plays audio data (WAV, AU or AIFF) from a stream on its own thread, started with start().
 */
public class ExamplePlayer extends Thread {

    private final InputStream data;

    public ExamplePlayer(InputStream data) {
        this.data = data;
    }

    @Override
    public void run() {
        try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(data))) {
            AudioFormat format = audio.getFormat();
            SourceDataLine line = AudioSystem.getSourceDataLine(format);
            line.open(format);
            line.start();
            byte[] buf = new byte[4096];
            int n;
            while ((n = audio.read(buf)) > 0) {
                line.write(buf, 0, n);
            }
            // Waits until the queued bytes have played, so closing the line does not cut off the
            // end.
            line.drain();
            line.close();
        } catch (Exception e) {
            // An unreadable format or a missing output line ends the thread after this message.
            System.out.println("Cannot play the audio: " + e);
        }
    }
}
