package com.melvelin.service;

final class PollingThread extends Thread {
    final PushMessageService service;

    public boolean running = true;

    PollingThread(PushMessageService service) { this.service = service; }

    public final void run() {
        while (running) {
            try {
                // Fetches when the service starts, then every 0x5265c00 ms (86,400,000 ms, one day).
                service.loadMessages();
                sleep(0x5265c00L);
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop continues while running is true.
                e.printStackTrace();
            }
        }
    }
}
