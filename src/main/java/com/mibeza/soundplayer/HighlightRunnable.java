package com.mibeza.soundplayer;

class HighlightRunnable implements Runnable {
    final PitchUpdater owner;
    final int index;
    HighlightRunnable(PitchUpdater owner, int i) {
        this.owner = owner;
        index = i;
    }
    @Override
    public void run() {
        // Frames read just before the mic was stopped may still be queued; they must not light a key.
        if (!owner.activity.micActive) {
            return;
        }
        // Index -1 turns every key off. Otherwise the matched key is lit first, and then every
        // other key in keyOrder is turned off.
        if (index == -1) {
            for (int k : owner.activity.keyOrder) {
                owner.activity.previewKey(k, false);
            }
        }
        else {
            owner.activity.previewKey(index, true);
            for (int k : owner.activity.keyOrder) {
                if (k != index) {
                    owner.activity.previewKey(k, false);
                }
            }
        }
    }
}
