/*
 * A repeating task that shifts the keys up while the right pad area is held.
 */
package com.mibeza.soundplayer;

class RightPadRepeater implements Runnable {
    final PadTouchListener owner;

    RightPadRepeater(PadTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.shiftKeysUp();
        if (owner.activity.active)
            owner.activity.handler.postDelayed(this, 350);
        else
            owner.activity.handler.postDelayed(this, 180);
        // The first rerun waits 350 ms, because active is cleared here. Later reruns wait 180 ms
        // until a key press sets active again.
        owner.activity.active = false;
    }
}
