package com.mibeza.soundplayer;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mibeza.soundplayer.pitch.PitchDetector;

import java.io.IOException;

import com.mibeza.soundplayer.free.R;

/**
 * The player screen: toolbar menu, the four pages under tabs, the player bar and the one-octave
 * keyboard with chord mode and the microphone note finder.
 */
public class MainActivity extends AppCompatActivity {

    static final String[] SHARP_NAMES = {"C", "C♯", "D", "D♯", "E", "F", "F♯", "G", "G♯", "A", "A♯", "B"};
    static final String[] FLAT_NAMES = {"C", "D♭", "D", "E♭", "E", "F", "G♭", "G", "A♭", "A", "B♭", "B"};
    /**
     * Chord qualities in the chord picker's order, with their intervals from the root in semitones.
     */
    static final String[] QUALITIES = {" ", "m", "7", "M7", "m7", "dim7", "m7♭5", "aug", "sus4", "7sus4", "6",
            "add9", "mM7", "aug7", "m6"};
    static final int[][] CHORDS = {{0, 4, 7}, {0, 3, 7}, {0, 4, 7, 10}, {0, 4, 7, 11}, {0, 3, 7, 10}, {0, 3, 6, 9},
            {0, 3, 6, 10}, {0, 4, 8}, {0, 5, 7}, {0, 5, 7, 10}, {0, 4, 7, 9}, {0, 4, 7, 14}, {0, 3, 7, 11},
            {0, 4, 8, 10}, {0, 3, 7, 9}};
    static final boolean[] BLACK = {false, true, false, true, false, false, true, false, true, false, true, false};
    static final int OPEN_REQUEST = 1;
    static int soundTouchIds;

    TrackPlayer player;
    final Handler handler = new Handler(Looper.getMainLooper());
    final PlaybackProgressUpdater progressTask = new PlaybackProgressUpdater(this);
    AudioManager audioManager;
    final AudioFocusListener audioFocusListener = new AudioFocusListener(this);
    HorizontalSeekBar seekBar;
    TextView timeText;
    /** Range start in ms; the seek bar's progress counts from here. */
    int seekOffset;
    /** Length of the loaded track in ms, 0 while nothing is loaded. */
    int durationMs;
    boolean looping;
    ImageView loopButtonView;
    ImageButton playButton;
    SharedPreferences preferences;
    String theme;
    String equalizerFragmentTag;
    String rangeFragmentTag;
    /** P/T page values, applied to each newly opened track. */
    float tempo = 1f;
    int pitchSemitones;

    /** Black keys before white ones, so the shorter black keys win the hit test. */
    final int[] keyOrder = {1, 3, 6, 8, 10, 0, 2, 4, 5, 7, 9, 11};
    final TextView[] keyButtons = new TextView[12];
    final boolean[] keyPressed = new boolean[12];
    final SoundPool[] soundPools = new SoundPool[12];
    final int[] soundIds = new int[12];
    final int[] streamIds = new int[12];
    final SparseIntArray activePointers = new SparseIntArray();
    int octave = 4;
    float pitchRatio = 1f;
    View leftButton;
    View rightButton;
    Runnable pendingTask;
    boolean ready;
    boolean active;
    boolean chordMode;
    int chordSize;
    TextView chordText;
    boolean flatMode;
    boolean micActive;
    boolean micShift;
    final PitchAnalyzer pitchAnalyzer = new PitchAnalyzer();
    PitchDetector pitchDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Same theme choice as SettingsActivity, made before super.onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        theme = preferences.getString("pref_app_theme", "Default");
        if (theme.equals("Light")) {
            setTheme(R.style.PreferenceTheme_Light);
        } else if (theme.equals("Dark")) {
            setTheme(R.style.PreferenceTheme_Dark);
        } else {
            setTheme(R.style.PreferenceTheme_Light_DarkActionBar);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        toolbar.inflateMenu(R.menu.menu_main);
        toolbar.setOnMenuItemClickListener(new MenuItemClickListener(this));

        // All four pages stay alive, so the Eq. and Range pages can be reached when a track opens.
        ViewPager pager = findViewById(R.id.pager);
        pager.setOffscreenPageLimit(3);
        pager.setAdapter(new SoundPagerAdapter(getSupportFragmentManager()));
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabPageChangeListener(this, tabLayout));

        playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new PlayButtonClickListener(this));
        updatePlayIcon(false);
        findViewById(R.id.backButton).setOnClickListener(new ResetPlaybackClickListener(this));
        findViewById(R.id.rewindButton).setOnTouchListener(new HoldRepeatTouchHandler(this, new RewindRunnable(this)));
        findViewById(R.id.forwardButton).setOnTouchListener(new HoldRepeatTouchHandler(this, new FastForwardRunnable(this)));
        loopButtonView = findViewById(R.id.loopButton);
        loopButtonView.setOnClickListener(new RepeatButtonClickListener(this));
        timeText = findViewById(R.id.timeText);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setMax(0);
        seekBar.setOnSeekBarChangeListener(new PositionSeekListener(this));

        int[] keyIds = {R.id.key0, R.id.key1, R.id.key2, R.id.key3, R.id.key4, R.id.key5, R.id.key6, R.id.key7,
                R.id.key8, R.id.key9, R.id.key10, R.id.key11};
        for (int i = 0; i < 12; i++) {
            keyButtons[i] = findViewById(keyIds[i]);
        }
        leftButton = findViewById(R.id.leftButton);
        rightButton = findViewById(R.id.rightButton);
        // Two dp of slack on each side of a key.
        float scale = 2 * getResources().getDisplayMetrics().density;
        findViewById(R.id.keyPad).setOnTouchListener(new PadTouchListener(this, scale, activePointers));
        findViewById(R.id.chordButton).setOnClickListener(new PlayStopClickListener(this, activePointers));
        chordText = findViewById(R.id.chordText);
        chordText.setOnTouchListener(new MainActivityTouchListener(this));
        findViewById(R.id.micButton).setOnClickListener(new RecordPermissionClickListener(this));
        loadKeys();

        handler.post(new StartupTrackRunnable(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings may have changed while they were shown.
        if (!theme.equals(preferences.getString("pref_app_theme", "Default"))) {
            recreate();
            return;
        }
        flatMode = preferences.getBoolean("pref_flat", false);
        micShift = preferences.getBoolean("pref_mic_shift", false);
        nameKeys();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (micActive) {
            stopMicInput();
        }
        if (player != null) {
            // A focus listener left registered would reach the released player later.
            audioManager.abandonAudioFocus(audioFocusListener);
            player.release();
            player = null;
        }
        for (SoundPool pool : soundPools) {
            pool.release();
        }
        super.onDestroy();
    }

    void updatePlayIcon(boolean playing) {
        if (theme.equals("Dark")) {
            playButton.setImageResource(playing ? R.drawable.ic_pause_dark : R.drawable.ic_play_dark);
        } else {
            playButton.setImageResource(playing ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    void setEqualizerFragmentTag(String tag) {
        equalizerFragmentTag = tag;
    }

    void setRangeFragmentTag(String tag) {
        rangeFragmentTag = tag;
    }

    /** The audio session of the loaded track, for the Equalizer. */
    int getAudioSessionId() {
        return player == null ? 0 : player.getAudioSessionId();
    }

    int getDurationMs() {
        return durationMs;
    }

    void setVolume(float volume) {
        if (player != null) {
            player.setVolume(volume);
        }
    }

    /** Asks for storage access first; with it, lets the user pick an audio file. */
    void checkStoragePermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, OPEN_REQUEST);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            startActivityForResult(Intent.createChooser(intent, getString(R.string.open)), OPEN_REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == 0) {
                startMicInput();
            } else if (requestCode == OPEN_REQUEST) {
                checkStoragePermission();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            openAudioUri(data.getData());
        }
    }

    /**
     * Loads a track in place of the current one, over its whole length, and keeps its uri so it
     * can be reopened at start. A track that can't be read leaves the current one as it was.
     */
    void openAudioUri(Uri uri) {
        TrackPlayer newPlayer;
        try {
            newPlayer = new TrackPlayer(this, uri, ++soundTouchIds);
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, getString(R.string.cannot_open, uri.getLastPathSegment()), Toast.LENGTH_LONG).show();
            return;
        }
        if (player != null) {
            handler.removeCallbacks(progressTask);
            audioManager.abandonAudioFocus(audioFocusListener);
            player.release();
        }
        player = newPlayer;
        player.setOnPlayListener(new Runnable() {
            @Override
            public void run() {
                // Started without a tap on play: the same focus, icon and progress updates.
                audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                updatePlayIcon(true);
                handler.postDelayed(progressTask, 0);
            }
        });
        durationMs = player.getDuration();
        seekOffset = 0;
        seekBar.setMax(durationMs);
        seekBar.setProgress(0);
        player.setLooping(looping);
        player.setTempo(tempo);
        player.setPitchSemitones(pitchSemitones);
        updatePlayIcon(false);
        if (equalizerFragmentTag != null) {
            EqualizerFragment equalizer = (EqualizerFragment) getSupportFragmentManager().findFragmentByTag(equalizerFragmentTag);
            if (equalizer != null && equalizer.getView() != null) {
                player.setVolume(equalizer.getVolume() / 100.0f);
                equalizer.setupEqualizer();
            }
        }
        if (rangeFragmentTag != null) {
            RangeFragment range = (RangeFragment) getSupportFragmentManager().findFragmentByTag(rangeFragmentTag);
            if (range != null) {
                range.setRangeMax(durationMs);
            }
        }
        getPreferences(MODE_PRIVATE).edit().putString("uri", uri.toString()).apply();
    }

    String[] noteNames() {
        return flatMode ? FLAT_NAMES : SHARP_NAMES;
    }

    /** Fills each key's SoundPool with its note in the current octave. */
    void loadKeys() {
        for (int i = 0; i < 12; i++) {
            if (soundPools[i] != null) {
                soundPools[i].release();
            }
            soundPools[i] = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            int note = getResources().getIdentifier("note" + octave + "_" + i, "raw", getPackageName());
            soundIds[i] = soundPools[i].load(this, note, 1);
        }
        nameKeys();
    }

    void nameKeys() {
        for (int i = 0; i < 12; i++) {
            keyButtons[i].setText(noteNames()[i] + octave);
        }
    }

    /** One octave down, to octave 3 at the lowest. */
    void shiftKeysDown() {
        if (octave > 3) {
            octave--;
            loadKeys();
        }
    }

    /** One octave up, to octave 5 at the highest. */
    void shiftKeysUp() {
        if (octave < 5) {
            octave++;
            loadKeys();
        }
    }

    int keyColor(int i, boolean pressed, boolean lit) {
        int color = lit ? R.color.key_lit : pressed ? R.color.key_pressed : BLACK[i] ? R.color.key_black : R.color.key_white;
        return getResources().getColor(color);
    }

    void setKeyState(int i, boolean pressed) {
        keyPressed[i] = pressed;
        keyButtons[i].setBackgroundColor(keyColor(i, pressed, false));
    }

    /** Lights a key for the microphone, or takes the light off, without pressing it. */
    void previewKey(int i, boolean lit) {
        keyButtons[i].setBackgroundColor(keyColor(i, keyPressed[i], lit));
    }

    /** Stops the key's note and releases the key. */
    void pauseKey(int i) {
        soundPools[i].stop(streamIds[i]);
        setKeyState(i, false);
    }

    void playActiveKeys() {
        for (int i = 0; i < 12; i++) {
            if (keyPressed[i]) {
                streamIds[i] = soundPools[i].play(soundIds[i], 1, 1, 0, 0, pitchRatio);
            }
        }
    }

    /** Keeps the keys held now as the start of a chord. */
    void enableChordMode(int heldKeys) {
        chordMode = true;
        chordSize = heldKeys;
        if (chordSize >= 2) {
            updateChordName();
        }
    }

    /** Releases every key and leaves chord mode. */
    void clearChord() {
        for (int i = 0; i < 12; i++) {
            if (keyPressed[i]) {
                pauseKey(i);
            }
        }
        activePointers.clear();
        chordMode = false;
        chordSize = 0;
        chordText.setText("");
    }

    /** Names the pressed keys as root + quality, trying the lowest key as the root first. */
    void updateChordName() {
        int pressed = 0;
        for (int i = 0; i < 12; i++) {
            if (keyPressed[i]) {
                pressed |= 1 << i;
            }
        }
        for (int root = 0; root < 12; root++) {
            if (keyPressed[root]) {
                for (int quality = 0; quality < CHORDS.length; quality++) {
                    if (chordMask(root, quality) == pressed) {
                        chordText.setText(noteNames()[root] + QUALITIES[quality].trim());
                        return;
                    }
                }
            }
        }
        chordText.setText("");
    }

    int chordMask(int root, int quality) {
        int mask = 0;
        for (int interval : CHORDS[quality]) {
            mask |= 1 << ((root + interval) % 12);
        }
        return mask;
    }

    /** Presses the chord picked in the dialog and shows its name. */
    void selectChord(int root, int quality) {
        clearChord();
        int mask = chordMask(root, quality);
        for (int i = 0; i < 12; i++) {
            if ((mask >> i & 1) == 1) {
                setKeyState(i, true);
                chordSize++;
            }
        }
        chordMode = true;
        chordText.setText(noteNames()[root] + QUALITIES[quality].trim());
    }

    void startMicInput() {
        pitchDetector = new PitchDetector(new PitchUpdater(this));
        pitchDetector.start();
        micActive = true;
    }

    void stopMicInput() {
        if (pitchDetector != null) {
            pitchDetector.stop();
            pitchDetector = null;
        }
        micActive = false;
        for (int k : keyOrder) {
            previewKey(k, false);
        }
    }
}
