/*
 * Holds a READY, WAITING or FINISHED state plus a separate finished flag, and reads both under the
 * object's lock. setState writes under the same lock, so isWaiting on another thread sees the
 * latest state.
 */
package unnamed;

import jp.dena.sakasho.core.SakashoSystem;

/**
 * 状態を保持するクラス
 */
public class StateHolder {
    /**
     * 状態
     */
    enum State {
        READY,
        WAITING,
        FINISHED,
    }

    /**
     * Starts at READY. Within this class, only setState changes it.
     */
    State state = State.READY;

    /**
     * WAITING 状態か判定する．
     */
    public final boolean isWaiting() {
        synchronized (this) {
            return (state == State.WAITING);
        }
    }

    /**
     * 直前の処理が成功したか
     */
    boolean finished;


    /**
     * 直前の処理が成功したか判定する．
     */
    public final boolean isFinished() {
        synchronized (this) {
            return finished;
        }
    }

    private static final String TAG = StateHolder.class.getSimpleName();

    /**
     * 状態を設定する．
     */
    void setState(State newState) {
        synchronized (this) {
            state = newState;
        }
        SakashoSystem.j();
        new StringBuilder("Change State current: ").append(state).append(", this: ").append(this);
    }
}
