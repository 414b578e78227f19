/*
 * Plays all of the game's sounds from one shared instance. Four SoundPools play short cues, one
 * MediaPlayer (mp) plays background music, mpTimer plays the timer and ding, and mpRavi plays
 * spoken voices over the music. Before starting playback, the code reads one of four boolean
 * switches in the "MyDB" preferences (soundMain, soundGame, soundRavi, soundActions), and a fifth
 * switch, soundIsTrain, picks the night track. INIT must run before any Action method, because it
 * creates the pools those methods play from. isMainMusic decides which switch pause and resume
 * obey, and stackHandler holds queued voice replays that several starters clear.
 */
package ir.taldevia.mafiaclassic.General;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Handler;

import ir.taldevia.mafiaclassic.MainActivity;
import ir.taldevia.mafiaclassic.R;
import ir.taldevia.mafiaclassic.mLocalData;

public class mSoundManager {

    private static mSoundManager global;
    /**
     * When no instance exists yet, this returns a new one. That constructor stores it in global,
     * so later calls return the same object. A new instance has no SoundPools until INIT is called
     * on it.
     */
    public static mSoundManager getGlobal() {
        if (global != null)
            return global;
        else
            return new mSoundManager();
    }
    /**
     * Every construction overwrites global, so getGlobal returns the most recently built instance.
     */
    public mSoundManager() {
        global = this;
    }

    /**
     * Set to true by RestartMainSound and to false by the night, day, win and timer starters.
     * PauseSound and ResumeSound read it to choose between the soundMain and soundGame switches.
     */
    private boolean isMainMusic = false;
    public void setMainMusic(boolean mainMusic) {
        this.isMainMusic = mainMusic;
    }

    /**
     * Each cue has its own pool holding one sample. The pools are created in INIT, and the load
     * listeners there write back the pool and the sample id.
     */
    private SoundPool soundPoolOpen = null;
    private SoundPool soundPoolSelect = null;
    private SoundPool soundPoolCancel = null;
    private SoundPool soundPoolBeginNight = null;
    /**
     * Each id holds the sample id delivered to its pool's load listener in INIT.
     */
    private int idOpen;
    private int idSelect;
    private int idCancel;
    private int idBeginNight;
    /**
     * Plays the cue once at full left and right volume, priority 0, no loop, normal rate, but only
     * when soundActions is on.
     */
    public void ActionOpen() {
        if (!mSoundManager.getSoundActions(MainActivity.getGlobal()))
            return;
        soundPoolOpen.play(idOpen, 1.0f,1.0f,0,0,1.0f);
    }
    public void ActionSelect() {
        if (!mSoundManager.getSoundActions(MainActivity.getGlobal()))
            return;
        soundPoolSelect.play(idSelect, 1.0f,1.0f,0,0,1.0f);
    }
    public void ActionCancel() {
        if (!mSoundManager.getSoundActions(MainActivity.getGlobal()))
            return;
        soundPoolCancel.play(idCancel, 1.0f,1.0f,0,0,1.0f);
    }
    /**
     * This cue is gated by soundGame instead of soundActions, like the other in-game sounds.
     */
    public void ActionBeginNight() {
        if (!mSoundManager.getSoundGame(MainActivity.getGlobal()))
            return;
        soundPoolBeginNight.play(idBeginNight, 1.0f,1.0f,0,0,1.0f);
    }

    /**
     * A separate voice player, so a spoken line can play on top of the background track in mp.
     */
    private MediaPlayer mpRavi;
    /**
     * Created with no Looper argument, so it binds to the thread that constructs this object. It
     * only ever holds the delayed voice replays posted by the two stack methods.
     */
    Handler stackHandler = new Handler();
    /**
     * The current background track, or null when none has been created or the last one was
     * released.
     */
    private MediaPlayer mp;
    /**
     * Playback position in milliseconds, saved by pausePart and restored by resumePart.
     */
    private int currentSeek = 0;
    private boolean isPaused = false;
    /**
     * Shared by the timer alarm and the ding, so starting either one replaces the other.
     */
    private MediaPlayer mpTimer;

