/*
 * A repeating task that shifts the keys down while the left pad area is held.
 */
package com.mibeza.soundplayer;

class LeftPadRepeater implements Runnable {
    final PadTouchListener owner;

    LeftPadRepeater(PadTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.shiftKeysDown();
        if (owner.activity.active)
            owner.activity.handler.postDelayed(this, 350);
        else
            owner.activity.handler.postDelayed(this, 180);
        // The first rerun waits 350 ms, because active is cleared here. Later reruns wait 180 ms
        // until a key press sets active again.
        owner.activity.active = false;
    }
}
