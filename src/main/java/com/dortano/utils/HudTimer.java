/*
 * Runs on its own thread and, every interval, increments a counter and sends its command code as a
 * signal through MessageDispatcher until stop() clears the volatile running flag.
 */
package com.dortano.utils;

import com.dortano.handler.MessageDispatcher;

/**
 * 计数器
 * 功能：
 * 1.子线程定时
 * 2.通过消息分发器发送定时信号
 */
public class HudTimer implements Runnable {
    private int command = 0;  //定时器命令
    private int interval = 0;
    private volatile boolean running = true;
    private int count =0;

    public HudTimer(int command) {
        this.command = command;
        // An unrecognized command turns running off, so run() returns at once and never sends a
        // signal.
        switch (this.command) {
            case 32768:
                interval = 200;
                break;
            case 32769:
                interval = 1000;
                break;
            case 32770:
                interval = 20000;
                break;
            default:
                running = false;
                break;
        }
    }

    public void stop() {
        running = false;
        count =0;
    }

    /**
     * 获取计数次数
     * @return
     */

    public int getCount() {
        return count;
    }

    /**
     * 设置计数次数
     */

    public void setCount(int count) {
         this.count =count;
    }

    @Override
    public void run() {
        // Exceptions, including interrupts, are caught and the loop continues, so only stop() ends
        // it; a stop during a sleep still allows one more increment and signal, and count is reset
        // to 0 on exit.
        while (running) {
            try {
                Thread.sleep(interval);
                count++;
                MessageDispatcher.sendSignal(command);  // 放入消息分发器
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("Hud_Timer thread error:" + e);
            }
        }
        count =0;
    }
}