    /**
     * Clears queued voice replays and sets isMainMusic before checking soundMain, so both happen
     * even when main music is switched off.
     */
    public void RestartMainSound() {
        stackHandler.removeCallbacksAndMessages(null);

        this.isMainMusic = true;

        if (!mSoundManager.getSoundMain(MainActivity.getGlobal())) {
            return;
        }

        // An already playing loop is left alone, so repeated calls do not restart the music from
        // the beginning.
        if (mp != null && mp.isPlaying()) {
            return;
        }

        // A track that is paused or stopped is released here and replaced with main_audio, so a
        // paused night or win track does not survive this call.
        if (mp != null) {
            mp.release();
        }
        mp = MediaPlayer.create(MainActivity.getGlobal(), R.raw.main_audio);
        mp.setLooping(true);
        mp.start();
    }
    public void StartNightMedia() {
        // With soundIsTrain on (default false), the night plays night_audio; otherwise it plays
        // night_gang. Both loop until another background starter replaces them.
        if (mSoundManager.getSoundIsTrain(MainActivity.getGlobal())) {
            StartBackSound(R.raw.night_audio, true);
        } else {
            StartBackSound(R.raw.night_gang, true);
        }
    }
    /**
     * Win tracks pass isLoop false, so each plays once and then stays finished in mp until it is
     * replaced.
     */
    public void MafiaWinMedia() {
        StartBackSound(R.raw.mafia_win, false);
    }
    public void ShahrWinMedia() {
        StartBackSound(R.raw.shahr_win, false);
    }
    public void JokerWinMedia() {
        StartBackSound(R.raw.joker_win, false);
    }
    public void SherlockWinMedia() {
        StartBackSound(R.raw.sherlock_win, false);
    }
    public void GhatelWinMedia() {
        StartBackSound(R.raw.ghatel_win, false);
    }
    public void StartDayMedia() {

        // Clearing the handler stops any role voice that is waiting or repeating every 8 seconds
        // before the day voice starts.
        stackHandler.removeCallbacksAndMessages(null);

        this.isMainMusic = false;

        // Only a track that is still playing is released here. A paused track stays in mp and can
        // be resumed later.
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }

