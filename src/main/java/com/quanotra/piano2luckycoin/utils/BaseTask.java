package com.quanotra.piano2luckycoin.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

/**
 * A task counts as failed when fail is called during its run; the callback gets either onFail or
 * onSuccess, then onComplete.
 */
public abstract class BaseTask<Params, Report, Result> extends AsyncTask<Params, Report, Result> {

	private Context mContext = null;
	private Throwable mError = null;

	private boolean mIsFailed = false;
	private boolean mIsDone = false;

	protected BaseTask(Context context) {
		mContext = context;
	}

	protected Context getContext() {
		return mContext;
	}

	protected TaskCallBack<Report, Result> mCallback;

	public abstract static class SimpleTask<Params, Result> extends
			BaseTask<Params, Void, Result> {

		protected SimpleTask(Context context) {
			super(context);
		}

	}

	public abstract static class LoadImageTask<Params, Result> extends
			BaseTask<Params, Void, Result> {

		private ImageView mImageView;

		protected LoadImageTask(Context context, ImageView img) {
			super(context);
			setImageView(img);
		}

		public void setImageView(ImageView mImageView) {
			this.mImageView = mImageView;
		}

		public ImageView getImageView() {
			return mImageView;
		}

	}

	public final BaseTask<Params, Report, Result> setCallback(
			TaskCallBack<Report, Result> callback) {
		mCallback = callback;
		return this;
	}

	/**
	 * Only the first value of each progress batch reaches the callback.
	 */
	@Override
	protected void onProgressUpdate(Report... values) {
		if (mCallback != null) {
			mCallback.onReport(values[0]);
		}
	}

	/**
	 * Final, so subclasses report through the callback rather than overriding this.
	 */
	@Override
	protected final void onPostExecute(Result result) {
		mIsDone = true;
		// A cancelled task, including one stopped by a timeout, sends nothing here, so a timeout
		// callback is not followed by a second result.
		if (isCancelled())
			return;
		if (mCallback != null) {
			if (mIsFailed) {
				mCallback.onFail(mError);
				// On failure onComplete receives null, not the partial result.
				mCallback.onComplete(null);
			} else {
				mCallback.onSuccess(result);
				mCallback.onComplete(result);
			}
		}
	}

	protected final void fail(int msgResId) {
		fail(mContext.getString(msgResId));
	}

	protected final void fail(String message) {
		fail(new Throwable(message));
	}

	protected final void fail(Throwable ex) {
		mIsFailed = true;
		mError = ex;
	}

	public boolean isFailed() {
		return mIsFailed;
	}

	public boolean isDone() {
		return mIsDone;
	}

	/**
	 * A failed task is not running even before onPostExecute has set done.
	 */
	public boolean isRunning() {
		return !isDone() && !isFailed();
	}

	/** Runs on the thread pool where available, serially otherwise. */
	@SuppressLint("NewApi")
	public void myExcute(Params... params) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			executeOnExecutor(THREAD_POOL_EXECUTOR, params);
		else
			execute(params);
	}

	/**
	 * The timeout handler is made on the calling thread, which needs a Looper.
	 */
	public void excuteWithTimeout(
			final TaskCallBack<Report, Result> callback, long timeOut, Params... params) {
		mCallback = callback;
		myExcute(params);

		Handler mTimeOutHandler = new Handler();
		mTimeOutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// If the task finished first this check skips, so the callback is not told twice.
				if (!isDone() && !isCancelled()) {
					cancel(true);
					callback.onFail(new RuntimeException("Timeout"));
					callback.onComplete(null);
				}
			}
		}, timeOut);
	}

	/**
	 * Uses execute instead of myExcute, so the task runs on the default serial executor.
	 */
	public static <Params, Result> void excuteWithTimeout(
			final BaseTask<Params, ?, ?> task,
			final TaskCallBack.SimpleTaskCallback<Result> callback, long timeOut,
			Params... params) {
		task.execute(params);

		Handler mTimeOutHandler = new Handler();
		mTimeOutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!task.isDone() && !task.isCancelled()) {
					task.cancel(true);
					callback.onFail(new RuntimeException("Timeout"));
					callback.onComplete(null);
				}
			}
		}, timeOut);
	}

	public void excuteWithTimeout(
			final BaseTask<Params, ?, ?> task, long timeOut,
			Params... params) {
		task.execute(params);

		Handler mTimeOutHandler = new Handler();
		mTimeOutHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!task.isDone() && !task.isCancelled()) {
					task.cancel(true);
					// The given task's callback is told, as its result would have been.
					if (task.mCallback != null) {
						task.mCallback.onFail(new RuntimeException("Timeout"));
						task.mCallback.onComplete(null);
					}
				}
			}
		}, timeOut);
	}

	public static class ExcutorHelper {
		@SuppressLint("NewApi")
		public static <P> void executeParallel(AsyncTask<P, ?, ?> task, P... params) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			else
				task.execute(params);
		}
	}
}
