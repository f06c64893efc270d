package com.rey.material.ui;

/**
 * A finger held still on the ring starts turning it without having to move first.
 */
class LongPressRunnable implements Runnable {
    final RoundMenu menu;

    LongPressRunnable(RoundMenu menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        if (menu.dragPending) {
            menu.dragPending = false;
            menu.dragging = true;
        }
    }
}