        // The day voice goes through the interrupting voice player, so it is gated by soundRavi,
        // not soundGame.
        VoiceRaviPlayer(R.raw.day_audio);
    }
    /**
     * Unlike StartDayMedia, this leaves stackHandler alone, so queued role voices keep running
     * while the timer alarm plays.
     */
    public void StartTimerMedia() {

        this.isMainMusic = false;

        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }

        // The background has already been stopped at this point, so turning game sound off still
        // silences the music before the alarm is skipped.
        if (!mSoundManager.getSoundGame(MainActivity.getGlobal())) {
            return;
        }

        if (mpTimer != null) {
            mpTimer.release();
        }
        mpTimer = MediaPlayer.create(MainActivity.getGlobal(), R.raw.finish_time);
        mpTimer.setLooping(false);
        mpTimer.start();
    }
    /**
     * Acts only when soundGame is on and the alarm is still sounding. A finished alarm stays
     * allocated until the next StartTimerMedia or StartDing replaces it.
     */
    public void StopTimerMedia() {
        if (!mSoundManager.getSoundGame(MainActivity.getGlobal())) {
            return;
        }

        if (mpTimer != null && mpTimer.isPlaying()) {
            mpTimer.stop();
            mpTimer.reset();
            mpTimer.release();
            mpTimer = null;
        }
    }
    /**
     * Releases mp whether it is playing, paused or finished, and does this before the soundGame
     * check. A new background request therefore always silences the previous one, even when game
     * sound is off.
     */
    private void StartBackSound(int idSound, boolean isLoop) {

        this.isMainMusic = false;

        if (mp != null) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }

        if (!mSoundManager.getSoundGame(MainActivity.getGlobal())) {
            return;
        }

        mp = MediaPlayer.create(MainActivity.getGlobal(), idSound);
        mp.setLooping(isLoop);
        mp.start();

    }

    /**
     * If the switch that matches the current music kind is off, nothing is paused. With soundMain
     * off, for example, RestartMainSound never created a track anyway.
     */
    public void PauseSound() {
        if (isMainMusic) {
            if (!mSoundManager.getSoundMain(MainActivity.getGlobal())) {
                return;
            }
            pausePart();
        } else {
            if (!mSoundManager.getSoundGame(MainActivity.getGlobal())) {
                return;
            }
            pausePart();
        }
    }
    /**
     * Saves the position and marks the pause only for a track that is actually playing. For a
     * stopped or finished track, isPaused keeps its previous value.
     */
    private void pausePart() {
        if (mp != null && mp.isPlaying()) {
            currentSeek = mp.getCurrentPosition();
            mp.pause();
            isPaused = true;
        }
    }

    public void ResumeSound() {
        if (isMainMusic) {
            if (!mSoundManager.getSoundMain(MainActivity.getGlobal())) {
                return;
            }
            resumePart();
        } else {
            if (!mSoundManager.getSoundGame(MainActivity.getGlobal())) {
                return;
            }
            resumePart();
        }
    }
    private void resumePart() {
        // Only a paused track resumes. Stopped tracks have already been released and set to null,
        // and a finished track stays finished.
        if (mp != null && !mp.isPlaying() && isPaused) {
            // The saved position is applied after start, and currentSeek is then zeroed so a later
            // resume cannot jump back to an old position.
            mp.start();
            mp.seekTo(currentSeek);
            currentSeek = 0;
        }
        // Cleared on every call, so only a pause made after the last resume can be resumed.
        isPaused = false;
    }

    /**
     * Routes the device volume keys to the music stream while this activity is in front. It then
     * builds four pools that allow up to 20 streams each, with sample-rate quality 0.
     */
    public void INIT(Activity activity) {

        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        this.soundPoolOpen = new SoundPool(20, AudioManager.STREAM_MUSIC,0);
        // Loading finishes asynchronously. The listener receives the pool and the new sample id,
        // and playing before this runs uses whatever id is still stored.
        this.soundPoolOpen.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                soundPoolOpen = soundPool;
                idOpen = i;
            }
        });
        // Each pool loads one raw resource with load priority 1, using MainActivity's context
        // rather than the activity passed in.
        this.soundPoolOpen.load(MainActivity.getGlobal(), R.raw.open_action, 1);

        this.soundPoolSelect = new SoundPool(20, AudioManager.STREAM_MUSIC,0);
        this.soundPoolSelect.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                soundPoolSelect = soundPool;
                idSelect = i;
            }
        });
        this.soundPoolSelect.load(MainActivity.getGlobal(), R.raw.select_action, 1);

        this.soundPoolCancel = new SoundPool(20, AudioManager.STREAM_MUSIC,0);
        this.soundPoolCancel.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                soundPoolCancel = soundPool;
                idCancel = i;
            }
        });
        this.soundPoolCancel.load(MainActivity.getGlobal(), R.raw.cancel_action, 1);

        this.soundPoolBeginNight = new SoundPool(20, AudioManager.STREAM_MUSIC,0);
        this.soundPoolBeginNight.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int i, int i1) {
                soundPoolBeginNight = soundPool;
                idBeginNight = i;
            }
        });
        this.soundPoolBeginNight.load(MainActivity.getGlobal(), R.raw.begin_night, 1);
    }

    /**
     * Stops only a track that is playing. A paused track is kept with its saved position.
     */
    public void StopMain() {
        if (mp != null && mp.isPlaying()) {
            mp.stop();
            mp.reset();
            mp.release();
            mp = null;
        }
    }
    /**
     * The preference is saved first, so the soundMain check inside RestartMainSound passes on this
     * call.
     */
    public void PlayMainSound(Context context) {SetSoundMain(context, true);RestartMainSound();}
    /**
     * Saves soundMain as false and then stops the playing main track, so later RestartMainSound
     * calls return early.
     */
    public void MuteMainSound(Context context) {SetSoundMain(context, false);StopMain();}
    /**
     * Replaces whatever mpTimer holds, including a running timer alarm. Any exception during setup
     * is printed and swallowed, so no sound plays.
     */
    public void StartDing() {
        if (!mSoundManager.getSoundGame(MainActivity.getGlobal())) {
            return;
        }

        try {
            if (mpTimer != null) {
                mpTimer.stop();
                mpTimer.reset();
                mpTimer.release();
                mpTimer = null;
            }

            mpTimer = MediaPlayer.create(MainActivity.getGlobal(), R.raw.ding);
            mpTimer.setLooping(false);
            mpTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the interrupting voice player, so it cuts off the current voice and, if a voice player
     * existed, clears queued replays.
     */
    public void StartShabMishe() {
        VoiceRaviPlayer(R.raw.shab_mishe);
    }
    /**
     * Voice calls come in three kinds. VoiceRaviPlayer interrupts at once. VoiceRaviPlayerStack
     * waits for the current voice and then repeats. VoiceRaviPlayerStackOne waits and then plays
     * once.
     */
    public void VoiceMafiaBekhaban() {VoiceRaviPlayer(R.raw.mafia_bekhaban);}
    public void VoiceMafiaBidarShan() {VoiceRaviPlayerStack(R.raw.mafia_bidar_shan);}
    public void VoiceBekhab() {VoiceRaviPlayer(R.raw.bekhab);}
    public void VoiceHameDastHaJolo() {VoiceRaviPlayer(R.raw.hamde_dasta_jolo);}
    public void VoiceDastHaRoBendazin() {VoiceRaviPlayer(R.raw.dastha_ro_bendazin);}
    public void VoiceKickFromGame() {VoiceRaviPlayer(R.raw.kick_from_game);}


    public void VoiceMargeMasoni() {VoiceRaviPlayerStackOne(R.raw.marge_masoni);}
    public void VoiceSalakhi() {VoiceRaviPlayerStackOne(R.raw.salakhi);}

    /**
     * Maps a role id to its voice. Ids 15 and 26, and any value outside the listed cases, match no
     * case and play nothing.
     */
    public void VoiceCharName(int charId) {
        switch (charId) {
            case 1: VoiceGodFather(); break;
            case 2: VoiceBlockerOrMatador(); break;
            case 3: VoiceSharlatan(); break;
            case 4: VoiceNatasha(); break;
            case 5: VoiceTerrorist(); break;
            case 6: VoiceMafiaSade(); break;
            case 7: VoiceDoctorLecter(); break;
            case 8: VoiceBlackSmith(); break;
            case 9: VoiceKeshish(); break;
            case 10: VoiceSniper(); break;
            case 11: VoiceKalantar(); break;
            case 12: VoiceKaragah(); break;
            case 13: VoiceDoctor(); break;
            case 14: VoiceFreeMason(); break;
            case 16: VoiceJoker(); break;
            case 18: VoiceRoeenTan(); break;
            case 19: VoiceSpy(); break;
            case 20: VoiceGoodMan(); break;
            case 21: VoiceGunSmith(); break;
            case 22: VoiceAngel(); break;
            case 23: VoicePoaro(); break;
            case 24: VoiceConstantine(); break;
            case 25: VoiceKane(); break;
            case 27: VoiceSherlock(); break;
            case 17: VoiceZoddiakOrGhatel(); break;
        }
    }
    public void VoiceShotMafia() {VoiceRaviPlayerStack(R.raw.shot_mafia);}
    public void VoiceAngel() {VoiceRaviPlayerStack(R.raw.angel);}
    public void VoiceBlackSmith() {VoiceRaviPlayerStack(R.raw.black_smith);}
    public void VoiceBlockerOrMatador() {
        // The choice is made on every call from mLocalData.IsMatador, so changing that setting
        // affects the next announcement.
        if (mLocalData.IsMatador(MainActivity.getGlobal())) {
            VoiceRaviPlayerStack(R.raw.matador);
        } else {
            VoiceRaviPlayerStack(R.raw.blocker);
        }
    }
    public void VoiceConstantine() {VoiceRaviPlayerStack(R.raw.constantine);}
    public void VoiceDoctor() {VoiceRaviPlayerStack(R.raw.doctor);}
    public void VoiceDoctorLecter() {VoiceRaviPlayerStack(R.raw.doctor_lecter);}
    /**
     * twoSave true plays doctor_two_save, and false plays doctor_one_save. Both are stacked like
     * the other role voices.
     */
    public void VoiceDoctorTwoOrOne(boolean twoSave) {if(twoSave){VoiceRaviPlayerStack(R.raw.doctor_two_save);}else{VoiceRaviPlayerStack(R.raw.doctor_one_save);}}
    public void VoiceFreeMason() {VoiceRaviPlayerStack(R.raw.freemason);}
    public void VoiceGodFather() {VoiceRaviPlayerStack(R.raw.god_father);}
    public void VoiceGunSmith() {VoiceRaviPlayerStack(R.raw.gunsmith);}
    public void VoiceJoker() {VoiceRaviPlayerStack(R.raw.joker);}
    public void VoiceKalantar() {VoiceRaviPlayerStack(R.raw.kalantar);}
    public void VoiceKaragah() {VoiceRaviPlayerStack(R.raw.karagah);}
    public void VoiceSherlock() {VoiceRaviPlayerStack(R.raw.sherlock);}
    public void VoiceKeshish() {VoiceRaviPlayerStack(R.raw.keshish);}
    public void VoiceMafiaSade() {VoiceRaviPlayerStack(R.raw.mafia_sade);}
    public void VoiceNatasha() {VoiceRaviPlayerStack(R.raw.natasha);}
    public void VoiceRoeenTan() {VoiceRaviPlayerStack(R.raw.roeen_tan);}
    public void VoiceSharlatan() {VoiceRaviPlayerStack(R.raw.sharlatan);}
    public void VoiceSniper() {VoiceRaviPlayerStack(R.raw.sniper);}
    public void VoiceSpy() {VoiceRaviPlayerStack(R.raw.spy);}
    public void VoiceTerrorist() {VoiceRaviPlayerStack(R.raw.terrorist);}
    public void VoiceGoodMan() {VoiceRaviPlayerStack(R.raw.good_man);}
    public void VoiceKane() {VoiceRaviPlayerStack(R.raw.kane);}
    public void VoicePoaro() {VoiceRaviPlayerStack(R.raw.poaro);}
    public void VoiceZoddiakOrGhatel() {
        // As with the blocker, mLocalData.IsZoodiak is read on every call to choose between the
        // zoodiak and ghatel voices.
        if (mLocalData.IsZoodiak(MainActivity.getGlobal())) {
            VoiceRaviPlayerStack(R.raw.zoodiak);
        } else {
            VoiceRaviPlayerStack(R.raw.ghatel);
        }
    }

    public void RaviWinMafia() {VoiceRaviPlayer(R.raw.ravi_mafia_win);}
    public void RaviWinShahrvand() {VoiceRaviPlayer(R.raw.ravi_shahrvand_win);}
    public void RaviWinJoker() {VoiceRaviPlayer(R.raw.ravi_joker_win);}
    public void RaviWinGhatel() {VoiceRaviPlayer(R.raw.ravi_ghatel_win);}
    public void RaviWinZoodiak() {VoiceRaviPlayer(R.raw.ravi_zodiak_win);}
    public void RaviWinSherlock() {VoiceRaviPlayer(R.raw.ravi_sherlock_win);}

    private void VoiceRaviPlayer(int idVoice) {
        // Skips all voice output when soundRavi is off, and leaves the current voice and queue as
        // they are.
        if (!mSoundManager.getSoundRavi(MainActivity.getGlobal()))
            return;

        try {
            // Any earlier voice is stopped and released before the new one starts. The replay
            // queue is cleared only when such an earlier player existed.
            if (mpRavi != null) {
                if (mpRavi.isPlaying()) {
                    mpRavi.stop();
                }
                mpRavi.reset();
                mpRavi.release();
                mpRavi = null;
                stackHandler.removeCallbacksAndMessages(null);
            }

            mpRavi = MediaPlayer.create(MainActivity.getGlobal(), idVoice);
            mpRavi.setLooping(false);
            mpRavi.start();
        } catch (Exception e) {
            // The failed player is dropped and the same voice is requested again, once.
            e.printStackTrace();
            mpRavi = null;
            if (!isRetry) {
                isRetry = true;
                VoiceRaviPlayer(idVoice);
                isRetry = false;
            }
        }
    }
    /**
     * The resource most recently given to a stack method. It starts at 0, so the first stacked
     * voice always counts as a new one and clears the queue.
     */
    int oldVoice;
    /**
     * Set only around the single recursive retry in the three voice methods, so a failing resource
     * is tried at most twice.
     */
    boolean isRetry;
    // Waits for the current voice to end, then plays this one and repeats it every 8 seconds
    private void VoiceRaviPlayerStack(final int resVoice) {

        if (!mSoundManager.getSoundRavi(MainActivity.getGlobal()))
            return;

        // A different voice cancels everything queued for the previous one, including its 8-second
        // repeat. A repeat of the same voice keeps its pending checks.
        if (oldVoice != resVoice) {
            stackHandler.removeCallbacksAndMessages(null);
            oldVoice = resVoice;
        }

        try {

            // While another voice is playing, the request is checked again every 500 ms. A voice
            // with 1.2 s left, for example, is checked about three times before this one starts.
            if (mpRavi != null && mpRavi.isPlaying()) {
                stackHandler.postDelayed(new Runnable() {
                    public void run() {
                        // The retry is handed to the UI thread, so every voice-player call runs on
                        // that thread.
                        MainActivity.getGlobal().runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        VoiceRaviPlayerStack(resVoice);
                                    }
                                }
                        );
                    }
                }, 500);
                return;
            }

            // play voice
            if (mpRavi != null) {
                // At this point the old voice has already finished, so it only needs reset and
                // release, not stop.
                mpRavi.reset();
                mpRavi.release();
                mpRavi = null;
            }

            mpRavi = MediaPlayer.create(MainActivity.getGlobal(), resVoice);
            mpRavi.setLooping(false);
            mpRavi.start();

            // Reposts itself every 8000 ms, so a role voice repeats until another voice is stacked
            // or stackHandler is cleared. StartDayMedia, RestartMainSound and VoiceRaviPlayer
            // clear it. Anything still queued is this voice asked for again, so its repeats merge
            // into this one.
            stackHandler.removeCallbacksAndMessages(null);
            stackHandler.postDelayed(new Runnable() {
                public void run() {
                    MainActivity.getGlobal().runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    VoiceRaviPlayerStack(resVoice);
                                }
                            }
                    );
                }
            }, 8000);
        } catch (Exception e) {
            // Same retry as VoiceRaviPlayer: the player is dropped and the stacked voice is
            // requested again, once.
            e.printStackTrace();
            mpRavi = null;
            if (!isRetry) {
                isRetry = true;
                VoiceRaviPlayerStack(resVoice);
                isRetry = false;
            }
        }
    }
    // Waits for the current voice to end, then plays this one once
    private void VoiceRaviPlayerStackOne(final int resVoice) {

        if (!mSoundManager.getSoundRavi(MainActivity.getGlobal()))
            return;

        // Shares oldVoice with the repeating variant. Calling VoiceSalakhi after VoiceDoctor, for
        // example, cancels the doctor voice's 8-second repeat.
        if (oldVoice != resVoice) {
            stackHandler.removeCallbacksAndMessages(null);
            oldVoice = resVoice;
        }

        try {

            // Waits in 500 ms steps while a voice is playing, the same way the repeating variant
            // does.
            if (mpRavi != null && mpRavi.isPlaying()) {
                stackHandler.postDelayed(new Runnable() {
                    public void run() {
                        MainActivity.getGlobal().runOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        VoiceRaviPlayerStackOne(resVoice);
                                    }
                                }
                        );
                    }
                }, 500);
                return;
            }

            // play voice
            if (mpRavi != null) {
                mpRavi.reset();
                mpRavi.release();
                mpRavi = null;
            }

            // Nothing is posted after starting, so this voice plays only once.
            mpRavi = MediaPlayer.create(MainActivity.getGlobal(), resVoice);
            mpRavi.setLooping(false);
            mpRavi.start();

        } catch (Exception e) {
            e.printStackTrace();
            mpRavi = null;
            if (!isRetry) {
                isRetry = true;
                VoiceRaviPlayerStackOne(resVoice);
                isRetry = false;
            }
        }
    }


    /**
     * All sound settings share the private "MyDB" preferences file. apply() writes in the
     * background, but the getters see the new value at once.
     */
    public static void SetSoundMain(Context context, boolean isSound) {
        // Saves the main music switch, which RestartMainSound, PauseSound and ResumeSound read.
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundMain", isSound);
        editor.apply();
    }
    public static boolean getSoundMain(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        // Defaults to true, so main music plays until the user turns it off.
        return settings.getBoolean("soundMain", true);
    }

    /**
     * Saves the switch that gates background tracks, the timer, the ding and the night cue.
     */
    public static void SetSoundGame(Context context, boolean isSound) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundGame", isSound);
        editor.apply();
    }
    public static boolean getSoundGame(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        // Defaults to true when the key has never been saved.
        return settings.getBoolean("soundGame", true);
    }

    /**
     * Saves which night track StartNightMedia plays.
     */
    public static void SetSoundIsTrain(Context context, boolean isTrain) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundIsTrain", isTrain);
        editor.apply();
    }
    public static boolean getSoundIsTrain(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        // Defaults to false, so night_gang is used until this is set.
        return settings.getBoolean("soundIsTrain", false);
    }

    /**
     * Saves the switch that gates every voice method before any player is touched.
     */
    public static void SetSoundRavi(Context context, boolean isSound) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundRavi", isSound);
        editor.apply();
    }
    public static boolean getSoundRavi(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        // Defaults to true, so the voices play unless the user turns them off.
        return settings.getBoolean("soundRavi", true);
    }

    /**
     * Saves the switch for the open, select and cancel cues only.
     */
    public static void SetSoundActions(Context context, boolean isSound) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("soundActions", isSound);
        editor.apply();
    }
    public static boolean getSoundActions(Context context) {
        SharedPreferences settings = context.getSharedPreferences("MyDB", Context.MODE_PRIVATE);
        // Defaults to true, so the cues sound until the user turns them off.
        return settings.getBoolean("soundActions", true);
    }

}
