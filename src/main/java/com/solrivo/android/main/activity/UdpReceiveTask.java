/*
 * Listens on the activity's UDP socket in a loop, decodes each datagram as UTF-8, and passes it
 * with the sender's IP address to handleIncoming, stopping once the socket is null or closed.
 */
package com.solrivo.android.main.activity;

import java.net.DatagramPacket;

class UdpReceiveTask implements Runnable {
    private DataSharingActivity activity;

    UdpReceiveTask(DataSharingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // One packet and buffer are reused for every receive; datagrams longer than 1000 bytes are
        // truncated.
        byte msg[] = new byte[1000];
        DatagramPacket dp = new DatagramPacket(msg, msg.length);
        while (true) {
            try {
                if (activity.listenSocket == null || activity.listenSocket.isClosed()) {
                    break;
                }
                // receive blocks. Closing the socket makes it throw, and the next pass then sees
                // the socket closed and leaves the loop.
                activity.listenSocket.receive(dp);

                String message = new String(dp.getData(), dp.getOffset(), dp.getLength(),
                        "UTF-8");
                DataSharingActivity.handleIncoming(activity, message, dp.getAddress().
                        getHostAddress());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
