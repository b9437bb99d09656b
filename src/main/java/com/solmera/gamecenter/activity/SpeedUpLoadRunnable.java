package com.solmera.gamecenter.activity;

/**
 * Runs finishSpeedUp on the task's outer activity with the stored freed memory size.
 */
class SpeedUpLoadRunnable implements Runnable {
    final SpeedUpingActivity.MemoryCleanTask cleanTask;
    final Long freeMemorySize;

    SpeedUpLoadRunnable(SpeedUpingActivity.MemoryCleanTask memoryCleanTask, Long freeMemorySize) {
        cleanTask = memoryCleanTask;
        this.freeMemorySize = freeMemorySize;
    }

    @Override
    public void run() {
        cleanTask.outer.finishSpeedUp(freeMemorySize);
    }
}
