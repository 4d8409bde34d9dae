package com.daldevex.data.utils.sound;

import java.io.BufferedInputStream;
import java.io.InputStream;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * Plays one of the short alert sounds (WAV) kept beside this class, e.g. "ring.wav". Playing
 * does not wait for the sound to end. A machine without sound output plays nothing.
 */
public class SoundWavePlayer {

    private final String soundName;

    public SoundWavePlayer(String soundName) {
        this.soundName = soundName;
    }

    public void playSound() {
        try {
            InputStream in = SoundWavePlayer.class.getResourceAsStream(soundName);
            if (in == null) {
                System.out.println("No sound named " + soundName);
                return;
            }
            try (AudioInputStream audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in))) {
                Clip clip = AudioSystem.getClip();
                clip.addLineListener(event -> {
                    if (event.getType() == LineEvent.Type.STOP) {
                        clip.close();
                    }
                });
                clip.open(audio);
                clip.start();
            }
        } catch (Exception e) {
            System.out.println("Cannot play " + soundName + ": " + e);
        }
    }
}
