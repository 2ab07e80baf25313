/*
 * Callback contract for background work: progress reports, then success or failure, then
 * completion. The three nested adapters fill some methods with empty bodies, so a caller overrides
 * only what it needs. All three use Void as the report type.
 */
package com.quanotra.piano2luckycoin.utils;

public interface TaskCallBack<Report, Result> {

    /** when you want to send report progress from async task */
    void onReport(Report report);

    void onSuccess(Result result);

    void onFail(Throwable exception);

    void onComplete(Result result);

    //#######################################################################################

    abstract class SimplestTaskCallback<Result> implements TaskCallBack<Void, Result> {
        @Override
        public void onReport(Void aVoid) {
        }

        @Override
        public void onFail(Throwable exception) {
        }

        @Override
        public void onComplete(Result result) {
        }
    }

    /**
     * Leaves onSuccess and onFail to implement.
     */
    abstract class SimpleTaskCallback<Result> implements TaskCallBack<Void, Result> {
        @Override
        public void onReport(Void aVoid) {
        }

        @Override
        public void onComplete(Result result) {
        }
    }

    /**
     * Leaves only onComplete to implement, for callers that do not care whether the task
     * succeeded.
     */
    abstract class SimpleTaskCallbackWithoutKnowingState<Result> implements TaskCallBack<Void, Result> {
        @Override
        public void onReport(Void aVoid) {
        }

        @Override
        public void onSuccess(Result result) {}

        @Override
        public void onFail(Throwable exception) {}
    }

}
