/*
 * Turns touches on the pad into key presses and shift repeats. For each pointer in an event, a
 * single finger held on the left or right edge area starts a shift repeater. The first key whose
 * hit area contains the pointer is then played, or toggled in chord mode. Lifting or cancelling
 * stops a pointer's sound. activePointers links each pointer id to the key it plays, so slides and
 * lifts know which key to stop. ready and active are shared with the repeaters to control when
 * they start and how long they wait.
 */
package com.mibeza.soundplayer;

import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

class PadTouchListener implements View.OnTouchListener {
    final MainActivity activity;
    /**
     * Extra width in pixels added to each side of a key's hit area, so touches just outside a key
     * still count.
     */
    final float scale;
    /**
     * Holds key index plus one for each pointer id. SparseIntArray.get returns 0 for a missing id,
     * so subtracting one gives -1 for a pointer that plays no key.
     */
    final SparseIntArray activePointers;

    PadTouchListener(final MainActivity activity, final float scale, final SparseIntArray activePointers) {
        this.activity = activity;
        this.scale = scale;
        this.activePointers = activePointers;
    }

    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Every pointer is checked on each event. Actions other than down, move, up and cancel act
        // only on the pointer at the event's action index.
        for (int ii = 0; ii < event.getPointerCount(); ii++) {

            // Get pointer coordinates
            float x = event.getX(ii);
            float y = event.getY(ii);

            // Check for touches on the shift buttons
            if (event.getPointerCount() == 1 && (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_DOWN)) {
                // ready stays true until a key press or a lift, so a move inside the shift area
                // does not post a second repeater.
                if (!activity.ready) {
                    if (x < activity.leftButton.getRight()) {
                        // Run once like a click, push to repeat like a button hold
                        activity.pendingTask = new LeftPadRepeater(this);
                        // A zero delay runs the shift on the next handler pass. The repeater then
                        // reposts itself.
                        activity.handler.postDelayed(activity.pendingTask, 0);
                        activity.ready = true;
                    } else if (activity.rightButton.getLeft() < x) {
                        // Same as on the left
                        activity.pendingTask = new RightPadRepeater(this);
                        activity.handler.postDelayed(activity.pendingTask, 0);
                        activity.ready = true;
                    }
                }
            }

            // Check for any touches on keys
            for (int i : activity.keyOrder) {
                // A key is hit when the touch is above its bottom edge and within its widened left
                // and right edges. Keys are tried in keyOrder, and the break after the switch
                // keeps only the first match.
                if ((y < activity.keyButtons[i].getBottom()) && (activity.keyButtons[i].getLeft() - scale < x) && (x < activity.keyButtons[i].getRight() + scale)) {
                    switch (action) {
                        case MotionEvent.ACTION_POINTER_DOWN:
                        case MotionEvent.ACTION_DOWN: {
                            // A down event reports every pointer, but only the finger that just
                            // went down plays or toggles a key.
                            if (ii == event.getActionIndex()) {
                                if (!activity.chordMode) {
                                    activity.streamIds[i] = activity.soundPools[i].play(activity.soundIds[i], 1, 1, 0, 0, activity.pitchRatio);
                                    // A key press cancels any shift repeat and lets a new one
                                    // start. active set to true makes the next repeat wait the
                                    // longer 350 ms.
                                    activity.handler.removeCallbacks(activity.pendingTask);
                                    activity.ready = false;
                                    activity.active = true;
                                    activity.setKeyState(i, true);
                                    // Remember what key is played by each finger
                                    activePointers.put(event.getPointerId(ii), i + 1);
                                } else {
                                    // In chord mode a tap toggles the key instead of playing it.
                                    // chordSize tracks how many keys are held.
                                    if (!activity.keyPressed[i]) {
                                        activity.setKeyState(i, true);
                                        activity.playActiveKeys();
                                        activity.chordSize++;
                                    } else {
                                        activity.setKeyState(i, false);
                                        activity.chordSize--;
                                    }
                                    // The chord name is refreshed only while two to five keys are
                                    // held.
                                    if (activity.chordSize >= 2) {
                                        if (activity.chordSize <= 5) {
                                            activity.updateChordName();
                                        }
                                    }
                                }
                            }
                            break;
                        }
                        case MotionEvent.ACTION_MOVE: {
                            // Sliding onto a different key stops the old key and plays the new
                            // one. A pointer that started outside every key (-1) does not start
                            // playing by sliding.
                            int lastKeyPlayed = activePointers.get(event.getPointerId(ii)) - 1;
                            if (!activity.chordMode && lastKeyPlayed != -1 && lastKeyPlayed != i) {
                                activity.pauseKey(lastKeyPlayed);
                                activity.streamIds[i] = activity.soundPools[i].play(activity.soundIds[i], 1, 1, 0, 0, activity.pitchRatio);
                                activity.handler.removeCallbacks(activity.pendingTask);
                                activity.active = true;
                                activity.setKeyState(i, true);
                                // The pointer is remapped to the new key, so a later lift stops
                                // the key under the finger.
                                activePointers.put(event.getPointerId(ii), i + 1);
                            }
                            break;
                        }
                    }
                    // Stops after the first key hit, so one pointer never plays two overlapping
                    // keys.
                    break;
                }
            }

            // Release a finger (a cancelled gesture releases every finger)
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                    || action == MotionEvent.ACTION_CANCEL) {
                int lastKeyPlayed = activePointers.get(event.getPointerId(ii)) - 1;
                // A plain up acts only on the finger that lifted. A cancel releases every
                // pointer's key in this loop.
                if (!activity.chordMode && (ii == event.getActionIndex() || action == MotionEvent.ACTION_CANCEL)) {
                    if (lastKeyPlayed != -1) {
                        // Note how the finger has stopped playing a sound
                        activity.pauseKey(lastKeyPlayed);
                        activity.handler.removeCallbacks(activity.pendingTask);
                        activity.ready = false;
                        activity.active = true;
                        // Forget how the finger was playing a key
                        activePointers.delete(event.getPointerId(ii));
                    }
                }
                // Any lift, from any pointer, or a cancelled gesture stops the shift repeat.
                activity.handler.removeCallbacks(activity.pendingTask);
                activity.ready = false;
                activity.active = true;
            }
        }
        // The event is not consumed, so the view's own touch handling also receives it.
        return false;
    }
}
