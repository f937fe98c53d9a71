package com.melvelin.service;

final class PollingThread extends Thread {
    final PushMessageService service;

    public boolean running = true;

    PollingThread(PushMessageService service2) { service = service2; }

    public final void run() {
        while (running) {
            try {
                // 0x5265c00 ms is 86,400,000 ms, one day. The first fetch happens only after the
                // first full day.
                sleep(0x5265c00L);
                service.loadMessages();
            } catch (InterruptedException e) {
                // An interrupt is logged and the loop continues while running is true.
                e.printStackTrace();
            }
        }
    }
}
