/*
 * Runs an accept loop on the server socket until it is closed, passing each accepted connection to
 * the activity's receiveData and then refreshing lastMessage from buildDeviceInfo, even when
 * accept or receiving threw.
 */
package com.solrivo.android.main.activity;

import java.net.ServerSocket;
import java.net.Socket;

class DataSharingServerTask implements Runnable {

	private final DataSharingActivity activity;
	private final ServerSocket serverSocket;

	DataSharingServerTask(DataSharingActivity activity, ServerSocket serverSocket) {
		this.activity = activity;
		this.serverSocket = serverSocket;
	}

	public void run() {
		Socket socket;
		while (!serverSocket.isClosed()) {
			try {
				socket = serverSocket.accept();
				activity.receiveData(socket);
			} catch (Exception ex) {

			}
			activity.lastMessage = DataSharingActivity.buildDeviceInfo(activity);
		}
	}
}
