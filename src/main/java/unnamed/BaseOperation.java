/*
 * Lets one thread block until another reports an outcome, using the shared StateHolder as both the
 * state flag and the monitor. A caller calls beginWait before starting the work, waitForFinish to
 * block and endWait afterwards. finish, called by whoever completes the work, stores the success
 * flag, moves the state to FINISHED and wakes every waiter.
 */
package unnamed;

import jp.dena.sakasho.core.SakashoSystem;

/**
 * 完了を待ち合わせる操作の基底クラス
 */
public class BaseOperation {
    /**
     * 状態
     */
    final StateHolder state = new StateHolder();

    /**
     * 完了待ちを開始する．
     */
    void beginWait() {
        state.setState(StateHolder.State.WAITING);
    }

    /**
     * WAITING の間，{@link #finish(boolean)} が呼ばれるまで待つ．
     */
    void waitForFinish() {
        synchronized (state) {
            // The loop re-checks the state after every wake-up, so a spurious wake-up or an
            // interrupt goes back to waiting; only a state change made by finish ends the wait.
            while (state.isWaiting()) {
                try {
                    state.wait();
                } catch (InterruptedException e) {
                    SakashoSystem.j();
                    new StringBuilder("InterruptedException e: ").append(e);
                }
            }
        }
    }

    /**
     * 完了した待ちを READY に戻す．別スレッドが始めた待ちはそのまま残す．
     */
    void endWait() {
        synchronized (state) {
            if (state.state == StateHolder.State.FINISHED) {
                state.setState(StateHolder.State.READY);
            }
        }
    }

    /**
     * 処理の成否を保持して FINISHED にし，待っているスレッドを再開する．
     */
    public void finish(boolean finished) {
        synchronized (state) {
            // The flag and the state change are written inside the same monitor, so any thread
            // that later takes that monitor and sees FINISHED also sees the flag.
            state.finished = finished;
            state.setState(StateHolder.State.FINISHED);
            state.notifyAll();
        }
    }
}
