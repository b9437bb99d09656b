package com.solmera.gamecenter.activity;

/**
 * Runs finishSpeedUp on the task's outer activity with the stored id.
 */
class SpeedUpLoadRunnable implements Runnable {
    final SpeedUpingActivity.MemoryCleanTask songTask;
    final Long songId;

    SpeedUpLoadRunnable(SpeedUpingActivity.MemoryCleanTask memoryCleanTask, Long aLong) {
        songTask = memoryCleanTask;
        songId = aLong;
    }

    @Override
    public void run() {
        songTask.outer.finishSpeedUp(songId);
    }
}
