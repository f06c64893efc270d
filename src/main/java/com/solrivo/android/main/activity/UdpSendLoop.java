/*
 * Broadcasts this device's info over UDP about once a second while the activity's broadcast socket
 * is open, building the message on first use.
 */
package com.solrivo.android.main.activity;

import com.solrivo.android.main.utility.Util;

class UdpSendLoop implements Runnable {
    private DataSharingActivity activity;

    UdpSendLoop(DataSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        while (activity.broadcastSocket!=null && !activity.broadcastSocket.isClosed()) {
            // The message is built once and then reused; setting lastMessage to null makes the
            // next pass rebuild it.
            if(activity.lastMessage==null) {
                activity.lastMessage = DataSharingActivity.buildDeviceInfo(activity);
            }

            Util.sendUdpMessage(activity.broadcastSocket, activity.lastMessage, activity.broadcastAddress);
            try {
                // An interrupt is only logged and does not end the loop; only a null or closed
                // socket stops it.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
