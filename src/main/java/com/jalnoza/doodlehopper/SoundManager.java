/*
 * Keeps one shared registry of libGDX Sound and Music objects keyed by the nested enums, and
 * checks the public on/off flags before anything starts playing. The constructor must run before
 * any static method, because it creates the maps that every static call reads. Callers register
 * assets with addSound and addMusic, then play, adjust or stop them by enum name.
 * saveRestoringMusic and playRestoringMusic work as a pair: the first pauses each playing track
 * and remembers it, and the second restarts the remembered tracks and empties the list. Vibration
 * goes through here too, behind its own flag.
 */
package com.jalnoza.doodlehopper;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SoundManager {
    /**
     * The maps are static but created in the constructor, so they stay null until an instance
     * exists, and a second instance swaps in empty maps and drops earlier registrations.
     */
    private static Map<SoundName, Sound> sounds;
    private static Map<MusicName, Music> musics;
    /**
     * Holds the tracks paused by saveRestoringMusic until playRestoringMusic restarts them.
     */
    private static ArrayList<MusicName> arrSaveMusic;

    /**
     * These flags are read only when playback starts, so turning one off does not stop anything
     * already playing.
     */
    public static boolean isSoundOn = true;
    public static boolean isMusicOn = true;
    public static boolean isVibroOn = true;

    public SoundManager() { // конструктор
        sounds = new HashMap<SoundName, Sound>();
        musics = new HashMap<MusicName, Music>();
        arrSaveMusic = new ArrayList<MusicName>();
    }

    public static void addMusic(MusicName name, Music mMusic) { // добавление музыки
        // put replaces an earlier entry with the same name, and the old Music is neither stopped
        // nor disposed here.
        musics.put(name, mMusic);
    }

    public static void addSound(SoundName name, Sound mSound) { // добавление звука
        sounds.put(name, mSound);
    }

    public static void stopAllMusics() { // остановка всей музыки
        for (Music value : musics.values()) {
            value.stop();
        }
    }

    public static void stopAllSounds() { // остановка всех звуков
        for (Sound value : sounds.values()) {
            value.stop();
        }
    }

    /**
     * dispose leaves the entries in the map, so the names stay registered after their resources
     * are freed.
     */
    public static void disposeMusics() { // очистка ресурсов музыки
        for (Music value : musics.values()) {
            value.dispose();
        }
    }

    public static void disposeSounds() { // очистка ресурсов звуков
        for (Sound value : sounds.values()) {
            value.dispose();
        }
    }

    //сохранение музыки при сворачивании приложений
    public static void saveRestoringMusic() {
        // бежим по всему enum который у нас создан
        MusicName[] nameList = MusicName.values();
        // The loop walks the enum rather than the map, and isPlaying returns false for
        // unregistered names, so they are skipped. A second call before any restore finds nothing
        // playing, because the first call paused it all, so no name is added twice.
        for (MusicName music : nameList) {
            //если музыка запущена то
            if (SoundManager.isPlaying(music)) {
                //добавляем ее в array
                arrSaveMusic.add(music);
                //ну и пауза у музыки
                SoundManager.pause(music);
            }
        }
    }

    //восстановления музыки при сворачивании приложений
    public static void playRestoringMusic() {
        // play checks isMusicOn, so if music was switched off while the app was minimized, nothing
        // resumes, but the list is still cleared.
        for (int i = 0; i < arrSaveMusic.size(); i++) {
            SoundManager.play(arrSaveMusic.get(i));
        }

        arrSaveMusic.clear();
    }

    public static void playVibration(int time) { // воспроизведение вибрации
        if (isVibroOn)
            Gdx.input.vibrate(time);
    }

    public static void play(MusicName name) {
        // Precondition: the name must have been added, because only isPlaying checks containsKey
        // before the lookup.
        if (isMusicOn)
            musics.get(name).play();
    }

    public static void play(MusicName name, float volume) {
        if (isMusicOn) {
            // The volume stays set on the Music object, so later plain play calls keep it.
            musics.get(name).setVolume(volume);
            musics.get(name).play();
        }
    }

    public static void playLooping(MusicName name) {
        if (isMusicOn) {
            // Looping stays on after this call until setLooping turns it off.
            musics.get(name).setLooping(true);
            musics.get(name).play();
        }
    }

    public static void setVolume(MusicName name, float volume) {
        musics.get(name).setVolume(volume);
    }

    public static void setLooping(MusicName name, boolean looping) {
        musics.get(name).setLooping(looping);
    }

    public static void setPan(MusicName name, float pan, float volume) {
        musics.get(name).setPan(pan, volume);
    }

    public static void setPosition(MusicName name, float position) {
        musics.get(name).setPosition(position);
    }

    public static void stop(MusicName name) {
        musics.get(name).stop();
    }

    public static void pause(MusicName name) {
        musics.get(name).pause();
    }

    public static boolean isPlaying(MusicName name) {
        // This is the only lookup that tolerates names that were never added, which is what lets
        // saveRestoringMusic scan the whole enum.
        if (!musics.containsKey(name)) return false;
        return musics.get(name).isPlaying();
    }

    public static boolean isLooping(MusicName name) {
        return musics.get(name).isLooping();
    }

    public static float getVolume(MusicName name) {
        return musics.get(name).getVolume();
    }

    public static float getPosition(MusicName name) {
        return musics.get(name).getPosition();
    }

    /**
     * Returns the libGDX instance id, which the per-instance pause, stop and setter overloads
     * take. It returns 0 when sounds are off.
     */
    public static long play(SoundName name) {
        if (isSoundOn)
            return sounds.get(name).play();
        return 0;
    }

    public static long play(SoundName name, float volume) {
        if (isSoundOn)
            return sounds.get(name).play(volume);
        return 0;
    }

    public static long play(SoundName name, float volume, float pitch, float pan) {
        if (isSoundOn)
            return sounds.get(name).play(volume, pitch, pan);
        return 0;
    }

    /**
     * A looping instance keeps playing until it is stopped or paused by its name or id.
     */
    public static long playLooping(SoundName name) {
        if (isSoundOn)
            return sounds.get(name).loop();
        return 0;
    }

    public static long playLooping(SoundName name, float volume) {
        if (isSoundOn)
            return sounds.get(name).loop(volume);
        return 0;
    }

    public static long playLooping(SoundName name, float volume, float pitch, float pan) {
        if (isSoundOn)
            return sounds.get(name).loop(volume, pitch, pan);
        return 0;
    }

    /**
     * Without an id, libGDX pauses every playing instance of this sound.
     */
    public static void pause(SoundName name) {
        sounds.get(name).pause();
    }

    public static void pause(SoundName name, long soundId) {
        sounds.get(name).pause(soundId);
    }

    public static void resume(SoundName name) {
        sounds.get(name).resume();
    }

    public static void resume(SoundName name, long soundId) {
        sounds.get(name).resume(soundId);
    }

    public static void stop(SoundName name) {
        sounds.get(name).stop();
    }

    public static void stop(SoundName name, long soundId) {
        sounds.get(name).stop(soundId);
    }

    public static void setVolume(SoundName name, long soundId, float volume) {
        sounds.get(name).setVolume(soundId, volume);
    }

    public static void setLooping(SoundName name, long soundId, boolean looping) {
        sounds.get(name).setLooping(soundId, looping);
    }

    public static void setPitch(SoundName name, long soundId, float pitch) {
        sounds.get(name).setPitch(soundId, pitch);
    }

    public static void setPan(SoundName name, long soundId, float pan, float volume) {
        sounds.get(name).setPan(soundId, pan, volume);
    }

    /**
     * The constants are the keys of the sounds map, and only names added through addSound can be
     * played.
     */
    public enum SoundName {
        CLICK, CRUMPLE, STEP, JUMP1, JUMP2, COIN, BOOM, STAMP
    }

    public enum MusicName {
        MENU
    }
}
